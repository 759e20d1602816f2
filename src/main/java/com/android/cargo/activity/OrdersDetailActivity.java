/*
 * Shows one freight order and, depending on the "flag" extra, lets the driver take it (0), confirm
 * its bill numbers to do it (1) or just view it (2 or 9). initResource registers broadcast helpers
 * bound to mUIHandler and starts a background request for the order detail. Every server answer
 * comes back as a Handler message whose what code picks the next step: fill the views, open a
 * dialog, or start a follow-up request. Taking an order runs in a fixed order: login status task,
 * received-order query, confirm dialog, lock request, success dialog plus geocode, and finally
 * getDoorderTime, which writes the shared Data start and end times. orderBean (the server copy),
 * param and orderDetailDialog are shared by the handler and the click paths.
 */
package com.android.cargo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.cargo.R;
import com.android.cargo.ada.OrdersDetailAddFeeAda;
import com.android.cargo.bean.LocationBean;
import com.android.cargo.bean.OrderAdditionBean;
import com.android.cargo.bean.OrderBean;
import com.android.cargo.data.ActivityCollector;
import com.android.cargo.data.Collectors;
import com.android.cargo.data.Const;
import com.android.cargo.data.Data;
import com.android.cargo.data.GetOrderDetailData;
import com.android.cargo.data.GetReceivedOrderData;
import com.android.cargo.data.GetResultAdditionFeeData;
import com.android.cargo.data.GetResultData;
import com.android.cargo.data.OrderList;
import com.android.cargo.request.LockOrderRequest;
import com.android.cargo.request.OrderAdditionFeeRequest;
import com.android.cargo.request.OrderDetailRequest;
import com.android.cargo.request.OrderQueryRequest;
import com.android.cargo.task.GeocodeTasks;
import com.android.cargo.task.LoginStatuTask;
import com.android.cargo.util.AlertDialogUtil;
import com.android.cargo.util.BoxTypeUtil;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.SPUtil;
import com.android.cargo.util.SPUtils;
import com.android.cargo.util.StringUtils;
import com.android.cargo.util.ToastUtil;
import com.android.cargo.util.Util;
import com.android.cargo.util.ViewUtil;
import com.android.cargo.view.UIHelper;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情界面
 * param 0:(再次)接单   1:做单   2:详情   9:抢单成功后
 */

public class OrdersDetailActivity extends BaseActivity{
	/**
	 * What codes matched in mUIHandler. They only work while whatever posts to the handler uses
	 * the same numbers, so a value cannot change on one side alone.
	 */
	private static final int PASS_CHECK = 2;
	private static final int USER_CHECK = 3;
	private static final int WHAT_GET_DATA = 100; 
	private static final int WHAT_GET_DATAS = 101; 
	private static final int WHAT_GET_DATA_SUCCESS = 5001;
	private static final int WHAT_GET_DATA_SUCCESS_GET = 5022;
	private static final int WHAT_GET_FEE_DATA_SUCCESS_GET = 5023;
	
