/*
 * Shows the stored driver name and restores six bank and emergency-contact fields from SPUtil. On
 * Next it requires a bank name and a card number that passes StringUtils.checkBankCard. After
 * saving the six fields, it rebuilds a TruckerBean from the SPUtil keys of both pages and posts it
 * through SubmitUserDataTask. A handler message with what 0 then opens DataPerfectThreeActivity
 * for a result, while the Back button returns USER_PERFECT_FLAG_1 as the result code without
 * submitting.
 */
package com.android.cargo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.cargo.R;
import com.android.cargo.bean.TruckerBean;
import com.android.cargo.data.ActivityCollector;
import com.android.cargo.data.Const;
import com.android.cargo.task.SubmitUserDataTask;
import com.android.cargo.util.JsonUtils;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.SPUtil;
import com.android.cargo.util.SPUtils;
import com.android.cargo.util.StringUtils;
import com.android.cargo.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 完善个人信息第二步
 * 
 * Second page of the driver profile: bank details and an emergency contact. It resubmits the
 * whole profile, including the page-one fields read back from SPUtil.
 */
public class DataPerfectTwoActivity extends BaseActivity {
	private Button data_perfect_two_last;
	private Button data_perfect_two_next;

	private Intent intent;

	private EditText user_belong_bank_et;
	private EditText user_card_no_et;
	private EditText user_open_bank_et;
	private EditText user_friends_name_et;
	private EditText user_friends_phone_et;
	private EditText user_friends_adress_et;

	private String TAG = "DataPerfectTwoActivity";

	/**
	 * Copied from the "param" extra set by page one; it selects the button labels and is forwarded
	 * to page three.
	 */
	private int intent_flag = 0;

