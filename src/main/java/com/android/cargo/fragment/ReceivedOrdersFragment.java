/*
 * Shows the accepted orders in a pull-to-refresh XListView, backed by the shared list
 * OrderList.getReceiverOrderList(). Each fetch starts OrderQueryRequest on a new thread for the
 * "ROD" kind. The receiver registered in onCreateView is handed mUIHandler, whose WHAT_GET_DATA
 * case routes each reply by loadOrderState to the initial-load, refresh or load-more case. So
 * loadOrderState must be set before a request starts. pageNum, advanced after each reply of ten or
 * more orders, is the page the next load-more asks for.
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
import com.android.cargo.data.Data;
import com.android.cargo.data.GetOrderData;
import com.android.cargo.data.OrderList;
import com.android.cargo.request.OrderQueryRequest;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.Util;
import com.android.cargo.util.XlistViewUitl;
import com.android.cargo.view.UIHelper;
import com.android.cargo.xlistview.XListView;

import java.util.List;

/**
 * 运货首页---已接订单
 * 
 */
public class ReceivedOrdersFragment extends Fragment implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	// 服务器请求获取数据成功
	private static final int WHAT_GET_DATA = 100;
	/**
	 * Initial load: replaces the shared list and builds a new adapter.
	 */
	private static final int WHAT_DID_LOAD_DATA = 101;
	// 刷新
	private static final int WHAT_DID_REFRESH = 102;
	// 加载更多
	private static final int WHAT_DID_MORE = 103;
	/**
	 * Handled only by calling XlistViewUitl.onLoad, with no change to the list.
	 */
	private static final int WHAT_DID_OTHER = 104;
	private XListView orderReceivedXlv;
	private LayoutInflater inflater;
	private OrdersAda ordersAda;
	private BroadcastReceiver rodReceiver;
	private int loadOrderState;// 数据加载状态：0 初始化，1 刷新，2 加载更多
	// 分页页面
	private int pageNum = 1;

	private String TAG = "ReceivedOrdersFragment";

	/**
	 * Static, so it outlives a fragment instance; set true whenever a view is created and cleared
	 * by the first getdata call on the home-page path.
	 */
	public static boolean init = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		init = true;

		this.inflater = inflater;
		// 控制显示
		View receivedOrdersView = inflater.inflate(R.layout.fragment_order,
				container, false);
		// 初始化listView控件
		orderReceivedXlv = (XListView) receivedOrdersView
				.findViewById(R.id.order_xListView);
		// 设置XListView的监听函数
		orderReceivedXlv.setXListViewListener(this);
		// 设置点击事件
		orderReceivedXlv.setOnItemClickListener(this);

		// 开启加载更多
		orderReceivedXlv.setPullLoadEnable(true);
		// 设置点击时ListView的背景色
		Drawable drawable = getResources().getDrawable(R.color.button_gray);
		orderReceivedXlv.setSelector(drawable);
		// 注册广播
		GetOrderData getOrderData = new GetOrderData();
		// The returned receiver is kept so onDestroy can unregister it, and mUIHandler is passed
		// so the cases below can be reached from it.
		rodReceiver = getOrderData.regOrderBroadcast(getActivity(), mUIHandler,
				orderReceivedXlv, "ROD", rodReceiver);
        return receivedOrdersView;
	}

	@SuppressLint("HandlerLeak")
	private Handler mUIHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_GET_DATA:
				// A null payload is dropped here, so the result cases never get null from this
				// path; the list is forwarded to the case chosen by loadOrderState as it stands
				// now, not as it was when the request started.
				if (msg.obj != null) {
					List<OrderBean> getList = (List<OrderBean>) msg.obj;
					switch (loadOrderState) {
					case 0:// 初始化
						Message msg0 = mUIHandler
								.obtainMessage(WHAT_DID_LOAD_DATA);
						msg0.obj = getList;
						msg0.sendToTarget();
						break;
					case 1:// 刷新
						LogUtil.e(TAG, "下拉刷新数据！");
						Message msg1 = mUIHandler.obtainMessage(WHAT_DID_REFRESH);
						msg1.obj = getList;
						msg1.sendToTarget();
						break;
					case 2:// 加载更多
						Message msg2 = mUIHandler.obtainMessage(WHAT_DID_MORE);
						msg2.obj = getList;
						msg2.sendToTarget();
						break;
					default:
						break;
					}
				}
				break;
			case WHAT_DID_LOAD_DATA:
				// 初始化
				setTime((List<OrderBean>) msg.obj);
				if (msg.obj != null) {
					List<OrderBean> lists = (List<OrderBean>) msg.obj;
					// 获取数据
					OrderList.getReceiverOrderList().clear();
					if (!lists.isEmpty()) {
						// Example: 10 orders move pageNum from 1 to 2 and all ten are copied; 7
						// orders leave pageNum at 1 and all seven are copied; 12 orders also
						// advance pageNum and, through the size != 10 branch, all twelve are
						// copied.
						if (lists.size() >= 10) {
							pageNum++;
						}
						if (lists.size() != 10) {
							for (int i = 0; i < lists.size(); i++) {
								OrderList.getReceiverOrderList().add(
										lists.get(i));
							}
						} else {
							for (int i = 0; i != 10; i++) {
								OrderList.getReceiverOrderList().add(lists.get(i));
							}
						}
					}
					// 获取数据后更新UI
					ordersAda = new OrdersAda(inflater,
							OrderList.getReceiverOrderList(),
							Const.RECEIVED_ORDERS_FLAG);
					// A fresh adapter is created on every initial load; refresh and load-more only
					// notify the one kept in ordersAda.
					orderReceivedXlv.setAdapter(ordersAda);
				}

				break;
			// 刷新
			case WHAT_DID_REFRESH:
				setTime((List<OrderBean>) msg.obj);
				if (msg.obj != null) {
					List<OrderBean> lists = (List<OrderBean>) msg.obj;
					// 获取刷新数据
					OrderList.getReceiverOrderList().clear();
					if (!lists.isEmpty()) {
						if (lists.size() >= 10) {
							pageNum++;
						}
						if (lists.size() != 10) {
							for (int i = 0; i < lists.size(); i++) {
								OrderList.getReceiverOrderList().add(
										lists.get(i));
							}
						} else {
							for (int i = 0; i != 10; i++) {
								OrderList.getReceiverOrderList().add(lists.get(i));
							}
						}
					}
					// If no initial load has built an adapter yet, the shared list is still
					// refilled but the view is not updated.
					if(ordersAda != null){
						ordersAda.notifyDataSetChanged();
					}
				}
				// Called outside the null check, so it runs for every refresh reply, including a
				// null one.
				XlistViewUitl.onLoad(orderReceivedXlv);
				break;
			// 加载更多
			case WHAT_DID_MORE:
				setTime((List<OrderBean>) msg.obj);
				if (msg.obj != null) {
					List<OrderBean> lists = (List<OrderBean>) msg.obj;
					// 获取更多数据
					if (!lists.isEmpty()) {
						if (lists.size() >= 10) {
							pageNum++;
						}
						if (lists.size() != 10) {
							for (int i = 0; i < lists.size(); i++) {
								OrderList.getReceiverOrderList().add(
										lists.get(i));
							}
						} else {
							for (int i = 0; i != 10; i++) {
								OrderList.getReceiverOrderList().add(lists.get(i));
							}
						}
						// 去除重复数据
						Util.RemoveSameOrder(OrderList.getReceiverOrderList());
						ordersAda.notifyDataSetChanged();
					}
				}
				XlistViewUitl.onLoad(orderReceivedXlv);
				break;
			case WHAT_DID_OTHER:
				XlistViewUitl.onLoad(orderReceivedXlv);
				break;
			default:
				break;
			}
		}
	};

	// listView的点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
        // 跳转到订单详情
        Intent intent = new Intent(getActivity(), OrdersDetailActivity.class);
        // The same constant serves as the flag extra and the request code, so onActivityResult
        // receives it as requestCode.
        intent.putExtra("flag", Const.RECEIVED_ORDERS_FLAG);
        Bundle bundle = new Bundle();
        // position包含列表头部，需减一
        bundle.putSerializable("orderBean", OrderList.getReceiverOrderList()
                .get(position - 1));
        intent.putExtras(bundle);
        startActivityForResult(intent, Const.RECEIVED_ORDERS_FLAG);
	}

	// 获取数据
	private void getdata() {
		// 从主页进入
		if (Const.ORDERCENTER_FLAG == 0) {
			// On the home-page path (ORDERCENTER_FLAG 0), the first visible call after
			// onCreateView fetches, and later calls fetch only while the shared list is empty; any
			// other entry fetches every time the fragment becomes visible.
			if (init){// 第一次进入
                init = false;
                getservciesData();
            }else if(!init && OrderList.getReceiverOrderList().size() == 0){
            	getservciesData();
            }
		} else {
			getservciesData();
		}
	}

	// 获取数据
	private void getservciesData() {
		// Reset to an initial load of page 1 before the thread starts, so the reply replaces the
		// list and rebuilds the adapter.
		loadOrderState = 0;
		pageNum = 1;
		UIHelper.showDialogForLoading(getActivity(), "正在加载...", true);

		Thread cThread1 = new Thread() {
			@Override
			public void run() {
				super.run();
				OrderQueryRequest.requestData(getActivity(), 1, "ROD", 1);
			}
		};
		cThread1.start();

	}

	// 页面可见时加载数据
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser) {
			// getdata decides whether a fetch actually happens.
			getdata();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	// 刷新
	@Override
	public void onRefresh() {
		// The state is set on the UI thread before the request, so the reply is routed to the
		// refresh handler.
		loadOrderState = 1;
		pageNum = 1;
		Thread cThread2 = new Thread() {
			@Override
			public void run() {
				super.run();
				OrderQueryRequest.requestData(getActivity(), 1, "ROD", 1);
			}
		};
		cThread2.start();
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		// 加载更多数据
		// pageNum is not reset here. It holds the next page, already advanced by the last full
		// page received.
		loadOrderState = 2;
		// Copied into a final local so the thread requests the page current at the time of the
		// pull, even if a reply advances pageNum meanwhile.
		final int page = pageNum;
		Thread cThread3 = new Thread() {
			@Override
			public void run() {
				super.run();
				OrderQueryRequest.requestData(getActivity(), 1, "ROD",
						page);
			}
		};
		cThread3.start();
	}

	/**
	 * Clears Data.endOrderTime only when the shared list is null or empty and the reply is null or
	 * empty; otherwise it is left untouched.
	 */
	private void setTime(List<OrderBean> list) {
		if ((OrderList.getReceiverOrderList() == null || OrderList
				.getReceiverOrderList().size() == 0)
				&& (list == null || list.size() == 0)) {
			// 原来数据为空且请求回来的数据为空
			Data.endOrderTime = null;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters only if registration returned a receiver.
		if (rodReceiver != null) {
			getActivity().unregisterReceiver(rodReceiver);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only logs; returning from OrdersDetailActivity does not reload the list.
		LogUtil.e(TAG, "已接订单页面！");
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
    }
}
