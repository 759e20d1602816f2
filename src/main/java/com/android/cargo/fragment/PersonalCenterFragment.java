/*
 * Builds the personal centre screen. It shows the saved user name, a head photo read from stored
 * preferences or a default image, and an earnings figure derived from finance data. Each time the
 * fragment becomes visible it requests finance data on a background thread. The receiver
 * registered through GetFinanceData is given mUIHandler, which writes the amounts into the text
 * views. Taps open other activities with the same request code; the wipe-cache row instead opens a
 * confirm dialog whose two buttons are routed back into onClick.
 */
package com.android.cargo.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.cargo.R;
import com.android.cargo.activity.BillsAdressActivity;
import com.android.cargo.activity.ChangeHeadPhotoActivity;
import com.android.cargo.activity.ChangePersonalDataActivity;
import com.android.cargo.activity.DataPerfectOneActivity;
import com.android.cargo.activity.HelpUserActivity;
import com.android.cargo.activity.IncomeDetailsActivity;
import com.android.cargo.activity.MessCenterActivity;
import com.android.cargo.activity.SettingActivity;
import com.android.cargo.app.MyApplication;
import com.android.cargo.bean.FinanceBean;
import com.android.cargo.data.Const;
import com.android.cargo.data.GetFinanceData;
import com.android.cargo.request.FinanceRequest;
import com.android.cargo.roundimage.CircularImage;
import com.android.cargo.util.AlertDialogUtil;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.SPUtils;
import com.android.cargo.util.ToastUtil;

import java.math.BigDecimal;

/**
 * 个人信息中心
 */