	private String TAG = "OrdersDetailActivity";	
	private Intent intent;
	/**
	 * Read from the "flag" extra and defaults to 0 when it is missing. It picks the buttons in
	 * initResource, the fields in initUI and the branch taken in WHAT_GET_DATA_SUCCESS. The back
	 * and give-up paths also return it as the result code.
	 */
	private int param = 0;
	/**
	 * Holds whichever dialog was shown last. Every new dialog overwrites it, and the close
	 * handlers dismiss it and set it to null so a second close does nothing.
	 */
	private Dialog orderDetailDialog;
	private TextView order_details_start_tv,order_details_end_tv,order_details_box_type_tv,order_details_box_weight_tv,
			order_details_suitcase_yard_tv,order_details_special_needs_tv,order_details_remark_message_tv,order_freight_rates_tv,
			order_detail_close_time_tv,order_put_case_tv,
			order_detail_boxNo_tv,order_detail_box_seal_tv,order_detail_suitcase_tip_tv,order_detail_boxNos_tv,
			order_detail_box_seals_tv,order_detail_suitcase_tips_tv,order_detail_volumes_tv,title2_freight_rates_tvs,
			order_detail_box_count_tv;
	private RelativeLayout order_details_relativelayout6,addfee_rl;
	private Button addfee_btn;
	private ImageButton phone_shipper_lmb;//致电货主
//	个人资料完善之后进行审核
	private TextView user_check_one_tv,user_check_three_tv,user_check_two_tv;
	private TextView user_check_ones_tv,user_check_threes_tv,user_check_twos_tv;
	/**
	 * Loaded in onCreate from the "user_data_finish" preference. Only the USER_CHECK case reads
	 * it, to choose between the "under review" dialog and the "complete your profile" dialog.
	 */
	private boolean user_data_finish_flag;//个人资料是否完善
	private LayoutInflater inflater;
	/**
	 * Server copy of the order, set by WHAT_GET_DATAS. It stays null until the detail response
	 * arrives, which is why the receive and do-order clicks check it before using it.
	 */
	private OrderBean orderBean;
	/**
	 * Order passed in through the intent. Only its id (for the detail and lock requests) and its
	 * status byte (to enable the receive button) are read.
	 */
	private OrderBean orderBeans;
	private EditText dialog_suitcase_num_et ;
	private EditText dialog_suitcase_nums_et;
	private TextView dialog_suitcase_nums_tvs;
	//请求一条订单的数据
	private BroadcastReceiver odReceiver;
	private GetResultAdditionFeeData getResultAdditionFeeData;
	private BroadcastReceiver addFeeReceiver;
	//请求操作的结果
	private GetResultData getResultData;
	/**
	 * Passed to getResultData.regBroadcast with the tag "RO" when taking an order and "TO" when
	 * doing one. onDestroy unregisters it only when it is non-null.
	 */
	private BroadcastReceiver roReceiver;//接收广播
	//已接订单的数据
	private BroadcastReceiver rodReceiver;
	private ScrollView order_detail_sv;
	private ListView order_detail_addfee_lv;
	private final int LOGIN_FAIL = 4002;	
	private final int GEOCODE_SUCCESS = 4003;	

	
	/**
	 * Created on the thread that builds the activity, so every result posted by the background
	 * requests is handled on the UI thread. That is the only place views are touched.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mUIHandler=new Handler(){ 
		@SuppressLint("InflateParams") 
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {				
			// Only the first element of the returned list is used as this screen's order. initUI
			// then fills the views for the current param.
			case WHAT_GET_DATAS://操作一条订单后发送
				if(msg.obj!=null){
					List<OrderBean> getList=(List<OrderBean> )msg.obj;
					orderBean=getList.get(0);
					if(orderBean!=null){
						initUI(orderBean,param);
					}
				}
				break;
			// Step two of taking an order: the profile has passed review, so the received-order
			// list is fetched. It comes back as WHAT_GET_DATA.
			case PASS_CHECK:
				LogUtil.e(TAG,"用户资料通过审核可以接单！");
				LogUtil.e(TAG,"(2)从服务器请求已接订单的数量，检查用户已接订单的数量!");
				requestReceivedOrder();
				break;
			case USER_CHECK://用户资料未通过审核
				// Both dialogs wire their phone text views to onClick, where the text is dialled.
				// The text view fields differ (the "s" names versus the plain names) so each
				// dialog's ids map to their own case.
				if(user_data_finish_flag){//资料已完善，审核中
					View userCheck=inflater.inflate(R.layout.dialog_user_checking, null);
					user_check_ones_tv=(TextView)userCheck.findViewById(R.id.user_check_ones_tv);
					user_check_twos_tv=(TextView)userCheck.findViewById(R.id.user_check_twos_tv);
					user_check_threes_tv=(TextView)userCheck.findViewById(R.id.user_check_threes_tv);
					user_check_ones_tv.setOnClickListener(OrdersDetailActivity.this);
					user_check_twos_tv.setOnClickListener(OrdersDetailActivity.this);
					user_check_threes_tv.setOnClickListener(OrdersDetailActivity.this);
					Button user_checking_dialog_close_btn=(Button)userCheck.findViewById(R.id.user_checking_dialog_close_btn);
					user_checking_dialog_close_btn.setOnClickListener(OrdersDetailActivity.this);
					orderDetailDialog = AlertDialogUtil.orderDetailDialog(OrdersDetailActivity.this, userCheck, R.style.MyDialog, true);//可取消的Dialog
					orderDetailDialog.show();
				}else{//资料未完善
					View userCheck=inflater.inflate(R.layout.dialog_user_check, null);
					Button user_check_dialog_close_btn=(Button)userCheck.findViewById(R.id.user_check_dialog_close_btn);
					Button user_check_dialog_perfect_btn=(Button)userCheck.findViewById(R.id.user_check_dialog_perfect_btn);
					user_check_one_tv=(TextView)userCheck.findViewById(R.id.user_check_one_tv);
					user_check_two_tv=(TextView)userCheck.findViewById(R.id.user_check_two_tv);
					user_check_three_tv=(TextView)userCheck.findViewById(R.id.user_check_three_tv);
					user_check_one_tv.setOnClickListener(OrdersDetailActivity.this);
					user_check_two_tv.setOnClickListener(OrdersDetailActivity.this);
					user_check_three_tv.setOnClickListener(OrdersDetailActivity.this);
					user_check_dialog_close_btn.setOnClickListener(OrdersDetailActivity.this);
					user_check_dialog_perfect_btn.setOnClickListener(OrdersDetailActivity.this);
					orderDetailDialog = AlertDialogUtil.orderDetailDialog(OrdersDetailActivity.this, userCheck, R.style.MyDialog, true);//可取消的Dialog
					orderDetailDialog.show();
				}
				break;
			// The list is stored in OrderList. One or more received orders blocks a new one. The
			// else branch is reached only with an empty list, so Data.endOrderTime is cleared
			// there, before the non-cancelable confirm dialog is shown.
			case WHAT_GET_DATA://已接订单列表数据返回
				LogUtil.e(TAG,"获取到了已接订单列表");
				UIHelper.hideDialogForLoading();
				if(msg.obj!=null){
					List<OrderBean> getList =(List<OrderBean>) msg.obj;
					OrderList.setReceiverOrderList(getList);
					if(OrderList.getReceiverOrderList().size()>=1){
						ToastUtil.text("您接的单还未完成，请先完成了再接单哟！");
					}else{
						if(OrderList.getReceiverOrderList().size()==0){
							Data.endOrderTime=null;
						}
						View alertdialog_demo_item=inflater.inflate(R.layout.dialog_order_details_receive, null);
						Button	order_details_receive_dialog_sure=(Button)alertdialog_demo_item.findViewById(R.id.order_details_receive_dialog_sure);//确定接单
						Button order_details_receive_dialog_give_up=(Button)alertdialog_demo_item.findViewById(R.id.order_details_receive_dialog_give_up);//放弃接单
						order_details_receive_dialog_sure.setOnClickListener(OrdersDetailActivity.this);
						order_details_receive_dialog_give_up.setOnClickListener(OrdersDetailActivity.this);
						orderDetailDialog = AlertDialogUtil.orderDetailDialog(OrdersDetailActivity.this, alertdialog_demo_item, R.style.MyDialog, false);//不可取消的Dialog
						orderDetailDialog.show();
					}
				}
				break;
			case LOGIN_FAIL:
				UIHelper.hideDialogForLoading();
				ToastUtil.text("接单失败，请稍后！");
				break;
			// Runs once the geocode task reports back. getDoorderTime needs both places of
			// orderBean in the Collectors location map.
			case GEOCODE_SUCCESS:
				getDoorderTime();
				break;
				
			case WHAT_GET_DATA_SUCCESS_GET:
				ToastUtil.text("此订单已被人抢走了，下次要下手快点哟！    ");
				break;
					// What happens next depends on param. With 0 a success dialog opens and a
					// geocode starts. With 1 the order goes to FillBillsActivity, submit_action is
					// reset to 0, and the activities tracked by ActivityCollector are finished.
					// Any other param does nothing here.
					case WHAT_GET_DATA_SUCCESS:
						LogUtil.e(TAG, "请求接单(做单)成功！");
						switch (param) {
							case 0:
								UIHelper.hideDialogForLoading();
								View defaultview = inflater.inflate(R.layout.dialog_order_details_receive_success, null);
								Button order_details_receive_dialog_close_btn = (Button) defaultview.findViewById(R.id.order_details_receive_dialog_close_btn);
								order_details_receive_dialog_close_btn.setOnClickListener(OrdersDetailActivity.this);
								orderDetailDialog = AlertDialogUtil.orderDetailDialog(OrdersDetailActivity.this, defaultview, R.style.MyDialog, false);//不可取消的Dialog
								orderDetailDialog.show();
								// orderBean is set: taking starts only once the detail response has arrived.
								GeocodeTasks geocodeTask = new GeocodeTasks(orderBean, orderBean.getOrignPlace(), 0, mUIHandler);
								geocodeTask.execute();
								break;
							case 1:
								// The whole server copy is serialized into the extras, so
								// FillBillsActivity gets the fields returned by the detail
								// request, not the thinner intent copy.
								intent = new Intent(OrdersDetailActivity.this, FillBillsActivity.class);
								Bundle bundle1 = new Bundle();
								bundle1.putSerializable("orderBean", orderBean);
								intent.putExtras(bundle1);
								startActivity(intent);
								SPUtils.put(OrdersDetailActivity.this, "submit_action",0);
								if (orderDetailDialog != null) {
									orderDetailDialog.cancel();
									orderDetailDialog=null;
								}
								ActivityCollector.finishAll();
								break;
						}

						break;

				// The list is cached in additionFeeList, so later taps on the fee button reuse it
				// instead of requesting again.
				case WHAT_GET_FEE_DATA_SUCCESS_GET:
					LogUtil.e(TAG, "请求附加费成功！");
				    if (msg.obj != null){
				    	additionFeeList = (List<OrderAdditionBean>) msg.obj;
						OrdersDetailAddFeeAda ordersDetailAddFeeAda	= new OrdersDetailAddFeeAda(inflater, additionFeeList);
					 	order_detail_addfee_lv.setAdapter(ordersDetailAddFeeAda);
					 	
						ViewUtil.setListViewHeightBasedOnChildren(order_detail_addfee_lv);
				    }
					// showAddFee toggles the list. A response that arrives while the list is
					// already open therefore collapses it.
					showAddFee();//默认展开更多操作信息
				    break;
				default:
					;
				}};};


	private Map<String,Object> loginMap=new HashMap<String,Object>();

	/**
	 * The query runs off the UI thread. Its tag "ROD1" matches the receiver registered in
	 * initResource, which is how the result reaches WHAT_GET_DATA.
	 */
	private void requestReceivedOrder(){
			final Thread cThread1 = new Thread() { 
			public void run() {
			super.run();
				OrderQueryRequest.requestData(OrdersDetailActivity.this, 1, "ROD1", 1);
			}   
			};   
			cThread1.start();
	}

