/*
 * Registers the phone number stored in SPUtils under Const.PHONE as this device's JPush alias.
 * When nothing is stored, the empty default is sent. The callback only logs the outcome.
 */
package com.android.cargo.util;

import android.app.Activity;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.cargo.data.Const;

import java.util.Set;

public class JPushUtil {

	private static String TAG = "JPushUtil";

	public static void setAlia(final Activity activity) {
		// 返回本地记录的手机号码
		String phone = (String) SPUtils.get(activity, Const.PHONE, "");
		LogUtil.e(TAG, "phone==" + phone);
		JPushInterface.setAlias(activity, phone, new TagAliasCallback() {

			@Override
			public void gotResult(int responseCode, String alias, Set<String> tags) {

				LogUtil.e(TAG, "responseCode===" + responseCode);
				// Code 0 is logged as success and 1 as failure; any other code appears only in the
				// raw log line above.
				if (responseCode == 0) {
					LogUtil.e(TAG, "发送特定的手机成功！");
				} else if (responseCode == 1) {
					LogUtil.e(TAG, "发送特定的手机失败！");
				}
			}

		});
	}
}