public class PersonalCenterFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Public and static, so other classes can reach the head image of the most recently created
	 * view.
	 */
	public static CircularImage headImageview;
	private LayoutInflater inflater;
	private View personalCenterView;
	/**
	 * One field reused by every navigation case in onClick; each case overwrites it before
	 * starting an activity.
	 */
	private Intent intent;
	/**
	 * Set when the wipe-cache confirm dialog is shown and set back to null when either of its
	 * buttons closes it, so a stale dialog is never cancelled twice.
	 */
	private Dialog cacheDialog;
	private TextView total_money_tv;
	private TextView can_money_tv;
	private TextView baozhengjin_tv;
	private BroadcastReceiver financeReceiver;
	private String TAG="PersonalCenterFragment";
	private static final int WHAT_GET_DATAS = 101;
	@SuppressLint("HandlerLeak")
	private Handler mUIHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// Earnings are charge minus frozen money, computed with BigDecimal.valueOf. For double
			// amounts this avoids binary rounding: 0.3 minus 0.1 gives 0.2 here, where plain
			// double subtraction gives 0.19999999999999998.
			case WHAT_GET_DATAS:
				if (msg.obj != null) {
					FinanceBean financeBean = (FinanceBean) msg.obj;
					// The total and deposit texts are filled even though initResource hides both
					// views, so only the earnings line is visible.
					total_money_tv.setText("总余额：" + financeBean.getCharge());
					can_money_tv
							.setText("我挣的钱："
									+ BigDecimal.valueOf(financeBean.getCharge()).subtract(BigDecimal.valueOf(financeBean
											.getFrozenMoney())).doubleValue());
					baozhengjin_tv.setText("保证金：" + financeBean.getFrozenMoney());
				}
				break;

			default:
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflater is kept because onClick inflates the confirm dialog's layout later.
		this.inflater = inflater;
		initResource(container);
		return personalCenterView;
	}

	/**
	 * 初始化资源
	 * 
	 * @param container
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void initResource(ViewGroup container) {
		// Inflated without attaching to the container; onCreateView returns it and the fragment
		// system attaches it.
		personalCenterView = inflater.inflate(
				R.layout.fragment_personal_center, container, false);
		headImageview = (CircularImage) personalCenterView
				.findViewById(R.id.head_imageview);
		LinearLayout person_data_linearlayout = (LinearLayout) personalCenterView
				.findViewById(R.id.person_data_linearlayout);
		RelativeLayout income_detail_relativelayout = (RelativeLayout) personalCenterView
				.findViewById(R.id.income_detail_relativelayout);
		RelativeLayout system_setting_relativelayout = (RelativeLayout) personalCenterView
				.findViewById(R.id.system_setting_relativelayout);
		RelativeLayout wipe_cache_relativelayout = (RelativeLayout) personalCenterView
				.findViewById(R.id.wipe_cache_relativelayout);
		RelativeLayout get_bill_adress_rl = (RelativeLayout) personalCenterView
				.findViewById(R.id.get_bill_adress_rl);
		RelativeLayout change_user_data_rl = (RelativeLayout) personalCenterView
				.findViewById(R.id.change_user_data_rl);
		RelativeLayout mess_center_rl = (RelativeLayout) personalCenterView
				.findViewById(R.id.mess_center_rl);
		RelativeLayout help_user_rl = (RelativeLayout) personalCenterView
				.findViewById(R.id.help_user_rl);
		help_user_rl.setOnClickListener(this);
		mess_center_rl.setOnClickListener(this);
		change_user_data_rl.setOnClickListener(this);
		get_bill_adress_rl.setOnClickListener(this);
		system_setting_relativelayout.setOnClickListener(this);
		wipe_cache_relativelayout.setOnClickListener(this);
		headImageview.setOnClickListener(this);
		// The stored photo is read under the key "headphoto". Any Throwable is caught and logged,
		// so a failed read leaves drawable null and the default image is used.
		Drawable drawable = null;
		try {
			drawable = SPUtils.sp_Read_Image(getActivity(), "headphoto");
		} catch (Throwable e) {
			e.printStackTrace();
			LogUtil.e(TAG, "从文件中取图片异常："+e);
		}
		if (drawable != null) {
			headImageview.setImageDrawable(drawable);
		} else {
			headImageview.setImageResource(R.drawable.head_photo);
		}
		total_money_tv = (TextView) personalCenterView
				.findViewById(R.id.total_money_tv);
		can_money_tv = (TextView) personalCenterView
				.findViewById(R.id.can_money_tv);
		can_money_tv.setTextSize(18);
		baozhengjin_tv = (TextView) personalCenterView
				.findViewById(R.id.baozhengjin_tv);
		total_money_tv.setVisibility(View.GONE);
		baozhengjin_tv.setVisibility(View.GONE);
		TextView person_data_cname_tv = (TextView) personalCenterView
				.findViewById(R.id.person_data_cname_tv);
		// The company name comes from shared preferences, with "" as the default when nothing is
		// stored.
		person_data_cname_tv.setText((String) SPUtils.get(MyApplication.getContext(),
				 Const.CNAME, ""));
		person_data_linearlayout.setOnClickListener(this);
		income_detail_relativelayout.setOnClickListener(this);
		// The returned receiver is kept so that onDestroy can unregister it; it delivers finance
		// results to mUIHandler as WHAT_GET_DATAS.
		GetFinanceData getFinanceData = new GetFinanceData();
		financeReceiver = getFinanceData.regFinanceBroadcast(financeReceiver,
				getActivity(), mUIHandler);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// A new request thread starts on every switch to visible, so the balances are reloaded
		// each time the user returns to this page.
		if (isVisibleToUser) {
			Thread cThread = new Thread() {
				public void run() {
					super.run();
					FinanceRequest.requestData("finance");
				}
			};
			cThread.start();
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The buttons inside the wipe-cache dialog also use this listener. The confirm button
		// shows the completion toast and closes the dialog.
		case R.id.logout_sure_btn:
			ToastUtil.text("清除完毕！");
			if (cacheDialog != null) {
				cacheDialog.cancel();
				cacheDialog = null;
			}
			break;

		case R.id.logout_dismiss_btn:
			if (cacheDialog != null) {
				cacheDialog.cancel();
				cacheDialog = null;
			}
			break;
		
		case R.id.person_data_linearlayout:
			intent = new Intent(getActivity(), ChangePersonalDataActivity.class);
			startActivityForResult(intent, Const.PERSONAL_CENTER_FLAG);
			break;
		
		// Tapping the head photo opens the photo-changing screen; like the other navigation cases,
		// it passes PERSONAL_CENTER_FLAG as the request code.
		case R.id.head_imageview:
			intent = new Intent(getActivity(), ChangeHeadPhotoActivity.class);
			startActivityForResult(intent, Const.PERSONAL_CENTER_FLAG);
			break;
			
		case R.id.income_detail_relativelayout:
			intent = new Intent(getActivity(), IncomeDetailsActivity.class);
			startActivityForResult(intent, Const.PERSONAL_CENTER_FLAG);
			break;
			
		case R.id.change_user_data_rl://修改个人信息
			// Tells DataPerfectThreeActivity, the last page of this flow, that it was opened from the
			// personal centre (OrdersDetailActivity sets 0). It stays set after that activity closes.
			Const.INTETN_FLAG=1;
			intent = new Intent(getActivity(), DataPerfectOneActivity.class);
			// The "param" extra tells the opened activity that the personal centre launched it.
			intent.putExtra("param", Const.PERSONAL_CENTER_FLAG);
			startActivityForResult(intent, Const.PERSONAL_CENTER_FLAG);
			break;
			
		case R.id.mess_center_rl://消息中心
			intent = new Intent(getActivity(), MessCenterActivity.class);
			intent.putExtra("param", Const.PERSONAL_CENTER_FLAG);
			startActivityForResult(intent, Const.PERSONAL_CENTER_FLAG);
			break;
			
		case R.id.wipe_cache_relativelayout:
			// Inflated with a null root because the dialog, not a parent layout, owns this view.
			View logoutView = inflater.inflate(R.layout.dialog_log_out, null);
			TextView sure_logout_tv = (TextView) logoutView
					.findViewById(R.id.sure_logout_tv);
			sure_logout_tv.setText("您确定要清除内存？");
			// A new dialog and view are built on every tap; the button listeners are attached to
			// this fresh view after it is shown.
			cacheDialog = AlertDialogUtil.orderDetailDialog(getActivity(),
					logoutView, R.style.MyDialogs, false);
			cacheDialog.show();
			Button logout_sure_btn = (Button) logoutView
					.findViewById(R.id.logout_sure_btn);
			Button logout_dismiss_btn = (Button) logoutView
					.findViewById(R.id.logout_dismiss_btn);
			logout_sure_btn.setOnClickListener(this);
			logout_dismiss_btn.setOnClickListener(this);
			break;
			
		case R.id.system_setting_relativelayout:
			intent = new Intent(getActivity(), SettingActivity.class);
			startActivityForResult(intent, Const.PERSONAL_CENTER_FLAG);
			break;
			
		case R.id.get_bill_adress_rl:
			intent = new Intent(getActivity(), BillsAdressActivity.class);
			startActivityForResult(intent, Const.PERSONAL_CENTER_FLAG);
			break;
			
		case R.id.help_user_rl:
			intent = new Intent(getActivity(), HelpUserActivity.class);
			startActivityForResult(intent, Const.PERSONAL_CENTER_FLAG);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The receiver is unregistered from the same activity that registered it, and only if
		// registration returned one.
		if (financeReceiver != null) {
			getActivity().unregisterReceiver(financeReceiver);
		}
	}
}
