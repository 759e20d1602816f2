/*
 * Registers a broadcast receiver for a personal-info request and reacts to its result according to
 * the action number the caller passes in. Each delivery's "response" extra is parsed as
 * return-code JSON on the UI thread. Success for action 2 or 3 clears the saved phone or password
 * through SPUtils and posts a message to the caller's handler; other outcomes show a toast. The
 * loading dialog is hidden after every delivery, and the receiver is returned so the caller can
 * unregister it.
 */
package com.android.cargo.data;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.android.cargo.request.bean.RetCodeBean;
import com.android.cargo.util.JsonUtils;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.SPUtils;
import com.android.cargo.util.ToastUtil;
import com.android.cargo.view.UIHelper;

public class GetPersonData {
	 
	
	static String TAG = "GetPersonData";
	/**
	 * What-codes posted to the caller's handler, which must switch on these same values.
	 */
	static int CHANGE_PHONE = 3001; // 修改手机成功
	static int CHANGE_PWD = 3003;// 修改密码成功
	 
	
	/*
	 * 个人信息获取数据和对应修改的广播
	 */
	public static BroadcastReceiver regOrderBroadcast(final Activity activity,
			final Handler mUIHandler, String broadcastAction,
			BroadcastReceiver cpReceiver, final int action) {
		// The action picks the success branch: 1 only logs, 2 clears the phone and posts
		// CHANGE_PHONE, 3 clears the password and posts CHANGE_PWD, and any other value toasts
		// msg. The argument receiver is replaced here, so callers must keep the returned one.
		cpReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				String value = intent.getStringExtra("response");
				LogUtil.e(TAG, "value=" + value);
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						if (value != null && !value.equals("")) {

							if (value.equals("1004")) {
								ToastUtil.text("操作失败，请稍后操作！");
							} else {

								try {
									// Parses the JSON once per field; any parse failure jumps to
									// the catch and shows the generic failure toast.
									int code = JsonUtils.readValue(value,
											RetCodeBean.class).getCode();
									String msg = JsonUtils.readValue(value,
											RetCodeBean.class).getMsg();

									switch (code) {
									case 0:
										switch (action) {
										case 1:
											LogUtil.e(TAG, "获取验证码成功！");
											break;
										case 2:
											LogUtil.e(TAG, "修改账号成功！");
											SPUtils.put(activity, Const.PHONE,
													"");
											Message msgs = mUIHandler
													.obtainMessage(CHANGE_PHONE);
											msgs.sendToTarget();

											break;
										case 3:
											LogUtil.e(TAG, "修改密码成功！");
											SPUtils.put(activity, Const.PWD, "");
											Message pwdMsg = mUIHandler
													.obtainMessage(CHANGE_PWD);
											pwdMsg.sendToTarget();
											break;
										default:
											if (msg != null) {
												ToastUtil.text(msg);
											}
											break;
										}

										break;
									default:
										if (msg != null) {
											ToastUtil.text(msg);
										}
										break;
									}
								} catch (Exception e) {
									ToastUtil.text("操作失败，请稍后操作！");
								}
							}
						}
						// Runs even for a null or empty response, so the dialog never stays up
						// once a broadcast arrives.
						UIHelper.hideDialogForLoading();
					}

				});

			}
		};
		IntentFilter intentToReceiveFilter = new IntentFilter();
		intentToReceiveFilter.addAction(broadcastAction);
		// From API 33 on, the receiver is registered as not exported, so only this app's
		// broadcasts reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			activity.registerReceiver(cpReceiver, intentToReceiveFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(cpReceiver, intentToReceiveFilter);
		}
		return cpReceiver;
	}
}
