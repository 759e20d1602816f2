/*
 * Turns each received push into a MessBean for the logged-in user. The title and message come from
 * the JPush extras, url and type come from the optional JSON extra, and the time is the moment of
 * receipt. After saving through MessDao, it refreshes the message center list if one is open, and
 * refreshes the order center marquee if that view has been built.
 */
package com.android.cargo.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import com.android.cargo.activity.MessCenterActivity;
import com.android.cargo.bean.MessBean;
import com.android.cargo.dao.MessDao;
import com.android.cargo.data.ActivityCollector;
import com.android.cargo.data.Const;
import com.android.cargo.fragment.OrderCenterFragment;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.SPUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收推送的自定义消息：存为当前用户的消息，并刷新消息中心和订单中心的公告。
 */
public class PushReceiver extends BroadcastReceiver {

	private static String TAG = "PushReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Falls back to user 1 when no user id is stored; the default must be a Long so that
		// SPUtils reads the value with getLong.
		Long userId = (Long) SPUtils.get(context, Const.USER_ID, 1L);
		MessBean messBean = new MessBean();
		messBean.setTitle(intent.getStringExtra(JPushInterface.EXTRA_TITLE));
		messBean.setContent(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE));
		// 附加字段是JSON，取其中的url和type
		String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
		if (extras != null && extras.length() > 0) {
			try {
				// A malformed extra only loses url and type; the message is still saved.
				JSONObject json = new JSONObject(extras);
				if (json.has("url")) {
					messBean.setUrl(json.getString("url"));
				}
				if (json.has("type")) {
					messBean.setType(json.getString("type"));
				}
			} catch (JSONException e) {
				LogUtil.e(TAG, "附加字段不是JSON：" + extras);
			}
		}
		messBean.setTime(System.currentTimeMillis());
		messBean.setUserId(userId);
		new MessDao(context).saveList(messBean);

		// 消息中心打开着就刷新列表
		for (Activity activity : ActivityCollector.activities) {
			if (activity instanceof MessCenterActivity && !activity.isFinishing()) {
				MessCenterActivity.showList(userId);
				break;
			}
		}
		// 订单中心的界面已建立就刷新公告
		if (OrderCenterFragment.order_center_marquee_tv != null) {
			OrderCenterFragment.setMarquee();
		}
	}
}
