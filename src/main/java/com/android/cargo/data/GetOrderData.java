/*
 * Registers a receiver for an action chosen by the caller, whose response extra carries a server
 * reply. On code 0 the receiver decrypts the data field with CgKey and Const.IV, parses it into a
 * list of OrderBean and sends the list to the caller's handler as message 100. An absent data
 * field sends message 104 with no payload. Error replies show a toast and call
 * XlistViewUitl.onLoad on the list view.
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
import com.android.cargo.util.XlistViewUitl;
import com.android.cargo.view.UIHelper;
import com.android.cargo.xlistview.XListView;

import java.util.List;

public class GetOrderData {
		
		private  String TAG="GetOrderData";
		
		private static final int WHAT_GET_DATA = 100;
		
		private static final int WHAT_DID_OTHER = 104;
		/**
		 * The orderReceiver argument is replaced immediately; the returned receiver is the one
		 * that gets registered and the one the caller must later unregister.
		 */
		public BroadcastReceiver regOrderBroadcast(final Activity activity, final Handler mUIHandler, final XListView orderXlv,final String broadcastAction,BroadcastReceiver orderReceiver){
		orderReceiver = new BroadcastReceiver() {


			@Override
			public void onReceive(Context context, Intent intent) {
				
				final String value = intent.getStringExtra("response");
				LogUtil.e(TAG, "value="+value);
				activity.runOnUiThread (new Runnable() {

					@Override
					public void run() {
						UIHelper.hideDialogForLoading ();
						// A null or empty reply leaves the list view untouched; only the loading
						// dialog is hidden.
						if (value == null || value.equals("")) {

						} else if (value.equals("1004")) {
							ToastUtil.text("获取数据失败，请稍后刷新！");
							XlistViewUitl.onLoad(orderXlv);
						} else {
							try {

								int resCode = JsonUtils.readValue(value, RetCodeBean.class)
										.getCode();
			              String msg = JsonUtils.readValue(value, RetCodeBean.class).getMsg();
								switch (resCode) {
								// Failure paths show the server message when it is non-empty and a
								// fixed text otherwise, then call onLoad on orderXlv.
								case -1:
									 LogUtil.e(TAG,"系统异常！");
									if(msg!=null&&!msg.equals("")){
										ToastUtil.text(msg);	
									}else{
										ToastUtil.text("系统异常！");
									}
									XlistViewUitl.onLoad(orderXlv);
									break;
								case 0:
											if (JsonUtils.readValue(value, RetCodeBean.class).getData() != null) {
							
																
												 String data = AesUtil
														.desEncrypt(
																CgKey.getCgKey(),
																Const.IV,
																"" + JsonUtils.readValue(value, RetCodeBean.class).getData());
												 LogUtil.e("获取到的数据解密后：", ""+data);
												
													// The decrypted text is parsed as a JSON array of
													// OrderBean; if parsing fails, the catch below shows
													// a toast and calls onLoad.
													List<OrderBean> lists = JsonUtils.readValues(data, List.class, OrderBean.class);
													Message msg0 = mUIHandler	.obtainMessage(WHAT_GET_DATA);
													msg0.obj = lists;
													msg0.sendToTarget();
												
											
										} else{
											// A missing data field still notifies the handler,
											// with message 104 and a null obj.
											ToastUtil.text("从服务器得到的数据为空！");
											 Message msg0 = mUIHandler	.obtainMessage(WHAT_DID_OTHER);
											 msg0.obj = null;
											 msg0.sendToTarget();
										}
								
											
									
									break;

									
				
								default:
									LogUtil.e(TAG, "获取数据其他异常");
									if(msg!=null&&!msg.equals("")){
										ToastUtil.text(msg);	
									}else{
										ToastUtil.text("获取数据其他异常");
									}
									XlistViewUitl.onLoad(orderXlv);
									break;
								}
							} catch (Exception e) {
								ToastUtil.text("获取数据失败，请稍后刷新！");
								XlistViewUitl.onLoad(orderXlv);
							}
						}
						UIHelper.hideDialogForLoading ();
					}
				}) ;
			}

			

			
			
			
		};
		
		IntentFilter intentToReceiveFilter=new IntentFilter();
		// The filter takes broadcastAction from the caller, so the same handling can be registered
		// under different actions.
		intentToReceiveFilter.addAction(broadcastAction);
		
		if (Build.VERSION.SDK_INT >= 33) {
			activity.registerReceiver(orderReceiver, intentToReceiveFilter,
					Context.RECEIVER_NOT_EXPORTED);
		} else {
			activity.registerReceiver(orderReceiver, intentToReceiveFilter);
		}
		return orderReceiver;
		
		
		
	}

}
