/*
 * Turns the return code of an order operation into UI actions through a one-shot broadcast
 * receiver that uses the constructor's activity and handler. Each delivery is parsed as
 * RetCodeBean JSON on the UI thread and switched on its code. Codes 0 and -1005 post messages 5001
 * and 5022 to the handler. Codes -11 and -1007 clear Const.ORDERCENTER_GETDATA, open MainActivity
 * and finish the activities in ActivityCollector. Other codes show toasts.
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

import com.android.cargo.activity.MainActivity;
import com.android.cargo.request.bean.RetCodeBean;
import com.android.cargo.util.JsonUtils;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.ToastUtil;
import com.android.cargo.view.UIHelper;

public class GetResultData {

	private String TAG = "GetResultData";

	private Activity activity;
	private Handler mUIHandler;

	/**
	 * Neither message carries an obj, so the handler learns only which outcome occurred.
	 */
	private static final int WHAT_GET_DATA_SUCCESS = 5001;
	private static final int WHAT_GET_DATA_SUCCESS_GET = 5022;

	/**
	 * The activity is used to run on the UI thread, start MainActivity and register or unregister
	 * the receiver; the handler only receives the two messages above.
	 */
	public GetResultData(Activity activity, Handler mUIHandler) {
		this.activity = activity;
		this.mUIHandler = mUIHandler;
	}

	public void regBroadcast(BroadcastReceiver cpReceiver, String broadcastAction) {
		cpReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {

				String value = intent.getStringExtra("response");

				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {

						if (value != null && !value.equals("")) {
							LogUtil.e(TAG, "value===" + value);
							if (value.equals("1004")) {
								ToastUtil.text("获取数据失败，请稍后刷新！");
							} else {

								try {
									int code = JsonUtils.readValue(value,
											RetCodeBean.class).getCode();
									String msg = JsonUtils.readValue(value,
											RetCodeBean.class).getMsg();

									switch (code) {
									case 0:
										// 返回码为0的操作处理

										// 收到广播，获取到的数据
										Message msgs = mUIHandler
												.obtainMessage(WHAT_GET_DATA_SUCCESS);
										msgs.sendToTarget();

										break;
									case -11:
										// 此订单已经改派，页面将跳转订单中心！
										LogUtil.e(TAG,
												"-----------");
										ToastUtil.text("此订单已经改派，页面将跳转订单中心！");
										LogUtil.e(TAG,
												"此订单已经改派，页面将跳转订单中心！");
										Const.ORDERCENTER_GETDATA = false;

										// The flag is cleared first, then MainActivity is started,
										// then finishAll runs; the -1007 branch repeats the same
										// three steps.
										Intent intent = new Intent(activity,
												MainActivity.class);
										activity.startActivity(intent);

										// 销毁所有Activity
										ActivityCollector.finishAll();
										break;
									case -1007:
										// 此订单已经取消
										ToastUtil.text("此订单已经取消，页面将跳转订单中心！");
										Const.ORDERCENTER_GETDATA = false;

										Intent intents = new Intent(activity,
												MainActivity.class);
										activity.startActivity(intents);

										// 销毁所有Activity
										ActivityCollector.finishAll();
										LogUtil.e(TAG,
												"此订单已经取消，页面将跳转订单中心！");
										break;
									case -1005:
										Message msgs1 = mUIHandler
												.obtainMessage(WHAT_GET_DATA_SUCCESS_GET);
										msgs1.sendToTarget();
										break;
									// Positive code 1008 always shows its fixed text and ignores
									// msg.
									case 1008:
										ToastUtil
												.text("做单失败，请先联系客服索要提单号!   ");
										break;
									case -1:
										// 系统问题导致的出现异常
										LogUtil.e(TAG, "系统错误!" + msg);
										ToastUtil.text(msg);
										break;
									default:
										if (msg != null && !msg.equals("")) {
											ToastUtil.text(msg);
										} else {
											ToastUtil.text("获取数据异常!");
										}
										break;
									}
								} catch (Exception e) {
									// Parse failures are only logged here, with no toast, though
									// the dialog is still hidden below.
									LogUtil.e(TAG, "获取数据异常：" + e);
								}
							}
						}
						UIHelper.hideDialogForLoading();
					}

				});
				// One-shot: after this call the next broadcast needs a fresh regBroadcast.
				activity.unregisterReceiver(this);
			}
		};

		IntentFilter intentToReceiveFilter = new IntentFilter();
		intentToReceiveFilter.addAction(broadcastAction);
		if (Build.VERSION.SDK_INT >= 33) {
			// From API 33 on, registration is not exported, so other apps cannot deliver this
			// action.
			activity.registerReceiver(cpReceiver, intentToReceiveFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(cpReceiver, intentToReceiveFilter);
		}
	}
}
