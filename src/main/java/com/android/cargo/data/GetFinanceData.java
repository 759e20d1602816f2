/*
 * Registers a receiver for the FINANCE broadcast, whose response extra carries a server reply. The
 * receiver reads the reply's code, and on code 0 decrypts the data field with CgKey and Const.IV
 * and sends the parsed FinanceBean to the caller's handler as message 101. The receiver stays
 * registered, because nothing here unregisters it.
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
import com.android.cargo.bean.FinanceBean;
import com.android.cargo.request.bean.RetCodeBean;
import com.android.cargo.util.AesUtil;
import com.android.cargo.util.JsonUtils;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.ToastUtil;
import com.android.cargo.view.UIHelper;

public class GetFinanceData {
	
	private  String TAG="GetOrderDetailData";
	private static final int WHAT_GET_DATAS = 101;
	
	/**
	 * The financeReceiver argument is overwritten at once, so the caller must keep the returned
	 * receiver to unregister it later.
	 */
	public BroadcastReceiver regFinanceBroadcast(BroadcastReceiver financeReceiver, final Activity activity, final Handler mUIHandler ){
		financeReceiver = new BroadcastReceiver() {

			
			@Override
			public void onReceive(Context context, Intent intent) {
				final String value = intent.getStringExtra("response");
				LogUtil.e(TAG, "value+"+value);
				UIHelper.hideDialogForLoading ();
				
				// The reply is handled on the UI thread, and the loading dialog is hidden both
				// before the runnable is posted and when it ends.
				activity.runOnUiThread (new Runnable() {

					@Override
					public void run() {
						// A null or empty reply does nothing more; the literal reply 1004 shows a
						// failure toast without any parsing.
						if (value == null || value.equals("")) {

						} else if (value.equals("1004")) {
							ToastUtil.text("获取数据失败，请稍后刷新！");
						} else {
							try {
								
								int resCode = JsonUtils.readValue(value, RetCodeBean.class)
										.getCode();
			              String msg = JsonUtils.readValue(value, RetCodeBean.class).getMsg();
								switch (resCode) {
								case -1:
									LogUtil.e(TAG, "系统错误!");
									ToastUtil.text(msg);
									break;
								case 0:
									if (JsonUtils.readValue(value, RetCodeBean.class).getData() != null) {
										LogUtil.e(TAG+":获取到的数据：",
												"" + JsonUtils.readValue(value, RetCodeBean.class).getData());
										// The data field is turned into a string and decrypted; a
										// code-0 reply whose data is a cipher string yields plain
										// JSON for one FinanceBean.
										String data = AesUtil
												.desEncrypt(
														CgKey.getCgKey(),
														Const.IV,
														"" + JsonUtils.readValue(value, RetCodeBean.class).getData());
										LogUtil.e(TAG,
												"解密获取到的数据==" + data);
										
										if(data!=null&&!data.equals("")){
											if (JsonUtils.readValue(data, FinanceBean.class) != null) {
												FinanceBean financeBean = JsonUtils.readValue(data, FinanceBean.class);
												Message msg1 = mUIHandler
														.obtainMessage(WHAT_GET_DATAS);
												msg1.obj = financeBean;
												msg1.sendToTarget();
											}
											
										}
										
										
										else if(data!=null&&data.equals("")){
											// An empty decrypted string shows only the no-data
											// toast, and no message reaches the handler.
											LogUtil.e(TAG, "从服务器获取到的数据为空");
											ToastUtil.text("系统没有数据！");
										}
									} 
									else {
										LogUtil.e(TAG, "JsonUtil读数据问题。");
								
									}
									break;

								default:
									ToastUtil.text(msg);
									LogUtil.e(TAG, "获取数据其他错误：" + msg);
									break;
								}
							} catch (Exception e) {
								// Any failure while parsing or decrypting, including a reply that
								// is not JSON, ends here with a failure toast.
								LogUtil.e(TAG, "获取数据异常：" + e);
								ToastUtil.text("获取数据失败，请稍后刷新！");
							}
						}
						UIHelper.hideDialogForLoading ();
					}
				});
			}

			
		};
		
		IntentFilter intentToReceiveFilter=new IntentFilter();
		intentToReceiveFilter.addAction(Const.FINANCE);	
		// From API 33 on, the receiver is registered as not exported, so broadcasts from other
		// apps do not reach it.
		if (Build.VERSION.SDK_INT >= 33) {
			activity.registerReceiver(financeReceiver, intentToReceiveFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(financeReceiver, intentToReceiveFilter);
		}
		return financeReceiver;
	
		
	}

}
