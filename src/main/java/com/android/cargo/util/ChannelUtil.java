/*
 * Reads the CHANNEL meta-data entry from this app's application tag and returns it as text.
 */
package com.android.cargo.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 渠道号：清单 application 的 meta-data "CHANNEL"
 */
public class ChannelUtil {

	private static final String CHANNEL_KEY = "CHANNEL";

	/**
	 * @return 渠道号；没有时返回 ""
	 */
	public static String getChannelCode(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.get(CHANNEL_KEY) != null) {
				// The value is converted with toString, so a numeric entry such as 100 comes back
				// as "100".
				return info.metaData.get(CHANNEL_KEY).toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogUtil.e("ChannelUtil", "获取渠道号异常：" + e);
		}
		return "";
	}
}
