/*
 * Fetches an addition-fee query result through a one-shot broadcast receiver bound to the activity
 * and handler given to the constructor. On code 0 the data field is decrypted with CgKey and
 * Const.IV into a list of OrderAdditionBean. A non-empty result is posted to the handler as
 * message 5023; a decrypted "[]" only shows a no-fee toast. The receiver unregisters itself after
 * its first broadcast, so regBroadcast must run again before each request.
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

import com.android.cargo.bean.CgKey;
import com.android.cargo.bean.OrderAdditionBean;
import com.android.cargo.request.bean.RetCodeBean;
import com.android.cargo.util.AesUtil;
import com.android.cargo.util.JsonUtils;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.ToastUtil;
import com.android.cargo.view.UIHelper;

import java.util.List;

public class GetResultAdditionFeeData {

	private String TAG = "GetResultAdditionFeeData";

	/**
	 * Set once by the constructor and read by the receiver that regBroadcast creates.
	 */
	private Activity activity;
	private Handler mUIHandler;  
	/**
	 * What-code for a non-empty fee list; msg.obj carries the List<OrderAdditionBean>.
	 */
	private static final int WHAT_GET_FEE_DATA_SUCCESS_GET = 5023;
 

	public GetResultAdditionFeeData(Activity activity, Handler mUIHandler) {
		this.activity = activity;
		this.mUIHandler = mUIHandler;
	}

	public void regBroadcast(BroadcastReceiver cpReceiver, String broadcastAction) {
		// Nothing is returned to the caller; this receiver removes itself inside onReceive.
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

										if (JsonUtils.readValue(value,
												RetCodeBean.class).getData() != null) {

											LogUtil.e(TAG
													+ ":获取到的数据：",
													""
															+ JsonUtils
																	.readValue(
																			value,
																			RetCodeBean.class)
																	.getData());

											String newValue = AesUtil
													.desEncrypt(
															CgKey.getCgKey(),
															Const.IV, // 向量
															""
																	+ JsonUtils
																			.readValue(
																					value,
																					RetCodeBean.class)
																			.getData()); // 字符串

											LogUtil.e(TAG,
													"解密获取到的数据==" + newValue);

											// 附加费数据
											List<OrderAdditionBean> orderLists = JsonUtils
													.readValues(
															newValue,
															List.class,
															OrderAdditionBean.class);

											// Emptiness is judged on the decrypted text, so only
											// the exact string "[]" shows the no-fee toast and
											// skips the message.
											if (newValue.equals("[]")) {
												LogUtil.e(TAG,
														"从服务器获取到的数据为空");
												ToastUtil.text("您没有附加费！");
											} else {
												// 收到广播，获取到的数据
												Message msgs = mUIHandler
														.obtainMessage(WHAT_GET_FEE_DATA_SUCCESS_GET);
												msgs.obj = orderLists;
												msgs.sendToTarget();
											}

										} else {
											LogUtil.e(TAG,
													"JsonUtil读数据问题。");
										}

										break;
									case -1:
										// 系统问题导致的出现异常
										LogUtil.e(TAG, "系统错误!" + msg);
										// Unlike the default branch, code -1 toasts msg as it is,
										// with no fallback text.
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
									LogUtil.e(TAG, "获取数据异常：" + e);
									ToastUtil.text("获取数据失败，请稍后刷新！");
								}
							}
						}
						// Runs for every delivery, including a null or empty response.
						UIHelper.hideDialogForLoading();
					}

				});
				// Makes the receiver one-shot: a second broadcast with the same action goes
				// unheard until regBroadcast registers a new receiver.
				activity.unregisterReceiver(this);
			}
		};

		IntentFilter intentToReceiveFilter = new IntentFilter();
		intentToReceiveFilter.addAction(broadcastAction);
		if (Build.VERSION.SDK_INT >= 33) {
			activity.registerReceiver(cpReceiver, intentToReceiveFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(cpReceiver, intentToReceiveFilter);
		}
	}
}
