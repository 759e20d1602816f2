/*
 * Shows order counts and income for the week, month, quarter and year. onCreate registers a
 * receiver for the "Payments_detail" action and then starts a thread that requests data under that
 * same name. The reply arrives as a broadcast whose "response" extra is parsed on the UI thread.
 * The payload is decrypted and decoded into IcomeDeailBean, which fills four pairs of count and
 * income labels. The month button opens MonthDetailActivity.
 */
package com.android.cargo.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.cargo.R;
import com.android.cargo.bean.CgKey;
import com.android.cargo.data.ActivityCollector;
import com.android.cargo.data.Const;
import com.android.cargo.request.IncomeDetailPhoneRequest;
import com.android.cargo.request.bean.IcomeDeailBean;
import com.android.cargo.request.bean.RetCodeBean;
import com.android.cargo.util.AesUtil;
import com.android.cargo.util.JsonUtils;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.ToastUtil;
import com.android.cargo.view.UIHelper;

/**
 * 收入详情
 * 
 */
public class IncomeDetailsActivity extends BaseActivity {
	
	private String TAG = "IncomeDetailsActivity";
	/**
	 * Paired count and income labels, one pair per period of the decoded bean.
	 */
	private TextView week_num,week_income,month_num,month_income,quarter_num,
					quarter_income,year_num,year_income;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_incomedetails);
		initResource();
		// Registering before the thread starts means a reply broadcast sent soon after the request
		// is not lost.
		regIncomeDetailsBroadcast();
		Thread cThread=new Thread(){
			@Override
			public void run() {
				super.run();
				// The argument matches the action the receiver filters on.
				IncomeDetailPhoneRequest.requestData("Payments_detail");
			}};
		cThread.start();
	}
	private void initResource() {
		TextView tx = (TextView)findViewById(R.id.title_textview);
		tx.setText(R.string.income_detail_title);
		week_num = (TextView)findViewById(R.id.week_num);
		week_income = (TextView)findViewById(R.id.week_income);
		month_num = (TextView)findViewById(R.id.month_num);
		month_income = (TextView)findViewById(R.id.month_income);
		quarter_num = (TextView)findViewById(R.id.quarter_num);
		quarter_income = (TextView)findViewById(R.id.quarter_income);
		year_num = (TextView)findViewById(R.id.year_num);
		year_income = (TextView)findViewById(R.id.year_income);
		Button month_detail = (Button)findViewById(R.id.month_detail_btn);
		month_detail.setOnClickListener(this);
	}
	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		switch (id) {
		case R.id.month_detail_btn://按月显示详情按钮
			Intent intent = new Intent(IncomeDetailsActivity.this,MonthDetailActivity.class);
			startActivityForResult(intent,Const.INCOMEDETAIL_FLAG);
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
			intent = new Intent(this,MainActivity.class);
			this.setResult(Const.PERSONAL_CENTER_FLAG,intent);// 请求修改客户端返回的标记
			ActivityCollector.removeActivity(this);
		}
		// Unlike the help screen, the key is passed to super after the result is set, so default
		// back handling still runs.
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made in onCreate.
		unregisterReceiver(idReceiver);
	}

	public BroadcastReceiver idReceiver;
	private void regIncomeDetailsBroadcast() {
		idReceiver=new BroadcastReceiver() {
			@Override
			//2.接收返回信息，根据返回信息显示数据、判断来源,并解密
			public void onReceive(Context arg0, Intent intent) {
				final String value=intent.getStringExtra("response");
				LogUtil.e(TAG, "value="+value);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// A null or empty reply changes no labels, but still reaches the dialog
						// close below.
						if (value==null||value.equals("")) {
						}else if(value.equals("1004")){
							ToastUtil.text("获取数据失败，请稍后刷新！");
						}else {
							IcomeDeailBean icomeDeailBean = null;
							try {
								// The same JSON is re-parsed into RetCodeBean for each field read.
								// Each parse yields the same code, message and data.
								int code = JsonUtils.readValue(value,RetCodeBean.class).getCode();
								String msg =  JsonUtils.readValue(value, RetCodeBean.class).getMsg();
								switch (code) {
								case 0:
									// Code 0 with null data shows a toast and leaves the bean
									// null, so the label blocks below change nothing.
									if (JsonUtils.readValue(value, RetCodeBean.class).getData()==null) {
										ToastUtil.text("从服务器得到的数据为空！");
										break;
									}
									// The data field is turned to text and passed with the CgKey
									// key to AesUtil. The result, logged as decrypted, must be
									// JSON for IcomeDeailBean.
									String data=AesUtil.desEncrypt(CgKey.getCgKey(),"aabbccddeeffgghh",JsonUtils.readValue(value, RetCodeBean.class).getData()+""); 
									LogUtil.e("获取到的数据解密后：", data+"");
									icomeDeailBean = JsonUtils.readValue(data,IcomeDeailBean.class);
									break;
									case -1:
										LogUtil.e(TAG, "系统异常！");
										ToastUtil.text("系统异常，请联系客服！");
										break;
									case 28:
										LogUtil.e(TAG, "阿明的服务没开！");
										ToastUtil.text("系统异常，请联系客服！");
										break;
									default:
										LogUtil.e(TAG, "获取数据其他异常");
										ToastUtil.text(msg);
										break;
									}
								} catch (Exception e1) {
									ToastUtil.text("获取数据失败，请稍后刷新！");
								}
								// Each period has its own try, so a missing statistic or a null
								// bean skips only that pair of labels, and they keep their
								// previous text. Example: size 12 and cost 350 give "做单数：12" and
								// "做单收入：350".
								try {
									week_num.setText("做单数："+icomeDeailBean.getWeekStatis().getSize());
									week_income.setText("做单收入："+icomeDeailBean.getWeekStatis().getCost());
								} catch (Exception e) {
								}
								try {
									month_num.setText("做单数："+icomeDeailBean.getMonthStatis().getSize()); 
									month_income.setText("做单收入："+icomeDeailBean.getMonthStatis().getCost());
								} catch (Exception e) {
								}
								try {
									quarter_num.setText("做单数："+icomeDeailBean.getQuarterStatis().getSize());
									quarter_income.setText("做单收入："+icomeDeailBean.getQuarterStatis().getCost());
								} catch (Exception e) {
								}
								try {
									year_num.setText("做单数："+icomeDeailBean.getYearStatis().getSize());
									year_income.setText("做单收入："+icomeDeailBean.getYearStatis().getCost());
								} catch (Exception e) {
								}
							}
							
							// This runs for every branch, including the empty reply and "1004", so
							// the loading dialog always closes once a reply arrives.
							UIHelper.hideDialogForLoading();	//关闭对话框
							
						}
					});
				
			}
		};
		IntentFilter intentToReceiveFilter = new IntentFilter();
		intentToReceiveFilter.addAction("Payments_detail");
		this.registerReceiver(idReceiver, intentToReceiveFilter);
	}
}
