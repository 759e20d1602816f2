/*
 * Holds two process-wide order lists, received and completed, as static fields that any code can
 * read or replace. The getters return the stored list itself, so changes made by callers are seen
 * everywhere.
 */
package com.android.cargo.data;

import com.android.cargo.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

public class OrderList {
	private static List<OrderBean> receiverOrderList = new ArrayList<OrderBean>();// 已接收订单


	private static List<OrderBean> didOrderList = new ArrayList<OrderBean>();// 已完成订单
 


	public static List<OrderBean> getReceiverOrderList() {
		return receiverOrderList;
	}

	/**
	 * Replaces the stored reference; later getter calls return the caller's own list object.
	 */
	public static void setReceiverOrderList(
			List<OrderBean> receiverOrderList) {
		OrderList.receiverOrderList = receiverOrderList;
	}

	public static List<OrderBean> getDidOrderList() {
		return didOrderList;
	}

	public static void setDidOrderList(List<OrderBean> didOrderList) {
		OrderList.didOrderList = didOrderList;
	}

}