	private Map<String, Object> submitMap = new HashMap<String, Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_perfect_two);
		initResource();
	}

	/**
	 * 初始化资源控件
	 * 
	 */
	private void initResource() {
		intent = getIntent();
		intent_flag = intent.getIntExtra("param", 0);
		// The cast needs the stored name to be a String; the "" default shows a blank name.
		String name = (String) SPUtil.get(this, Const.CNAME, "");
		((TextView) findViewById(R.id.title_textview)).setText(R.string.title_activity_data_perfect_two);
		TextView data_perfect_two_name = (TextView) findViewById(R.id.data_perfect_two_name);
		data_perfect_two_name.setText(name);

		user_belong_bank_et = (EditText) findViewById(R.id.user_belong_bank_et);
		user_card_no_et = (EditText) findViewById(R.id.user_card_no_et);
		// The 23-character limit counts what is displayed, including the spaces
		// bankCardNumAddSpace inserts. Spaces are removed only when submitting.
		user_card_no_et.setFilters(new InputFilter[] { new InputFilter.LengthFilter(23) });
		StringUtils.bankCardNumAddSpace(user_card_no_et);// 银行卡自动加空格
		user_open_bank_et = (EditText) findViewById(R.id.user_open_bank_et);
		user_friends_name_et = (EditText) findViewById(R.id.user_friends_name_et);
		user_friends_phone_et = (EditText) findViewById(R.id.user_friends_phone_et);
		user_friends_adress_et = (EditText) findViewById(R.id.user_friends_adress_et);

		data_perfect_two_last = (Button) findViewById(R.id.data_perfect_two_last);
		data_perfect_two_next = (Button) findViewById(R.id.data_perfect_two_next);

		data_perfect_two_last.setOnClickListener(this);
		data_perfect_two_next.setOnClickListener(this);

		// Values from an earlier visit are restored; missing keys give empty text.
		user_belong_bank_et.setText(SPUtil.get(this, Const.BELONG_BANK, "") + "");
		user_card_no_et.setText(SPUtil.get(this, Const.CARD_NO, "") + "");
		user_open_bank_et.setText(SPUtil.get(this, Const.OPEN_BANK, "") + "");
		user_friends_name_et.setText(SPUtil.get(this, Const.FRIEND_NAME, "") + "");
		user_friends_phone_et.setText(SPUtil.get(this, Const.FRIEND_PHONE, "") + "");
		user_friends_adress_et.setText(SPUtil.get(this, Const.FEIEND_ADRESS, "") + "");

		/** 如果是从订单详情中跳转过来 则更新按钮显示 */
		if (intent_flag == Const.ORDERS_DETAIL_FLAG) {
			data_perfect_two_last.setText("上一步");
			data_perfect_two_next.setText("下一步");
		} else if (intent_flag == Const.PERSONAL_CENTER_FLAG) {
			data_perfect_two_last.setText("上一页");
			data_perfect_two_next.setText("下一页");
		}

	}

	/**
	 * Created while the activity is constructed on the main thread, so its callbacks run there and
	 * may start activities.
	 */
	@SuppressLint("HandlerLeak")
	private Handler mUIHandler = new Handler() {
		@SuppressLint("InflateParams")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:// 执行网络请求成功
				intent = new Intent(DataPerfectTwoActivity.this, DataPerfectThreeActivity.class);
				// Page three receives the flag under the key "prarm", so that page must read this
				// exact key.
				intent.putExtra("prarm", intent_flag);
				startActivityForResult(intent, Const.USER_PERFECT_FLAG_2);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 点击事件监听的方法
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		switch (id) {
		case R.id.data_perfect_two_last:// 上一页按钮
			intent = new Intent(this, DataPerfectOneActivity.class);
			// Nothing on this page is saved or submitted when going back, so edits made since the
			// last successful Next are not stored.
			setResult(Const.USER_PERFECT_FLAG_1, intent);
			ActivityCollector.removeActivity(this);
			break;
		case R.id.data_perfect_two_next:// 下一页按钮
			String belongBank = user_belong_bank_et.getText().toString();
			// Spaces shown in the card field are stripped before validation and storage.
			String cardNo = StringUtils.removeSpace(user_card_no_et.getText().toString());
			String openBank = user_open_bank_et.getText().toString();
			String friendName = user_friends_name_et.getText().toString();
			String friendPhone = user_friends_phone_et.getText().toString();
			String friendAdress = user_friends_adress_et.getText().toString();

			// Only the bank name and card number are required; the other four fields may be empty
			// and are still saved.
			if (belongBank == null || belongBank.equals("")) {
				ToastUtil.text("请输入所属银行！");
			} else if (cardNo == null || cardNo.equals("") || !StringUtils.checkBankCard(cardNo)) {
				ToastUtil.text("请输入正确的银行卡号！");
			} else {
				// Saved before the bean is built, because the bean is filled from SPUtil, not from
				// these local variables.
				SPUtil.put(this, Const.BELONG_BANK, belongBank);
				SPUtil.put(this, Const.CARD_NO, cardNo);
				SPUtil.put(this, Const.OPEN_BANK, openBank);
				SPUtil.put(this, Const.FRIEND_NAME, friendName);
				SPUtil.put(this, Const.FRIEND_PHONE, friendPhone);
				SPUtil.put(this, Const.FEIEND_ADRESS, friendAdress);

				TruckerBean truckerBean = new TruckerBean();
				truckerBean.setCname(SPUtil.get(this, Const.CNAME, "") + "");
				// The page-one codes were stored on that page; Byte.parseByte here depends on them
				// being present.
				truckerBean.setSex(Byte.parseByte(SPUtil.get(this, Const.SEX, "") + ""));
				truckerBean.setPagerId(SPUtil.get(this, Const.ID_CARD, "") + "");
				truckerBean.setPlateNo(SPUtil.get(this, Const.LICENSE, "") + "");
				truckerBean.setWhiteCard(Byte.parseByte(SPUtil.get(this, Const.WHITE_CARD, "") + ""));
				truckerBean.setWeightTrucker(Byte.parseByte(SPUtil.get(this, Const.FULL_CAR, "") + ""));
				truckerBean.setSpeciality(Byte.parseByte(SPUtil.get(this, Const.IMPORT, "") + ""));
				truckerBean.setBankName(SPUtil.get(this, Const.BELONG_BANK, "") + "");
				truckerBean.setBankNo(SPUtil.get(this, Const.CARD_NO, "") + "");
				truckerBean.setDepositBank(SPUtil.get(this, Const.OPEN_BANK, "") + "");
				truckerBean.setEmergenceName(SPUtil.get(this, Const.FRIEND_NAME, "") + "");
				truckerBean.setEmergencePhoe(SPUtil.get(this, Const.FRIEND_PHONE, "") + "");
				truckerBean.setAddress(SPUtil.get(this, Const.FEIEND_ADRESS, "") + "");

				// As on page one, this defaults to 1 and the stored value must be a Long.
				Long userId = (Long) SPUtils.get(this, Const.USER_ID, (long) 1);
				String content = JsonUtils.writeValueAsString(truckerBean);

				LogUtil.e(TAG, "userId===" + userId);
				LogUtil.e(TAG, "content===" + content);
				LogUtil.e(TAG, "truckerBean.getAddress()===" + truckerBean.getAddress());

				// The map is reused; both keys are overwritten on every submission.
				submitMap.put("account", userId);
				submitMap.put("content", content);

				// Same task as page one but with USER_PERFECT_FLAG_2, and the result comes back to
				// mUIHandler.
				SubmitUserDataTask submitUserDataTask = new SubmitUserDataTask(this, submitMap, truckerBean.getCname(), mUIHandler, Const.USER_PERFECT_FLAG_2);
				submitUserDataTask.execute();
			}
			break;
		default:
			break;
		}

	}

}
