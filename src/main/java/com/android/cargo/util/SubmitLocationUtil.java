/*
 * Uploads a latitude/longitude pair through GPSRequest on a new thread and listens for the outcome
 * on the Const.GPS broadcast action. submitLocation registers the receiver on the calling thread
 * before starting the request thread, so a receiver is in place before the request runs. The
 * receiver reads the "response" extra as JSON in the RetCodeBean shape.
 */
package com.android.cargo.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.cargo.data.Const;
import com.android.cargo.request.GPSRequest;
import com.android.cargo.request.bean.RetCodeBean;

public class SubmitLocationUtil {

	private Context mContext;
	private String TAG = "SubmitLocationUtil";
	/**
	 * Holds the most recently registered receiver.
	 */
	private BroadcastReceiver gpsReceiver;

	public SubmitLocationUtil(Context context, BroadcastReceiver gpsReceiver) {
		this.gpsReceiver = gpsReceiver;
		this.mContext = context;
	}

	/**
	 * 上传地理位置
	 */

	public void submitLocation(final double la, final double lo) {

		regGPSBroadcast();
		Thread cThread = new Thread() {
			public void run() {
				super.run();
				GPSRequest.requestData(la, lo);
			}
		};
		cThread.start();
	}

	/**
	 * 注册接收GPS上传结果的广播
	 */

	public void regGPSBroadcast() {
		// Replaces the receiver passed to the constructor; each call registers another receiver,
		// which unregisters itself on the reply.
		gpsReceiver = new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {

				final String value = intent.getStringExtra("response");
				new Thread(new Runnable() {
					public void run() {
						// A null or empty response is logged as no data from the server.
						if (value != null && !value.equals("")) {

							int code = JsonUtils.readValue(value,
									RetCodeBean.class).getCode();
							String msg = JsonUtils.readValue(value,
									RetCodeBean.class).getMsg();

							// -1 is logged as a server-side error, 0 as a successful upload, and
							// any other code as an unexpected error, each with the server message.
							switch (code) {
							case -1:
								LogUtil.e(TAG, "服务器端异常：" + msg);
								break;
							case 0:
								LogUtil.e(TAG, "上传GPS地理位置成功！");
								break;
							default:
								LogUtil.e(TAG, "请求接单其他异常：" + msg);
								break;
							}
						} else {
							LogUtil.e(TAG, "服务器没有返回数据！");
						}
					}
				});
				mContext.unregisterReceiver(this);
			}
		};
		IntentFilter intentToReceiveFilter = new IntentFilter();
		intentToReceiveFilter.addAction(Const.GPS);
		// Receivers are registered on mContext, so that context must still be alive when the reply
		// arrives.
		mContext.registerReceiver(gpsReceiver, intentToReceiveFilter);
	}

}
