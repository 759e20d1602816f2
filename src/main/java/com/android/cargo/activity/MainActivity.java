/*
 * Hosts the app's four-tab main screen: four fragments sit in a ViewPager, and four bottom buttons
 * move the pager to a page. When the page changes, onPageSelected calls setButton, which restyles
 * all four buttons and the title, so clicks and swipes take the same styling path. onCreate also
 * calls JPushUtil.setAlia, adds the activity to ActivityCollector and starts LocationService.
 * onActivityResult reads result codes from child activities and either switches page or reloads
 * the personal-center head image from saved preferences. Pressing back opens a confirm dialog
 * instead of leaving.
 */
package com.android.cargo.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.cargo.R;
import com.android.cargo.ada.AbFragmentPagerAdapter;
import com.android.cargo.app.MyApplication;
import com.android.cargo.data.ActivityCollector;
import com.android.cargo.data.Const;
import com.android.cargo.fragment.OrderCenterFragment;
import com.android.cargo.fragment.OrderHistoryFragment;
import com.android.cargo.fragment.PersonalCenterFragment;
import com.android.cargo.fragment.ReceivedOrdersFragment;
import com.android.cargo.service.LocationService;
import com.android.cargo.util.JPushUtil;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.SPUtils;

import java.util.ArrayList;

