/*
 * Listens for the received-order query result and hands the decoded orders to the caller's
 * handler. On code 0 with data, the data field is AES-decrypted with CgKey's key and Const.IV,
 * parsed as a list of OrderBean and posted as message 100. Code 0 without data posts 104 with a
 * null obj. Other codes, the literal "1004" and parse errors only show toasts, and the receiver is
 * returned for the caller to unregister.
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
import com.android.cargo.bean.OrderBean;
import com.android.cargo.request.bean.RetCodeBean;
import com.android.cargo.util.AesUtil;
import com.android.cargo.util.JsonUtils;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.ToastUtil;
import com.android.cargo.view.UIHelper;

import java.util.List;

public class GetReceivedOrderData {

	private String TAG = "GetOrderData";

	/**
	 * WHAT_GET_DATA carries the List<OrderBean> in msg.obj; WHAT_DID_OTHER carries null.
	 */
	private static final int WHAT_GET_DATA = 100;// 已接收订单
	private static final int WHAT_DID_OTHER = 104;

	public BroadcastReceiver regOrderBroadcast(final Activity activity,
			final Handler mUIHandler, String broadcastAction,
			BroadcastReceiver cpReceiver) {
		// The receiver passed in is overwritten by this new one, so only the return value refers
		// to what gets registered.
		cpReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {


				String value = intent.getStringExtra("response");
				LogUtil.e(TAG, "value=" + value);
				activity.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// Hidden before any checks, so the empty and "1004" paths also close the
						// dialog before their toasts.
						UIHelper.hideDialogForLoading();

						if (value != null && !value.equals("")) {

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
										// 获取数据成功

										if (JsonUtils.readValue(value,
												RetCodeBean.class).getData() != null) {
											// Concatenating with "" turns the data object into
											// text before decrypting. A decrypt or parse failure
											// falls into the catch and shows the refresh-failure
											// toast.
											String newValue = AesUtil.desEncrypt(
													CgKey.getCgKey(),
													Const.IV, "" + // 向量
													JsonUtils.readValue(value,
															RetCodeBean.class)
															.getData()); // 字符串

											LogUtil.e("获取到的数据解密后：", newValue+"");

											// The decrypted text is read as a List whose elements
											// are OrderBean; that list becomes msg.obj.
											List<OrderBean> orderLists = JsonUtils
													.readValues(newValue,
															List.class,
															OrderBean.class);

											// 接收到了获得订单的数据
											Message msgOrder = mUIHandler
													.obtainMessage(WHAT_GET_DATA);
											msgOrder.obj = orderLists;
											msgOrder.sendToTarget();
										} else {
											// 从服务器获取到的数据为空
											ToastUtil.text("从服务器得到的数据为空！");
											Message msgOrder = mUIHandler
													.obtainMessage(WHAT_DID_OTHER);
											msgOrder.obj = null;
											msgOrder.sendToTarget();
										}

										break;
									case -1:
										// 系统问题导致的出现异常
										LogUtil.e(TAG, "系统异常！");
										// A non-empty server message takes precedence; for code -1
										// with msg "" the fixed system-error text is shown
										// instead.
										if (msg != null && !msg.equals("")) {
											ToastUtil.text(msg);
										} else {
											ToastUtil.text("系统异常！");
										}
										break;
									default:
										LogUtil.e(TAG, "获取数据其他异常");
										if (msg != null && !msg.equals("")) {
											ToastUtil.text(msg);
										} else {
											ToastUtil.text("获取数据其他异常");
										}
										break;
									}
								} catch (Exception e) {
									ToastUtil.text("获取数据失败，请稍后刷新！");
								}
							}
						}
					}

				});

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
		return cpReceiver;
	}
}