	/**
	 * Toggles the fee list. The arrow shows down when collapsed and up when open, and
	 * scrollToBottom gets 0 or 1 to match the new state.
	 */
	private void showAddFee() {
		if (order_detail_addfee_lv.getVisibility() == View.VISIBLE) {//隐藏更多操作
			addfee_btn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down), null);
			order_detail_addfee_lv.setVisibility(View.GONE);
			ViewUtil.scrollToBottom(order_detail_sv, 0);
		}else{//显示更多操作
			addfee_btn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.up), null);
			order_detail_addfee_lv.setVisibility(View.VISIBLE);
			ViewUtil.scrollToBottom(order_detail_sv, 1);
		}
		
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ordersdetail);
		initResource();		
		//个人资料是否完善
		user_data_finish_flag=(Boolean) SPUtil.get(this, "user_data_finish", false);

	}

	private void initResource() {
		Intent intent = getIntent();
		// The current field value, 0, serves as the default, so a missing extra means the
		// take-order mode.
		param=intent.getIntExtra("flag", param);
		orderBeans= (OrderBean) intent.getSerializableExtra("orderBean");
		// The intent must carry a non-null orderBean, because its id is read right away and later
		// used inside the request thread.
		final Long orderId=orderBeans.getId();

		
		// Every dialog and the fee adapter inflate through this one inflater.
		inflater = LayoutInflater.from(getApplicationContext());

		//获取标题栏
        TextView textView = (TextView) findViewById(R.id.title_textview);
        textView.setText(R.string.order_details);
		// 出发地
		order_details_start_tv = (TextView) this.findViewById(R.id.order_details_start_tv);
	// 目的地
		order_details_end_tv = (TextView) this.findViewById(R.id.order_details_end_tv);
		// 箱式
		order_details_box_type_tv = (TextView) this.findViewById(R.id.order_details_box_type_tv);
	// 重量
		order_details_box_weight_tv = (TextView) this.findViewById(R.id.order_details_box_weight_tv); 
		// 场站
		order_details_suitcase_yard_tv = (TextView) this.findViewById(R.id.order_details_suitcase_yard_tv);
		// 特殊需求 
		order_details_special_needs_tv=(TextView) this.findViewById(R.id.order_details_special_needs_tv);
			// 备注消息
		order_details_remark_message_tv = (TextView) this.findViewById(R.id.order_details_remark_message_tv);
			// 运费  实收款
		order_freight_rates_tv = (TextView) this.findViewById(R.id.title2_freight_rates_tv);
			// 运费   实收款
		title2_freight_rates_tvs = (TextView) this.findViewById(R.id.title2_freight_rates_tvs);
			//截关时间
		order_detail_close_time_tv = (TextView) this.findViewById(R.id.title2_close_time_tv);
			//装箱时间
		order_put_case_tv = (TextView) this.findViewById(R.id.title2_put_case_tv);
			//箱号
		order_detail_boxNo_tv = (TextView) this.findViewById(R.id.order_detail_boxNo_tv);
			//箱号
		order_detail_boxNos_tv = (TextView) this.findViewById(R.id.order_detail_boxNos_tv);
			//铅封号
		order_detail_box_seal_tv = (TextView) this.findViewById(R.id.order_detail_box_seal_tv);
			//铅封号
		order_detail_box_seals_tv = (TextView) this.findViewById(R.id.order_detail_box_seals_tv);
			//提箱单号
		order_detail_suitcase_tip_tv = (TextView) this.findViewById(R.id.order_detail_suitcase_tip_tv);
			//提箱单号
		order_detail_suitcase_tips_tv = (TextView) this.findViewById(R.id.order_detail_suitcase_tips_tv);
		//体积
		order_detail_volumes_tv=(TextView) this.findViewById(R.id.order_detail_volumes_tv);
		//附加费
		order_detail_addfee_lv=(ListView) this.findViewById(R.id.order_detail_addfee_lv);
		addfee_btn=(Button)this.findViewById(R.id.addfee_btn);
		order_detail_sv = (ScrollView) findViewById(R.id.order_detail_sv);		
		addfee_rl = (RelativeLayout) findViewById(R.id.addfee_rl);
		order_detail_box_count_tv = (TextView) findViewById(R.id.box_count_tv);//箱数
		
		// 提箱单号整布局
		order_details_relativelayout6= (RelativeLayout)this.findViewById(R.id.order_details_relativelayout6);
		phone_shipper_lmb=(ImageButton)this.findViewById(R.id.phone_shipper_linearlayout);
		phone_shipper_lmb.setOnClickListener(this);	
		Button receive_order_btn = (Button) this.findViewById(R.id.receive_order_btn);//接单按钮
		Button give_up_btn = (Button) this.findViewById(R.id.give_up_btn);//放弃按钮
		give_up_btn.setOnClickListener(this);//放弃接单，返回。
		//请求一条订单的数据
		GetOrderDetailData getOrderDetailData=new GetOrderDetailData();
		// The receivers are registered before the request thread starts, so the detail response
		// cannot arrive before anything is listening.
		getOrderDetailData.regOrderDetailBroadcast(odReceiver, this,mUIHandler);
	//请求操作的结果
			getResultData =new GetResultData(this, mUIHandler);
			getResultAdditionFeeData=new GetResultAdditionFeeData(this, mUIHandler);
		//已接订单的数据
		GetReceivedOrderData getOrdersData=new GetReceivedOrderData();
		rodReceiver = getOrdersData.regOrderBroadcast(this, mUIHandler,"ROD1",rodReceiver);
		
//		请求一条订单的数据
		 UIHelper.showDialogForLoading(this, "正在加载...", true);
		// The detail request runs on its own thread. Its answer comes back through the broadcast
		// registered above as WHAT_GET_DATAS.
		final Thread cThread = new Thread(){  
			public void run(){  
				super.run();
				 OrderDetailRequest.requestData(orderId);
			}   
		};   
		cThread.start();
	
		// Mode 0 enables the receive button only when the status byte is 0 and greys it out
		// otherwise. Mode 1 always enables it as "do order". Modes 9 and 2 reveal the box, seal
		// and bill fields and hide both buttons. Any other value gets no click listener on the
		// receive button.
		switch (param) {
		case 0://再次接单
			if(orderBeans.getStatu()==(byte) 0){
				receive_order_btn.setBackgroundResource(R.drawable.btn_login_false_true);//可点击的接单按钮
				receive_order_btn.setOnClickListener(this);
			}else{
				receive_order_btn.setBackgroundResource(R.drawable.gray_btn_false);//不可点击的接单按钮
				receive_order_btn.setClickable(false);
				receive_order_btn.setFocusable(false);
			}
			receive_order_btn.setText(R.string.receive_order);
			give_up_btn.setText(R.string.back);//返回						
			break;

		case 1://（自己）做单
			receive_order_btn.setBackgroundResource(R.drawable.btn_login_false_true);//可点击的接单按钮
			receive_order_btn.setOnClickListener(this);
			receive_order_btn.setText(R.string.do_order);
			give_up_btn.setText(R.string.give_up);//放弃
			break;

		case 9://抢单成功后
		case 2://详情
			order_detail_boxNo_tv.setVisibility(View.VISIBLE);
			order_detail_boxNos_tv.setVisibility(View.VISIBLE);
			order_detail_box_seal_tv.setVisibility(View.VISIBLE);
			order_detail_box_seals_tv.setVisibility(View.VISIBLE);
			order_detail_suitcase_tip_tv.setVisibility(View.VISIBLE);
			order_detail_suitcase_tips_tv.setVisibility(View.VISIBLE);
			order_details_relativelayout6.setVisibility(View.VISIBLE);//提箱单号整布局显示
			receive_order_btn.setVisibility(View.GONE);
			give_up_btn.setVisibility(View.GONE);
			break;
		}
	}
	
	/**
	 * Public and takes a View, the shape an XML onClick handler needs. A cached fee list is shown
	 * at once. Otherwise the "additionfee" broadcast is registered and a thread requests the fees
	 * by the server order id, and the answer arrives as WHAT_GET_FEE_DATA_SUCCESS_GET.
	 */
	public void onclick_addfee(View view) {
		LogUtil.e(TAG,"查看附加费！");
		if (additionFeeList != null) {
			OrdersDetailAddFeeAda ordersDetailAddFeeAda	= new OrdersDetailAddFeeAda(inflater, additionFeeList);
		 	order_detail_addfee_lv.setAdapter(ordersDetailAddFeeAda);
		 	
			ViewUtil.setListViewHeightBasedOnChildren(order_detail_addfee_lv);
			showAddFee();
		}else {
			//请求附加费的数据
			getResultAdditionFeeData.regBroadcast(addFeeReceiver,"additionfee");
			final Thread cThread = new Thread(){  
				public void run(){  
					super.run();
					  OrderAdditionFeeRequest.requestData("additionfee",orderBean.getId());
				}   
			};   
			cThread.start();
		}
	}
	
	
	/**
	 * Null until the first fee response. After that it is reused, so the fees are requested at
	 * most once per screen.
	 */
	private List<OrderAdditionBean> additionFeeList=null;
	/**
	 * Set when the do-order dialog opens: 1 means one bill number field and 2 means two. The
	 * dialog's submit button reads it, and with 0 the submit does nothing.
	 */
	private int BOX_COUNT_FLAG=0;
	@SuppressLint("InflateParams") @Override
	public void onClick(View arg0) {
		super.onClick(arg0);
		int id=arg0.getId();
		switch (id) {

		case R.id.phone_shipper_linearlayout://致电货主（发货方）
			LogUtil.e(TAG,"致电货主，走了没有？");
			// The contact phone is dialled first and the contact tel only when the phone is null
			// or empty. If both are missing only a log line is written.
			String	shipperPhoneNum = orderBean.getContactPhone();
			String shipperPhoneNums = orderBean.getContactTel();
			LogUtil.e(TAG, "shipperPhoneNum===="+shipperPhoneNum);
			LogUtil.e(TAG, "shipperPhoneNums===="+shipperPhoneNums);
			if (shipperPhoneNum!=null&&!shipperPhoneNum.equals("")) {
				intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + shipperPhoneNum));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}else if(shipperPhoneNums!=null&&!shipperPhoneNums.equals("")){
				intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + shipperPhoneNums));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}else{
				LogUtil.e("TAG", "货源方的电话有误！");
			}
			break;

		case R.id.receive_order_btn://（再次）接单或者做单
		
			// Step one of taking an order: the stored phone and password go to LoginStatuTask. The
			// handler's PASS_CHECK, USER_CHECK and LOGIN_FAIL cases carry the flow on from there.
			if (param==0) {//(再次)接单
				if (orderBean==null) {
					ToastUtil.text("数据请求失败，请稍后请求！");
					break;
				}
				UIHelper.showDialogForLoading(this, "正在加载。。", true);
				LogUtil.e(TAG,"接单");		
				
				LogUtil.e(TAG,"（1）首先判断用户状态，检查用户状态是否是正常状态（用户资料是否通过审核）");			
				//手机号 ,密码
				loginMap.put(LoginActivity.PHONE_NUM,SPUtils.get(
						getApplicationContext(), Const.PHONE, ""));
				loginMap.put(LoginActivity.PASSWORD,SPUtils.get(
						getApplicationContext(), Const.PWD, ""));
				LogUtil.e(TAG, "账号=="+SPUtils.get(getApplicationContext(), Const.PHONE, ""));
				LogUtil.e(TAG, "密码==***");
				LoginStatuTask task=new LoginStatuTask(this,loginMap,mUIHandler);
				task.execute();
				
			}else if(param==1){//做单
				View suitcaseNumView= inflater.inflate(R.layout.dialog_suitcase_num, null);
				TextView fill_suitcase_code_tv = (TextView) suitcaseNumView.findViewById(R.id.fill_suitcase_code_tv);
				
				dialog_suitcase_num_et =(EditText)suitcaseNumView.findViewById(R.id.dialog_suitcase_num_et);
				dialog_suitcase_nums_et=(EditText)suitcaseNumView.findViewById(R.id.dialog_suitcase_nums_et);
				dialog_suitcase_nums_tvs=(TextView)suitcaseNumView.findViewById(R.id.dialog_suitcase_nums_tvs);
				Button dialog_suitcase_num_btn = (Button)suitcaseNumView.findViewById(R.id.dialog_suitcase_num_btn);
				dialog_suitcase_num_btn.setOnClickListener(this);
				if (orderBean!=null) {
					LogUtil.e(TAG, "箱量："+orderBean.getBoxCount());
					LogUtil.e(TAG, "提箱单号"+orderBean.getBlNo());
					// Two input fields are used only when the box count is 2 and the bill number
					// holds a comma. For example, count 2 with "A1,B2" shows two fields, while
					// count 2 with "A1" or count 1 shows one.
					if(orderBean.getBoxCount()==2 && orderBean.getBlNo().contains(",")){
						BOX_COUNT_FLAG=2;
						fill_suitcase_code_tv.setText("请填写提箱单号一：");//箱型箱号体提示
						dialog_suitcase_nums_et.setVisibility(View.VISIBLE);
						dialog_suitcase_nums_tvs.setVisibility(View.VISIBLE);
					}else{
						BOX_COUNT_FLAG=1;
					}
					//填写提箱单的，这里，弹出界面，需要填写提箱单号，
					orderDetailDialog = AlertDialogUtil.orderDetailDialog(this, suitcaseNumView, R.style.MyDialog, false);//不可取消的Dialog
					orderDetailDialog.show();
				}else{
					ToastUtil.text("数据请求失败，请稍后请求！");
				}
			}

			break;
			
		case R.id.give_up_btn://放弃接单,放弃做单
			//返回--首页
			intent = new Intent(OrdersDetailActivity.this,MainActivity.class);//返回首页	
			setResult(param, intent);
			ActivityCollector.removeActivity(OrdersDetailActivity.this); 
			break;
			
		// These three buttons only close the current dialog, without any request.
		case R.id.order_details_do_dialog_back_btn:
		case R.id.order_details_receive_dialog_give_up://放弃接单
			case R.id.user_check_dialog_close_btn:
			if(orderDetailDialog != null){
				orderDetailDialog.dismiss();
				orderDetailDialog=null;
			}
			break;

		// The lock request sends a fresh OrderBean carrying only the intent order's id. The "RO"
		// result receiver is registered before the thread starts, and a success comes back as
		// WHAT_GET_DATA_SUCCESS with param 0.
		case R.id.order_details_receive_dialog_sure://确定接单
			if(orderDetailDialog != null){
				orderDetailDialog.dismiss();
				orderDetailDialog=null;
			}
			LogUtil.e(TAG,"进行接单请求");		
			UIHelper.showDialogForLoading(this, "正在请求接单...", true);
				OrderBean orderBean1=new OrderBean();
				orderBean1.setId(orderBeans.getId());								
				getResultData.regBroadcast(roReceiver, "RO");
				final Thread cThread = new Thread(){  
					public void run(){  
						super.run();
						LockOrderRequest.requestData(param,orderBean1);
					}   
				};   
				cThread.start();			
			break;

		case R.id.order_details_receive_dialog_close_btn:
			// Returns RECEIVED_ORDERS_FLAG together with the server order. The flag set here makes
			// the order centre request its data again when it is reopened.
			Const.ORDERCENTER_GETDATA=true;//回到接单中心后重新请求一次数据
			intent = new Intent(OrdersDetailActivity.this,MainActivity.class);//返回首页				
			Bundle bundle1 = new Bundle(); 
			bundle1.putSerializable("orderBean",orderBean);
			intent.putExtras(bundle1);
			setResult(Const.RECEIVED_ORDERS_FLAG, intent);
			ActivityCollector.removeActivity(OrdersDetailActivity.this); 
			break;
			
		case R.id.dialog_suitcase_num_btn://填写提箱单号
			// Trimming only decides whether the field is empty; the untrimmed text is what gets
			// compared, ignoring case. For example, input "abc" matches a stored "ABC", but "abc "
			// with a trailing space does not.
			if(BOX_COUNT_FLAG==1){
				if(!"".equals(dialog_suitcase_num_et.getText().toString().trim())){
					String blNo=dialog_suitcase_num_et.getText().toString();
					LogUtil.e(TAG, "orderBean.getBlNo()=="+orderBean.getBlNo());
					if(orderBean.getBlNo() != null && orderBean.getBlNo().equalsIgnoreCase(blNo)){
						applyDoOrder();
					}else {
						ToastUtil.text("您的提箱单号不正确，请重新提交！");
					}
				}else{
					ToastUtil.text("请输入正确的提箱单号！");
				}
			}else if(BOX_COUNT_FLAG==2){
				if(!"".equals(dialog_suitcase_num_et.getText().toString().trim())
						&&!"".equals(dialog_suitcase_nums_et.getText().toString().trim())){
					// The two entries are accepted in either order. Inputs "A1" and "B2" match a
					// stored "a1,b2" or "B2,A1", because neither side is trimmed and the case is
					// ignored.
					String blNo=dialog_suitcase_num_et.getText()+","+dialog_suitcase_nums_et.getText();
					String blNos=dialog_suitcase_nums_et.getText()+","+dialog_suitcase_num_et.getText();
					if(orderBean.getBlNo().equalsIgnoreCase(blNo) ||orderBean.getBlNo().equalsIgnoreCase(blNos)){
						applyDoOrder();
					}else {
						LogUtil.e(TAG, "提箱单号不正确!");
						ToastUtil.text("您的提箱单号不正确，请重新提交！");
					}
				}else{
					ToastUtil.text("请输入正确的提箱单号！");
				}
			}
			
				break;
					
		case R.id.user_check_dialog_perfect_btn:
			//个人资料完善
			Const.INTETN_FLAG=0;//intent Reason:来源于个人资料信息的完善
			intent= new Intent(this,DataPerfectOneActivity.class);//手机实名制地址完善信息
			intent.putExtra("param", Const.ORDERS_DETAIL_FLAG);
			// The profile screen is opened for a result, and this screen removes itself from
			// ActivityCollector straight after starting it.
			startActivityForResult(intent,Const.ORDERS_DETAIL_FLAG);
			//启动了新的，此界面关闭。
			ActivityCollector.removeActivity(OrdersDetailActivity.this);
			break;
			
		case R.id.user_check_one_tv:
			// Each of these cases dials the number shown in the matching text view of the review
			// dialog.
			intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + user_check_one_tv.getText()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.user_check_two_tv:
			intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + user_check_two_tv.getText()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.user_check_three_tv:
			intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + user_check_three_tv.getText()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;			
			
		case R.id.user_checking_dialog_close_btn:
			if(orderDetailDialog != null){
				orderDetailDialog.dismiss();
				orderDetailDialog=null;
			}
			break;
					
		case R.id.user_check_ones_tv:
			intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + user_check_ones_tv.getText()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		case R.id.user_check_twos_tv:
			intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + user_check_twos_tv.getText()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			
			
			break;
		case R.id.user_check_threes_tv:
			intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:" + user_check_threes_tv.getText()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
	

		default:
			break;
		}

	}

	/**
	 * Same lock request as the confirm-take path, except the result tag is "TO" and the id comes
	 * from the server copy. It is reached only from the bill number check, where param is 1.
	 */
	private void applyDoOrder() {
		OrderBean orderBeans=new OrderBean();
		orderBeans.setId(orderBean.getId());												
		getResultData.regBroadcast(roReceiver, "TO");
		final Thread cThread = new Thread(){  
			public void run(){  
				super.run();
				LockOrderRequest.requestData(param,orderBeans);
			}   
		};   
		cThread.start();
	}
	


	@Override
	protected void onDestroy() {
		super.onDestroy();
		//取消服务器获取数据的广播注册
		if(odReceiver!=null){
			unregisterReceiver(odReceiver);
		}
		if(roReceiver!=null){
			unregisterReceiver(roReceiver);
		}
		if(rodReceiver!=null){
			unregisterReceiver(rodReceiver);
		}
		// dialog不为空，且正在显示
		if (null != orderDetailDialog && orderDetailDialog.isShowing()){
			orderDetailDialog.dismiss();
		}
	}

	
	/**
	 * Only the first back press (repeat count 0) is handled, and it returns param as the result
	 * like the give-up button. Other keys and repeated back events return false without calling
	 * super.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean falg=false;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {		
			intent = new Intent(OrdersDetailActivity.this,MainActivity.class);//返回首页	
			setResult(param, intent);
			ActivityCollector.removeActivity(OrdersDetailActivity.this); 
			falg=true;
		}
		return falg;
	}
	
	@SuppressLint("ResourceAsColor") 
	private void initUI(OrderBean order,int param) {
		if (param==1) {
			phone_shipper_lmb.setVisibility(View.VISIBLE);
		} else {
			phone_shipper_lmb.setVisibility(View.GONE);
		}
		try {
			//截关时间
		if(StringUtils.getDate(order.getCloseTime().toString())!=null){
			order_detail_close_time_tv.setText("截关时间："
					+StringUtils.getDate(order.getCloseTime().toString()));
		}
		} catch (Exception e) {
		}
		
		try {
			//装箱时间
		if(StringUtils.getDate(order.getHandlingTime().toString())!=null){
			order_put_case_tv.setText("装箱时间："
					+StringUtils.getDate(order.getHandlingTime().toString()));
		}
		} catch (Exception e) {
		}
		
		try {
			//运费

			if(param==Const.MONTH_DETAIL_FLAG){
				title2_freight_rates_tvs.setText("实收款：");
				if (order.getCarrierTruckingFee()!=null) {
					order_freight_rates_tv.setText(
							((order.getCarrierFinalMoney()).doubleValue()+((order.getCarrierAdditionFee()).doubleValue()))+"");
				}				
			} else {
				title2_freight_rates_tvs.setText("运价：");
				if (order.getCarrierTruckingFee()!=null) {
					order_freight_rates_tv.setText(
							""+order.getCarrierTruckingFee());
				}				
			}

		} catch (Exception e) {}
		
		try {
			if(param==1){
				// In mode 1 the raw text is shown. Otherwise splitDest trims it.
				if (order.getOrignPlace() != null) {
					order_details_start_tv.setText(order.getOrignPlace());
				}				
			} else {
				if (order.getOrignPlace() != null) {
					order_details_start_tv.setText(StringUtils.splitDest(order.getOrignPlace()));
				}				
			}

		} catch (Exception e) {}
		
		try {
			if(param==1){
				//目的地
				if (order.getDestPlace() != null) {
					order_details_end_tv.setText(order.getDestPlace());
				}
			} else {
				//目的地
				if (order.getDestPlace() != null) {
					order_details_end_tv.setText(StringUtils.splitDest(order.getDestPlace()));
				}
			}

		} catch (Exception e) {}
		
		try {
		
		// The type is turned into a String and parsed back to an int, for example 2 becomes "2"
		// and then 2. A value that does not parse throws and skips the box type.
		if(order.getCtype()!=null){
			//箱式
			int ctype=Integer.parseInt(
					(order.getCtype()+""));
			order_details_box_type_tv.setText(BoxTypeUtil.getBoxType(ctype));
		}
		} catch (Exception e) {}
		
		try{
		//吨位
		if(order.getRoughWeight()!=null){
			// The raw weight is divided by 1000 before the 吨 suffix, so 25000 shows as "25.0吨".
			order_details_box_weight_tv.setText(
					(order.getRoughWeight().doubleValue())/1000+"吨");
		}
	} 	catch (Exception e) {}
	
	try{
		//场站yard
		if(order.getYard()!=null){
			order_details_suitcase_yard_tv.setText(
					(""+order.getYard())
					);
		}
	} catch (Exception e) {}
	
	try{
			String whitecard="";
			// The 白卡 suffix appears only when the white-card byte is 1, and only if the
			// special-needs text is non-null.
			if (order.getWhiteCard()!=null && order.getWhiteCard()==(byte)1) {
				whitecard="白卡";//
			}
			//特殊需求
			if(order.getUnnormal()!=null){
				order_details_special_needs_tv.setText(order.getUnnormal()+whitecard);
			}
	} catch (Exception e) {}
	
	try{
		//备注
		if(order.getRemark()!=null){
			order_details_remark_message_tv.setText(order.getRemark()+"");		
		}	
	} catch (Exception e) {}
	//体积
	try{
		   //货源方录入的数据，批量货零担货,有时候为0.0
	if(order.getBulk()!=null && order.getBulk().doubleValue() !=0){
		order_detail_volumes_tv.setText(order.getBulk().toString()+"CBM");
	}
	} 	catch (Exception e) {}

	try{
		order.getPiecesCount();
	} 	catch (Exception e) {}
	
	//箱量
	try{
	if(order.getBoxCount()!=null){
		order_detail_box_count_tv.setText(order.getBoxCount().toString());
	}
	} catch (Exception e) {}

		LogUtil.e(TAG,param +"<==param");
	// Box number, seal and fee details are filled only for 2 and MONTH_DETAIL_FLAG. Mode 9 reveals
	// these views in initResource but does not fill them here.
	if((2==param || Const.MONTH_DETAIL_FLAG==param)){//详情
		LogUtil.e(TAG,"走了没有？");
		try{
//		箱号
		if(order.getBoxNo()!=null){
			order_detail_boxNos_tv.setText(order.getBoxNo()+"");
		}
	
		} catch (Exception e) {}
	
//		铅封号
		try{
		if(order.getSealNo()!=null){
			order_detail_box_seals_tv.setText(order.getSealNo()+"");
		}
		} catch (Exception e) {}
		
		//附加费
		try{
			// This view is written with the suitcase fee first. The bill number write below
			// replaces it whenever the bill number is non-null.
			if(order.getSuifcaseFee()!=null){
				order_detail_suitcase_tips_tv.setText(order.getSuifcaseFee()+"");
			}			
		} catch (Exception e) {}
		
//		箱号		
		try{
		if(order.getBoxNo()!=null){
			order_detail_boxNos_tv.setText(order.getBoxNo()+"");
		}
		} catch (Exception e) {}
	
//		铅封号
		try{
		if(order.getSealNo()!=null){
			order_detail_box_seals_tv.setText(order.getSealNo()+"");
		}
		} catch (Exception e) {}
		
//		提箱单号		
		try{
		if(order.getBlNo()!=null){
			order_detail_suitcase_tips_tv.setText(order.getBlNo()+"");
		}
		} catch (Exception e) {}
		
		// The fee row is revealed only in these modes. The button below is clickable only when a
		// non-zero addition fee is present.
		addfee_rl.setVisibility(View.VISIBLE);//附加费界面显示
		LogUtil.e(TAG, "order.getCarrierAdditionFee()=="+order.getCarrierAdditionFee());
		// An absent addition fee counts as none. Equality only matches a boxed Double of exactly 0.0.
		if(order.getCarrierAdditionFee()==null || order.getCarrierAdditionFee().equals(0D)){//从接口获取的
			addfee_btn.setTextColor(getResources().getColor(R.color.reminder_text));//幼灰色
			addfee_btn.setClickable(false);
			addfee_btn.setFocusable(false);
			addfee_btn.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			addfee_btn.setTextColor(getResources().getColor(R.color.logo_color));//橙色
			addfee_btn.setClickable(true);
			addfee_btn.setFocusable(true);
			addfee_btn.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.down), null);
		}

	}

	}
	
	
	/**
	 * The distance is logged in metres, and every whole 25000 counts as one hour, cut down to an
	 * int. For example, 61000 gives 2 hours and 24000 gives 0. The start is the handling time with
	 * "000" appended, turning seconds into milliseconds. The end is the start plus those hours.
	 */
	private void getDoorderTime() {
			//按距离计算时间
		double distance=getDistance();
		LogUtil.e(TAG, "distance-----------------"+distance+"米");			
		int hour= (int)(distance / 25000D);
		LogUtil.e(TAG, "hour-----------------"+hour);			
		Data.startOrderTime=new Date(Long.valueOf(
				orderBean.getHandlingTime()+"000"));//起始时间为服务器返回的装箱时间
		Data.endOrderTime=Util.addTime(Data.startOrderTime, hour);
		LogUtil.e(TAG, "################=="+StringUtils.DateToString(Data.endOrderTime)
		);
	}
	
	private double getDistance() {
		
		// Both places are looked up by their raw strings, so a place missing from the Collectors
		// location map gives a null bean here.
		LocationBean locationBean1=Collectors.getLocationMap().get(orderBean.getOrignPlace());
		LocationBean locationBean2=Collectors.getLocationMap().get(orderBean.getDestPlace());
		// Util.getDistance takes longitude before latitude for each point.
		return Util.getDistance(locationBean1.getLo(),locationBean1.getLa(), locationBean2.getLo(),locationBean2.getLa());
	}

		/**
		 * 过滤本单的时间
		 * 
		 * @return 合适，返回true，不合适，返回false
		 */
		private boolean fifterOrder(OrderBean orderBean) {		
			// Starts as true, so with no earlier order (Data.endOrderTime null) any order passes.
			// Otherwise the handling time must pass both Util.JudgeTimeRange checks: one against
			// startOrderTime plus 12, and one against endOrderTime.
			boolean flag=true;
			Date date=new Date(Long.valueOf(
					orderBean.getHandlingTime()+"000"));//装箱时间
			LogUtil.e(TAG, "Data.endOrderTime==="+Data.endOrderTime);
			if (null!=Data.endOrderTime) {//有接过的单
				LogUtil.e(TAG, "前面有接单未完成的！");
				Date endDate=Util.addTime(Data.startOrderTime, 12);//12小时以后时间
				LogUtil.e(TAG, "date==1"+date);
				LogUtil.e(TAG, "endDate==2"+endDate);
				if (!Util.JudgeTimeRange(date, endDate) 
							||!JudgeTimeRange(date)) {//不合适接单(即没有符合的)
				flag=false;			
				LogUtil.e(TAG, "不能接单！");
				}else {//符合的
					
					LogUtil.e(TAG, "可以接单！");					
				}
				
			}
			return flag;
		}
		
		/**
		 * Reads the shared Data.endOrderTime each time it is called, so getDoorderTime's latest
		 * value is the one used.
		 */
		private boolean JudgeTimeRange(Date date) {
			
			LogUtil.e(TAG, "Data.endOrderTime==1"+Data.endOrderTime);		
			return Util.JudgeTimeRange(date, Data.endOrderTime);
		}


}
