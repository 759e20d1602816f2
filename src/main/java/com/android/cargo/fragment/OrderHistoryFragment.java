/*
 * Shows the completed ("DOD") orders in a pull-to-refresh, load-more XListView. Network requests
 * run on background threads through OrderQueryRequest. The broadcast receiver registered through
 * GetOrderData is given mUIHandler, whose WHAT_GET_DATA case picks a follow-up message from
 * loadOrderState. That follow-up message then replaces, refreshes or extends the static
 * didOrderList. Loading starts from setUserVisibleHint rather than onCreateView, and pageNum
 * tracks which page load-more asks for next.
 */
package com.android.cargo.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.cargo.R;
import com.android.cargo.activity.OrdersDetailActivity;
import com.android.cargo.ada.OrdersAda;
import com.android.cargo.bean.OrderBean;
import com.android.cargo.data.Const;
import com.android.cargo.data.GetOrderData;
import com.android.cargo.request.OrderQueryRequest;
import com.android.cargo.util.Util;
import com.android.cargo.util.XlistViewUitl;
import com.android.cargo.view.UIHelper;
import com.android.cargo.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成订单的Fragment
 * 
 */
public class OrderHistoryFragment extends Fragment implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private static final int WHAT_DID_LOAD_DATA = 101;
	private static final int WHAT_DID_MORE = 103;
	private static final int WHAT_DID_REFRESH = 102;
	private static final int WHAT_DID_OTHER = 104;
	/**
	 * Static, so one list is shared by every instance of this fragment and outlives view
	 * recreation; getdata uses its size to decide whether a visible fragment must reload.
	 */
	private static List<OrderBean> didOrderList = new ArrayList<OrderBean>();
	private LayoutInflater inflater;
	private BroadcastReceiver dodReceiver;
	private static final int WHAT_GET_DATA = 100;
	/**
	 * Next page number for onLoadMore. First load and refresh reset it to 1, and each reply
	 * holding 10 or more orders advances it by one.
	 */
	private int pageNum = 1;
	/**
	 * 0 = first load, 1 = pull-to-refresh, 2 = load more. It is set on the UI thread before each
	 * request and read when the reply arrives, so overlapping requests can route a reply to the
	 * wrong case.
	 */
	private int loadOrderState;
	private OrdersAda ordersAda;
	private XListView orderHistoryXlv;
	/**
	 * True from onCreateView until the first getdata call, so the first time the fragment becomes
	 * visible after its view is built, it always fetches.
	 */
	private boolean init;
	@SuppressLint("HandlerLeak")
	private Handler mUIHandler = new Handler() {

		@SuppressLint("HandlerLeak")
		public void handleMessage(android.os.Message msg) {
			// Read only by the loops that copy exactly 10 orders; it restarts at 0 for every
			// message.
			int index = 0;
			switch (msg.what) {
			// The reply is forwarded as a new message rather than handled inline, so each mode's
			// work runs in its own later pass through this handler.
			case WHAT_GET_DATA:
				if (msg.obj != null) {

					List<OrderBean> getList = (List<OrderBean>) msg.obj;
					switch (loadOrderState) {
					case 0:
						Message msg0 = mUIHandler
								.obtainMessage(WHAT_DID_LOAD_DATA);
						msg0.obj = getList;
						msg0.sendToTarget();
						break;
					case 1:
						Message msg1 = mUIHandler
								.obtainMessage(WHAT_DID_REFRESH);
						msg1.obj = getList;
						msg1.sendToTarget();
						break;
					case 2:
						Message msg2 = mUIHandler.obtainMessage(WHAT_DID_MORE);
						msg2.obj = getList;
						msg2.sendToTarget();
						break;
					default:
						break;
					}

				}
				break;
			// First load: closes the loading dialog, replaces the list and installs a fresh
			// adapter over it.
			case WHAT_DID_LOAD_DATA:
				UIHelper.hideDialogForLoading();
				if (msg.obj != null) {
					List<OrderBean> lists = (List<OrderBean>) msg.obj;
					didOrderList.clear();
					if (!lists.isEmpty()) {
						// A full page means more may follow. For example, a first load returning
						// 10 orders moves pageNum from 1 to 2, so the next load-more asks for page
						// 2; a reply of 7 leaves it at 1.
						if (lists.size() >= 10) {
							OrderHistoryFragment.this.pageNum += 1;
						}
						// Any size other than 10, including more than 10, is copied whole; exactly
						// 10 goes through the indexed loop, which copies the same 10 items.
						if (lists.size() != 10) {
							for (int i = 0; i < lists.size(); i++) {
								didOrderList.add(lists.get(i));
							}
						} else {
							for (int i = 0; i != 10; i++) {
								didOrderList.add(lists.get(index));
								index++;
							}
						}
						Util.RemoveSameOrder(didOrderList);
					}

					// The adapter built here is the one that refresh and load-more later only
					// notify.
					ordersAda = new OrdersAda(inflater, didOrderList, Const.ORDERHISTORY_FLAG);
					orderHistoryXlv.setAdapter(ordersAda);
				}
				break;

			// Refresh clears and refills the same list object so the existing adapter sees the new
			// content; the null check covers a refresh before any first load has built an adapter.
			case WHAT_DID_REFRESH:
				if (msg.obj != null) {
					List<OrderBean> lists = (List<OrderBean>) msg.obj;
					didOrderList.clear();
					if (!lists.isEmpty()) {
						if (lists.size() >= 10) {
							OrderHistoryFragment.this.pageNum += 1;
						}
						if (lists.size() != 10) {
							for (int i = 0; i < lists.size(); i++) {
								didOrderList.add(lists.get(i));
							}
						} else {
							for (int i = 0; i != 10; i++) {
								didOrderList.add(lists.get(index));
								index++;
							}
						}
					}
					if (ordersAda != null) {
						ordersAda.notifyDataSetChanged();
					}
				}
				// Runs whether or not a list arrived, so the pull header is finished even on an
				// empty reply.
				XlistViewUitl.onLoad(orderHistoryXlv);
				break;

			// Load-more appends to the current list without clearing it, then notifies the
			// adapter.
			case WHAT_DID_MORE:
				if (msg.obj != null) {
					List<OrderBean> lists = (List<OrderBean>) msg.obj;
					if (!lists.isEmpty()) {
						if (lists.size() >= 10) {
							OrderHistoryFragment.this.pageNum += 1;
						}
						if (lists.size() != 10) {
							for (int i = 0; i < lists.size(); i++) {
								didOrderList.add(lists.get(i));
							}
						} else {
							for (int i = 0; i != 10; i++) {
								didOrderList.add(lists.get(index));
								index++;
							}
						}
						Util.RemoveSameOrder(didOrderList);
						ordersAda.notifyDataSetChanged();
					}
				}
				XlistViewUitl.onLoad(orderHistoryXlv);
				break;

			// Only closes the list indicators and the loading dialog, without touching the data.
			case WHAT_DID_OTHER:
				XlistViewUitl.onLoad(orderHistoryXlv);
				UIHelper.hideDialogForLoading();
				break;

			default:
				break;
			}
		};
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		this.inflater = inflater;
		init = true;
		View orderHistoryView = inflater.inflate(R.layout.fragment_order,
				container, false);
		orderHistoryXlv = (XListView) orderHistoryView
				.findViewById(R.id.order_xListView);
		orderHistoryXlv.setXListViewListener(this);
		orderHistoryXlv.setOnItemClickListener(this);
		orderHistoryXlv.setPullLoadEnable(true);
		Drawable drawable = this.getResources().getDrawable(
				R.color.button_gray);
		orderHistoryXlv.setSelector(drawable);
		// The receiver is registered for the "DOD" tag with this fragment's handler and list view;
		// it is kept so that onDestroy can unregister it.
		GetOrderData getOrderData = new GetOrderData();
		dodReceiver = getOrderData.regOrderBroadcast(getActivity(), mUIHandler,
				orderHistoryXlv, "DOD", dodReceiver);
		return orderHistoryView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(getActivity(), OrdersDetailActivity.class);
		intent.putExtra("flag", Const.ORDERHISTORY_FLAG);
		Bundle bundle = new Bundle();
		// List positions are one ahead of didOrderList indices, so a tap at position 3 opens
		// didOrderList.get(2).
		bundle.putSerializable("orderBean", didOrderList.get(position - 1));
		intent.putExtras(bundle);
		startActivityForResult(intent, Const.ORDERHISTORY_FLAG);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Fetches on the first visibility after view creation; after that, it fetches only while the
	 * shared list is empty.
	 */
	private void getdata() {
		if (init) {
			init = false;
			getservciesData();
		} else if (!init && didOrderList.size() == 0) {
			getservciesData();
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			getdata();
		}
	}

	/**
	 * Starts a first load: it sets mode 0, restarts paging at 1 and shows a loading dialog that
	 * the WHAT_DID_LOAD_DATA case hides. The request itself runs off the UI thread.
	 */
	private void getservciesData() {
		loadOrderState = 0;
		pageNum = 1;
		UIHelper.showDialogForLoading(getActivity(),
				"正在加载...", true);
		Thread cThread = new Thread() {
			public void run() {
				super.run();
				OrderQueryRequest.requestData(getActivity(),
						4, "DOD", 1);
			}
		};
		cThread.start();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onRefresh() {
		loadOrderState = 1;
		pageNum = 1;
		Thread cThread = new Thread() {
			public void run() {
				OrderQueryRequest.requestData(getActivity(),
						4, "DOD", 1);
			}
		};
		cThread.start();
	}

	@Override
	public void onLoadMore() {
		loadOrderState = 2;
		// Copied into a final local so the thread requests the page current at call time, even if
		// pageNum changes before it runs.
		final int page = pageNum;
		Thread cThread = new Thread() {
			public void run() {
				OrderQueryRequest.requestData(getActivity(),
						4, "DOD", page);

			}
		};
		cThread.start();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters only when registration returned a receiver.
		if (dodReceiver != null) {
			getActivity().unregisterReceiver(dodReceiver);
		}

	}

}
