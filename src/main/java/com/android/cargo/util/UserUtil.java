/*
 * Checks the user's current orders. It registers an order receiver through GetOrderData, with a
 * DoOrderHandler built from the same activity and receiver, and then runs OrderQueryRequest with
 * Const.ORDERING on a background thread. Registration happens on the calling thread before the
 * query thread starts, so the receiver is in place first.
 */
package com.android.cargo.util;

import android.app.Activity;
import android.content.BroadcastReceiver;

import com.android.cargo.data.Const;
import com.android.cargo.data.GetOrderData;
import com.android.cargo.handler.DoOrderHandler;
import com.android.cargo.request.OrderQueryRequest;

public class UserUtil {

	private Activity activity;
	private BroadcastReceiver doingReceiver;

	public UserUtil(Activity activity, BroadcastReceiver doingReceiver) {
		this.activity = activity;
		this.doingReceiver = doingReceiver;
	}

	public void judgeUserStatu() {

		GetOrderData getOrderData = new GetOrderData();
		DoOrderHandler doOrderHandler = new DoOrderHandler(activity, doingReceiver);
		getOrderData.regOrderBroadcast(activity, doOrderHandler, null, Const.ORDERING,
				 doingReceiver);
		Thread cThread = new Thread() {
			@Override
			public void run() {
				super.run();
				OrderQueryRequest.requestData(activity, 3, Const.ORDERING, 1);
			}
		};
		cThread.start();
	}

}