@SuppressLint("CutPasteId")
public class MainActivity extends FragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

	private TextView titleTv;
	private Button orderCenterBtn, receivedOrdersBtn, orderHistoryBtn,personalCenterBtn;
	/**
	 * Static, so its value outlives this activity instance and is shared with any other class that
	 * reads it.
	 */
	public static int intent_falg = 0;
	private ViewPager mainFragmentVp;
	private String TAG = "MainActivity"; 
	public ArrayList<Fragment> fragments = new ArrayList<Fragment>();


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before the content view is inflated, so the window pans to keep a focused field
		// visible instead of being resized when the soft keyboard opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		JPushUtil.setAlia(this);
		ActivityCollector.addActivity(this);
		LogUtil.e(TAG,"MainActivity");
		initResource();
		LocationService.actionStart(getApplicationContext());
	}
	@SuppressLint("NewApi") 
	private void initResource() {
		Intent intent= getIntent();
		// The current static value is the default, so an intent without the extra keeps the last
		// value: if it was 2 and the extra is absent, it stays 2 until onActivityResult resets it
		// to 0.
		intent_falg = intent.getIntExtra("intent_falg", intent_falg);
		LogUtil.e(TAG, "intent_falg======1"+intent_falg);
		// The order added here fixes the page indices 0 to 3 that setButton, onClick and the Const
		// flags used in onActivityResult all rely on.
		fragments.add(new OrderCenterFragment());
		fragments.add(new ReceivedOrdersFragment());
		fragments.add(new OrderHistoryFragment());
		fragments.add(new PersonalCenterFragment());
		

		titleTv = (TextView) findViewById(R.id.title_textview);
		titleTv.setText(R.string.orders_center);
		
		orderCenterBtn = (Button) findViewById(R.id.order_center_button);
		receivedOrdersBtn = (Button) findViewById(R.id.received_orders_button);
		orderHistoryBtn = (Button) findViewById(R.id.order_history_button);
		personalCenterBtn = (Button) findViewById(R.id.personal_center_button);
		orderCenterBtn.setOnClickListener(this);
		receivedOrdersBtn.setOnClickListener(this);
		orderHistoryBtn.setOnClickListener(this);
		personalCenterBtn.setOnClickListener(this);
		// The pager starts on page 0 and the page listener is attached only later, so the first
		// tab is given its selected look by hand here.
		orderCenterBtn.setBackgroundResource(R.drawable.main_btn_true);
		orderCenterBtn.setCompoundDrawablesWithIntrinsicBounds(null,getResources().getDrawable(R.drawable.order_true), null, null);
	
		mainFragmentVp = (ViewPager) findViewById(R.id.main_fragment_viewpager);
		AbFragmentPagerAdapter fp = new AbFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		mainFragmentVp.setAdapter(fp);
		// With four pages, a limit of 4 keeps every fragment attached instead of destroying pages
		// that are swiped away, so each keeps its views and state.
		mainFragmentVp.setOffscreenPageLimit(4);
		mainFragmentVp.setOnPageChangeListener(this);
	}

	/**
	 * Each case sets the title, gives button i the selected background and "true" icon, and resets
	 * the other three to the "false" look; an index outside 0 to 3 changes nothing.
	 */
	protected void setButton(int i)
	{
		switch (i) {
		case 0:
			titleTv.setText(R.string.orders_center);
			orderCenterBtn.setBackgroundResource(R.drawable.main_btn_true);
			orderCenterBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.order_true), null, null);
			receivedOrdersBtn.setBackgroundResource(R.drawable.main_btn_false);
			receivedOrdersBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.received_false), null, null);
			orderHistoryBtn.setBackgroundResource(R.drawable.main_btn_false);
			orderHistoryBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.order_history_false), null, null);
			personalCenterBtn.setBackgroundResource(R.drawable.main_btn_false);
			personalCenterBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.personal_false), null, null);
			break;
		case 1:
			titleTv.setText(R.string.received_orders);
			receivedOrdersBtn.setBackgroundResource(R.drawable.main_btn_true);
			receivedOrdersBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.received_true), null, null);
			orderCenterBtn.setBackgroundResource(R.drawable.main_btn_false);
			orderCenterBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.order_false), null, null);
			orderHistoryBtn.setBackgroundResource(R.drawable.main_btn_false);
			orderHistoryBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.order_history_false), null, null);
			personalCenterBtn.setBackgroundResource(R.drawable.main_btn_false);
			personalCenterBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.personal_false), null, null);
			break;
		case 2:
			titleTv.setText(R.string.order_historys);
			orderHistoryBtn.setBackgroundResource(R.drawable.main_btn_true);
			orderHistoryBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.order_history_true), null, null);
			orderCenterBtn.setBackgroundResource(R.drawable.main_btn_false);
			orderCenterBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.order_false), null, null);
			receivedOrdersBtn.setBackgroundResource(R.drawable.main_btn_false);
			receivedOrdersBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.received_false), null, null);
			personalCenterBtn.setBackgroundResource(R.drawable.main_btn_false);
			personalCenterBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.personal_false), null, null);			
            break;
		case 3:
			titleTv.setText(R.string.personal_centers);
			personalCenterBtn.setBackgroundResource(R.drawable.main_btn_true);
			personalCenterBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.personal_true), null, null);
			orderCenterBtn.setBackgroundResource(R.drawable.main_btn_false);
			orderCenterBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.order_false), null, null);
			orderHistoryBtn.setBackgroundResource(R.drawable.main_btn_false);
			orderHistoryBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.order_history_false), null, null);
			receivedOrdersBtn.setBackgroundResource(R.drawable.main_btn_false);
			receivedOrdersBtn.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.received_false), null, null);	
			break;
		}		
	
	}
	@SuppressLint("ResourceAsColor")
	@TargetApi(11)
	public void onClick(View v) {
		// Clicks only move the pager; restyling happens through onPageSelected, which calls
		// setButton.
		int id = v.getId();
		switch (id) {
		case R.id.order_center_button:
			mainFragmentVp.setCurrentItem(0);
			break;
		case R.id.received_orders_button:
			mainFragmentVp.setCurrentItem(1);
			break;
		case R.id.order_history_button:
			mainFragmentVp.setCurrentItem(2);
			orderHistoryBtn.setBackgroundResource(R.drawable.main_btn_true);
			break;
		case R.id.personal_center_button:
			mainFragmentVp.setCurrentItem(3);
			break;
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@SuppressLint("NewApi") 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reset on every result, whatever the result code.
		intent_falg=0;
		// The result code is passed straight to setCurrentItem, so each Const flag must equal the
		// index of its page in fragments.
		if (resultCode==Const.ORDERS_CENTER_FLAG) {
			mainFragmentVp.setCurrentItem(Const.ORDERS_CENTER_FLAG);
		}else if (resultCode==Const.RECEIVED_ORDERS_FLAG) {
			// These static flags live on other classes, so the values set here stay in effect
			// after this activity.
			ReceivedOrdersFragment.init = true;
			Const.ORDERCENTER_FLAG = 0;
			mainFragmentVp.setCurrentItem(Const.RECEIVED_ORDERS_FLAG);
		}else if (resultCode == Const.PERSONAL_CENTER_FLAG) {
            Drawable userHeadPic = null;

            // Throwable is caught so any failure while reading the saved image, errors included,
            // leaves userHeadPic null and falls back to the default picture.
            try {
                userHeadPic = SPUtils.sp_Read_Image(this, "headphoto");

            }catch (Throwable e) {
                e.printStackTrace();
                LogUtil.e(TAG,"从文件中取图片异常："+e);
            }



			// Uses the static headImageview on PersonalCenterFragment, which must already have
			// been set by that fragment before this result arrives.
			if (userHeadPic != null){
					PersonalCenterFragment.headImageview.setImageDrawable(userHeadPic);

			} else{
					PersonalCenterFragment.headImageview.setImageResource(R.drawable.head_photo);

			}
		}

	}
	
	/**
	 * The confirm button casts context to Activity, so callers must pass an Activity; it finishes
	 * that activity and then calls MyApplication.exit().
	 */
	private Dialog ExitDialog(Context context) {//退出程序提示	
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.logo);
		builder.setTitle(R.string.dialog_sysmessage);	
		builder.setMessage(R.string.dialog_sureexit);
		builder.setPositiveButton(R.string.dialog_sure, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int whichButton) {
				((Activity) context).finish();
				MyApplication.exit();
			}
		});
		// Does nothing itself; the AlertDialog dismisses on any button press.
		builder.setNegativeButton(R.string.dialog_cancel, new DialogInterface.OnClickListener() {			
			public void onClick(DialogInterface dialog, int whichButton) {			
				return;
			}
		});
		return builder.create();
	}

	/**
	 * Empty, but required by ViewPager.OnPageChangeListener.
	 */
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int i) {
		setButton(i);
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean falg = false;
		// Only the first back event (repeat count 0) opens the dialog and returns true to consume
		// it. Held-down repeats and every other key return false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK //返回键 
				&& event.getRepeatCount() == 0) {
			falg = true;
			Dialog dialogExit = ExitDialog(this);
			dialogExit.show();
		}
		return falg;
	}


}
