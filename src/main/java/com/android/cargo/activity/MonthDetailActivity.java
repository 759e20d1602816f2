/*
 * Shows a paged list of month orders in an XListView and opens an order's details when one is
 * tapped. onCreate sets up the view, registers a broadcast receiver that is handed mUIHandler and
 * the list view, then starts the first request for page 1 on a background thread. mUIHandler takes
 * a WHAT_GET_DATA list and uses loadOrderState (0 first load, 1 refresh, 2 load more) to repost it
 * as a load, refresh or append message. Those cases rebuild or extend MonthDetailOrderList and
 * raise pageNum when a full page of ten comes back. pageNum and loadOrderState are shared between
 * the request threads and the handler.
 */
package com.android.cargo.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.cargo.R;
import com.android.cargo.ada.OrdersAda;
import com.android.cargo.bean.OrderBean;
import com.android.cargo.data.ActivityCollector;
import com.android.cargo.data.Const;
import com.android.cargo.data.GetOrderData;
import com.android.cargo.request.OrderQueryRequest;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.Util;
import com.android.cargo.util.XlistViewUitl;
import com.android.cargo.view.UIHelper;
import com.android.cargo.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

public class MonthDetailActivity extends BaseActivity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	private String TAG = "MonthDetailActivity";
	/** 月订单列表开始页码 **/
	private int pageNum = 1;
	/** 获取服务器订单成功 **/
	private static final int WHAT_GET_DATA = 100;
	/** 默认加载月订单数据成功 **/
	private static final int WHAT_DID_LOAD_DATA = 101;
	/** 刷新月订单数据显示成功 **/
	private static final int WHAT_DID_REFRESH = 102;
	/** 加载更多月订单数据成功 **/
	private static final int WHAT_DID_MORE = 103;
	/** 结束加载状态 **/
	private static final int WHAT_DID_OTHER = 104;
	/** 加载状态：0 首次加载，1 刷新，2 加载更多 **/
	private int loadOrderState;
	/** 月账单listview **/
	private XListView month_detail_xListView;
	/** 月账单listview适配器 **/
	private OrdersAda ordersAda;
	/** 加载页面辅助类 **/
	private LayoutInflater inflater;
	/** 月账单订单list **/
	private List<OrderBean> MonthDetailOrderList = new ArrayList<OrderBean>();
	/**
	 * Receiver returned by GetOrderData.regOrderBroadcast; onDestroy unregisters it when it is not
	 * null.
	 */
	private BroadcastReceiver mothDetailReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_monthdetail);
		initResource();
		GetOrderData getOrderData = new GetOrderData();
		// The receiver is registered before the first request thread starts, with the same
		// "MONTH_DETAIL" key that is passed to requestData.
		mothDetailReceiver = getOrderData.regOrderBroadcast(this, mUIHandler, month_detail_xListView,
				"MONTH_DETAIL", mothDetailReceiver);
		getservciesData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mothDetailReceiver != null) {
			unregisterReceiver(mothDetailReceiver);
		}
	}

	/** 获取月订单数据 **/
	private void getservciesData() {
		// 设置第一次刷新数据
		loadOrderState = 0;
		// 设置第一次加载起始页为1
		pageNum = 1;
		UIHelper.showDialogForLoading(MonthDetailActivity.this, "正在加载...", true);
		// The request runs off the main thread; the loading dialog shown above is hidden only in
		// the WHAT_DID_LOAD_DATA or WHAT_DID_OTHER case.
		Thread cThread = new Thread() {
			public void run() {
				super.run();
				OrderQueryRequest.requestData(MonthDetailActivity.this, -1,
						"MONTH_DETAIL", 1);
			}
		};
		cThread.start();
	}

	private void initResource() {
		inflater = LayoutInflater.from(this.getApplicationContext());
		TextView tv = (TextView) findViewById(R.id.title_textview);
		tv.setText(R.string.month_detail_title);
		month_detail_xListView = (XListView) findViewById(R.id.month_detail_xListView);
		month_detail_xListView.setXListViewListener(this);
		month_detail_xListView.setOnItemClickListener(this);
		month_detail_xListView.setPullLoadEnable(true);
		Drawable dw = getResources().getDrawable(R.color.button_gray);
		month_detail_xListView.setSelector(dw);
	}

	// 这里重写回退键的动作
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean falg = false;
		// Only the first back press is handled; held-key repeats and every other key return false.
		if ( (keyCode == KeyEvent.KEYCODE_BACK)&& (event.getRepeatCount() == 0)) {
			Intent intent = new Intent(this,IncomeDetailsActivity.class);
			// Returns INCOMEDETAIL_FLAG to the caller, and the method returns true so the key is
			// consumed here instead of by the default back handling.
			setResult(Const.INCOMEDETAIL_FLAG, intent);
			ActivityCollector.removeActivity(this);
			falg =  true;
		} 
			return falg;
	}

	@Override
	public void onRefresh() {
		Thread cThread = new Thread() {
			@Override
			public void run() {
				// 设置刷新页数为第一页
				loadOrderState = 1;
				pageNum = 1;
				OrderQueryRequest.requestData(MonthDetailActivity.this, -1,
						"MONTH_DETAIL", 1);
			}
		};
		cThread.start();
	}

	@Override
	public void onLoadMore() {
		Thread cThread = new Thread() {
			@Override
			public void run() {
				// 加载更多信息
				loadOrderState = 2;
				OrderQueryRequest.requestData(MonthDetailActivity.this, -1,
						"MONTH_DETAIL", pageNum);
			}
		};
		cThread.start();
	}

	/**
	 * position需减1才是订单列表中的下标
	 * */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		try {
			Intent intent2 = new Intent(MonthDetailActivity.this,
					OrdersDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderBean", MonthDetailOrderList.get(position - 1));
			intent2.putExtras(bundle);
			intent2.putExtra("flag", Const.MONTH_DETAIL_FLAG);
			startActivityForResult(intent2,
					Const.MONTH_DETAIL_FLAG);
		} catch (Exception e) {
			// Reached when the lookup throws, for example a tap on the header at position 0 gives
			// index -1; the details screen then opens with no order in its extras.
			Intent intent = new Intent(MonthDetailActivity.this,
					OrdersDetailActivity.class);
			startActivityForResult(intent, Const.MONTH_DETAIL_FLAG);
		}
	}

	/**
	 * Runs on the main thread: WHAT_GET_DATA turns the raw list into a second message chosen by
	 * loadOrderState, and the other cases update the list, the adapter and the loading UI.
	 */
	@SuppressLint("HandlerLeak") 
	private Handler mUIHandler = new Handler() {
		public void handleMessage(Message msg) {
			List<OrderBean> getList = null;
			switch (msg.what) {
			case WHAT_GET_DATA:
				LogUtil.e(TAG, "走了没有呢嫩嫩=====" + "1");
				// A null obj drops the reply with no follow-up message, so the loading dialog or
				// pull state is left as it is.
				if(msg.obj!=null){
					LogUtil.e(TAG, "走了没有呢嫩嫩=====" + "2");
					getList = (List<OrderBean>) msg.obj;
					switch (loadOrderState) {
					case 0:
						LogUtil.e(TAG, "走了没有呢嫩嫩=====" + "");
						Message msg0 = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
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
			case WHAT_DID_LOAD_DATA:
				UIHelper.hideDialogForLoading();
				if (msg.obj != null) {
					//服务器返回的订单
					List<OrderBean> orderlist = (List<OrderBean>) msg.obj;
					int startNum = 0;
					// First load always replaces the list and installs a new adapter, even when
					// the reply is empty, in which case the list view shows zero rows.
					MonthDetailOrderList.clear();
					if (!orderlist.isEmpty()) {
						// 下一页递增
						if (orderlist.size() >=10) {
							pageNum++;
						}
						if(orderlist.size()==10){
							for (int i =0;i!=10;i++) {
								MonthDetailOrderList.add(orderlist.get(startNum++));
							}
						}else{
							for(int i=0;i<orderlist.size();i++){
								MonthDetailOrderList.add(orderlist.get(i));
							}
						}
						ordersAda = new OrdersAda(inflater,MonthDetailOrderList, Const.MONTH_DETAIL_FLAG);
						month_detail_xListView.setAdapter(ordersAda);
					}else {
						ordersAda = new OrdersAda(inflater,MonthDetailOrderList, Const.MONTH_DETAIL_FLAG);
						month_detail_xListView.setAdapter(ordersAda);
					}
				}
				break;
			case WHAT_DID_REFRESH:
				if (msg.obj != null) {
					//新数据
					List<OrderBean> orderlist = (List<OrderBean>) msg.obj;
					MonthDetailOrderList.clear();
					int startNum = 0;
					if (!orderlist.isEmpty()) {
						// 为防止下次加载出现加载重复的数据,下页需要判断
						if (orderlist.size() >= 10) {
							pageNum++;
						}
						if (orderlist.size()==10) {
							for (int i =0;i!=10;i++) {
								MonthDetailOrderList.add(orderlist.get(startNum++));
							}
						}else {
							for(int i=0;i<orderlist.size();i++){
								MonthDetailOrderList.add(orderlist.get(i));
							}
						}
					}
					// Duplicates are removed from the shared list before the adapter redraws; the
					// adapter is null if no first load has arrived yet.
					Util.RemoveSameOrder(MonthDetailOrderList);
					if (ordersAda !=null) {
						ordersAda.notifyDataSetChanged();
					}
				}
				// Ends the pull state whether or not data came back.
				XlistViewUitl.onLoad(month_detail_xListView);
				break;
			case WHAT_DID_MORE:
				if (msg.obj != null) {
					List<OrderBean> orderlist = (List<OrderBean>) msg.obj;
					int startNum = 0;
					// An empty page appends nothing and leaves pageNum unchanged, so the next load
					// more asks for the same page again.
					if (!orderlist.isEmpty()) {
						if (orderlist.size() >=10) {
							pageNum++;
						}
						if(orderlist.size()==10){
							for (int i =0;i!=10;i++) {
								MonthDetailOrderList.add(orderlist.get(startNum++));
							}
						}else{
							for(int i=0;i<orderlist.size();i++){
								MonthDetailOrderList.add(orderlist.get(i));
							}
						}
						Util.RemoveSameOrder(MonthDetailOrderList);
						// Here ordersAda must already exist from a first load.
						ordersAda.notifyDataSetChanged();
					}
				}
				XlistViewUitl.onLoad(month_detail_xListView);
				break;
			case WHAT_DID_OTHER:
				XlistViewUitl.onLoad(month_detail_xListView);
				UIHelper.hideDialogForLoading();
				break;
			default:
				break;
			}
		}
	};
}
