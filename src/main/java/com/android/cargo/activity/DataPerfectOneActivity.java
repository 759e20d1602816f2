/*
 * Runs the first page of the driver profile form. It restores the name, ID number, plate and four
 * two-way choices from SPUtil, validates them, and submits the profile through SubmitUserDataTask.
 * Each radio toggle writes its code to SPUtil at once through onCheckedChanged, but the text
 * fields are saved only when Next passes validation. The submitted TruckerBean is then rebuilt
 * from SPUtil, so both paths must have run first. A handler message with what 0 opens
 * DataPerfectTwoActivity for a result, and intent_flag, read from the "param" extra, picks the
 * button labels and where Back returns.
 */
package com.android.cargo.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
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
import com.android.cargo.util.ToastUtil;
import com.android.cargo.util.UserIdUtil;

import java.util.HashMap;
import java.util.Map;

public class DataPerfectOneActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

	private Button data_perfect_one_dismiss;
	private Button data_perfect_one_next;

	/**
	 * Holds the launching intent after initResource, and is later reused for the next-page intent
	 * or the result intent.
	 */
	private Intent intent;// 意图
	/**
	 * Compared against Const.PERSONAL_CENTER_FLAG and Const.ORDERS_DETAIL_FLAG. It is 0 when the
	 * extra is missing; then the labels stay as in the layout and backDismiss does nothing.
	 */
	private int intent_flag;
	private String TAG = "DataPerfectOneActivity";
	/**
	 * Set only by the handler after a submission; backDismiss reads it to decide whether to clear
	 * the stored draft.
	 */
	private boolean submit_flag = false;// 记录用户是否点击下一步提交过用户信息

	private EditText user_name_et;// 姓名框
	private EditText user_id_card_et;// 身份证号码
	private EditText user_license_num_et;// 车牌号码

	private RadioButton user_sex_nan_radio;
	private RadioButton user_sex_nv_radio;

	private RadioButton user_import_radio;
	private RadioButton user_exit_radio;

	private RadioButton user_is_full_car_radio;// 是否是重车司机
	private RadioButton user_no_full_car_radio;// 不是重车司机

	private RadioButton user_is_white_card_radio;// 是白卡
	private RadioButton user_no_white_card_radio;// 不是白卡

	/**
	 * Reused across submissions; the "account" and "content" keys are overwritten each time rather
	 * than accumulating.
	 */
	private Map<String, Object> submitMap = new HashMap<String, Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_data_perfect_one);
		initResource();
	}

	/**
	 * 初始化资源
	 * 
	 */
	private void initResource() {
		intent = getIntent();
		intent_flag = intent.getIntExtra("param", 0);
		((TextView) findViewById(R.id.title_textview)).setText(R.string.title_activity_user_finish_one);
		user_name_et = (EditText) findViewById(R.id.user_name_et);
		user_id_card_et = (EditText) findViewById(R.id.user_id_card_et);
		user_license_num_et = (EditText) findViewById(R.id.user_license_num_et);

		user_sex_nan_radio = (RadioButton) findViewById(R.id.user_sex_nan_radio);
		user_sex_nv_radio = (RadioButton) findViewById(R.id.user_sex_nv_radio);

		user_import_radio = (RadioButton) findViewById(R.id.user_import_radio);
		user_exit_radio = (RadioButton) findViewById(R.id.user_exit_radio);

		user_is_full_car_radio = (RadioButton) findViewById(R.id.user_is_full_car_radio);
		user_no_full_car_radio = (RadioButton) findViewById(R.id.user_no_full_car_radio);

		user_is_white_card_radio = (RadioButton) findViewById(R.id.user_is_white_card_radio);
		user_no_white_card_radio = (RadioButton) findViewById(R.id.user_no_white_card_radio);

		data_perfect_one_dismiss = (Button) findViewById(R.id.data_perfect_one_dismiss);
		data_perfect_one_next = (Button) findViewById(R.id.data_perfect_one_next);

		// Listeners are registered before the stored choices are restored below, so each
		// setChecked call fires onCheckedChanged and writes the same code back to SPUtil.
		user_sex_nan_radio.setOnCheckedChangeListener(this);
		user_sex_nv_radio.setOnCheckedChangeListener(this);
		user_import_radio.setOnCheckedChangeListener(this);
		user_exit_radio.setOnCheckedChangeListener(this);
		user_is_full_car_radio.setOnCheckedChangeListener(this);
		user_no_full_car_radio.setOnCheckedChangeListener(this);
		user_is_white_card_radio.setOnCheckedChangeListener(this);
		user_no_white_card_radio.setOnCheckedChangeListener(this);

		data_perfect_one_dismiss.setOnClickListener(this);
		data_perfect_one_next.setOnClickListener(this);

		// Concatenating with "" turns any stored type into a String for setText; a missing key
		// shows an empty field.
		user_name_et.setText(SPUtil.get(this, Const.CNAME, "") + "");

		// Only "1" or "0" selects a button. Any other stored value, including the empty default,
		// leaves both unchecked, so validation forces a choice.
		if ((SPUtil.get(this, Const.SEX, "") + "").equals("1")) {
			user_sex_nan_radio.setChecked(true);
		} else if ((SPUtil.get(this, Const.SEX, "") + "").equals("0")) {
			user_sex_nv_radio.setChecked(true);
		}

		user_id_card_et.setText(SPUtil.get(this, Const.ID_CARD, "") + "");

		user_license_num_et.setText(SPUtil.get(this, Const.LICENSE, "") + "");

		// Business codes: import is "0", export is "1".
		if ((SPUtil.get(this, Const.IMPORT, "") + "").equals("0")) {
			user_import_radio.setChecked(true);
		} else if ((SPUtil.get(this, Const.IMPORT, "") + "").equals("1")) {
			user_exit_radio.setChecked(true);
		}

		// Heavy-truck codes are yes "0" and no "1", the reverse of the white card codes below.
		if ((SPUtil.get(this, Const.FULL_CAR, "") + "").equals("0")) {
			user_is_full_car_radio.setChecked(true);
		} else if ((SPUtil.get(this, Const.FULL_CAR, "") + "").equals("1")) {
			user_no_full_car_radio.setChecked(true);
		}

		if ((SPUtil.get(this, Const.WHITE_CARD, "") + "").equals("1")) {
			user_is_white_card_radio.setChecked(true);
		} else if ((SPUtil.get(this, Const.WHITE_CARD, "") + "").equals("0")) {
			user_no_white_card_radio.setChecked(true);
		}

		/** 判断是从个人中心还是订单详情中跳转过来的个人资料界面 */
		if (intent_flag == Const.PERSONAL_CENTER_FLAG) {
			data_perfect_one_dismiss.setText("返回");
			data_perfect_one_next.setText("下一页");
		} else if (intent_flag == Const.ORDERS_DETAIL_FLAG) {
			data_perfect_one_dismiss.setText("取消");
			data_perfect_one_next.setText("下一步");
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler mUIHandler = new Handler() {
		@SuppressLint("InflateParams")
		@Override
		public void handleMessage(Message msg) {
			// Only what == 0 leads onward; any other value is ignored, leaving the user on this
			// page to try again.
			switch (msg.what) {
			case 0:// 执行网络请求成功
				submit_flag = true;
				intent = new Intent(DataPerfectOneActivity.this, DataPerfectTwoActivity.class);
				// Page two reads the flag from the "param" extra to choose matching button labels.
				intent.putExtra("param", intent_flag);
				startActivityForResult(intent, Const.USER_PERFECT_FLAG_1);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 点击事件监听
	 */
	@Override
	public void onClick(View view) {
		super.onClick(view);
		int id = view.getId();
		switch (id) {
		case R.id.data_perfect_one_dismiss:// 取消
			backDismiss();
			break;
		case R.id.data_perfect_one_next:// 下一步
			String userName = user_name_et.getText().toString();
			String userIdCard = user_id_card_et.getText().toString();
			String userLicenseNum = user_license_num_et.getText().toString();

			// Checks run in form order and stop at the first failure, so each tap shows at most
			// one toast.
			if (userName == null || userName.equals("")) {
				ToastUtil.text("请输入您的姓名！");
			} else if (!user_sex_nan_radio.isChecked() && !user_sex_nv_radio.isChecked()) {
				ToastUtil.text("请选择您的性别！");
			} else if (userIdCard == null || userIdCard.equals("") || !UserIdUtil.validateCard(userIdCard)) {
				ToastUtil.text("请输入正确的身份证号！");
			} else if (userLicenseNum == null || userLicenseNum.equals("") || userLicenseNum.length() >= 21 || userLicenseNum.length() <= 4) {
				ToastUtil.text("请输入正确的车牌号！");
			} else if (!user_import_radio.isChecked() && !user_exit_radio.isChecked()) {
				ToastUtil.text("请选择擅长业务！");
			} else if (!user_is_full_car_radio.isChecked() && !user_no_full_car_radio.isChecked()) {
				ToastUtil.text("请选择是否重车！");
			} else if (!user_is_white_card_radio.isChecked() && !user_no_white_card_radio.isChecked()) {
				ToastUtil.text("请选择是否白卡！");
			} else {
				// Only the text fields are saved here, because the radio codes were already stored
				// by onCheckedChanged. That is why the bean below reads everything back from
				// SPUtil.
				SPUtil.put(this, Const.CNAME, userName);
				SPUtil.put(this, Const.ID_CARD, userIdCard);
				SPUtil.put(this, Const.LICENSE, userLicenseNum);

				TruckerBean truckerBean = new TruckerBean();
				truckerBean.setCname(SPUtil.get(this, Const.CNAME, "") + "");
				// Byte.parseByte needs a stored code. The checks above ensure one button in each
				// group is checked, and checking a button stores "0" or "1".
				truckerBean.setSex(Byte.parseByte(SPUtil.get(this, Const.SEX, "") + ""));
				truckerBean.setPagerId(SPUtil.get(this, Const.ID_CARD, "") + "");
				truckerBean.setPlateNo(SPUtil.get(this, Const.LICENSE, "") + "");
				truckerBean.setWhiteCard(Byte.parseByte(SPUtil.get(this, Const.WHITE_CARD, "") + ""));
				truckerBean.setWeightTrucker(Byte.parseByte(SPUtil.get(this, Const.FULL_CAR, "") + ""));
				truckerBean.setSpeciality(Byte.parseByte(SPUtil.get(this, Const.IMPORT, "") + ""));

				// Falls back to 1 when no user id is stored; the cast requires the stored value to
				// be a Long.
				Long userId = (Long) SPUtils.get(this, Const.USER_ID, (long) 1);
				String content = JsonUtils.writeValueAsString(truckerBean);

				LogUtil.e(TAG, "userId===" + userId);

				submitMap.put("account", userId);
				submitMap.put("content", content);

				// mUIHandler is handed to the task so the result comes back to the handler above,
				// along with the name and USER_PERFECT_FLAG_1.
				SubmitUserDataTask submitUserDataTask = new SubmitUserDataTask(this, submitMap, truckerBean.getCname(), mUIHandler, Const.USER_PERFECT_FLAG_1);
				submitUserDataTask.execute();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * RadioButton点击监听方法
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int id = buttonView.getId();
		switch (id) {
		case R.id.user_sex_nan_radio:
			// Unchecking a button also fires this callback. Only the newly checked button writes,
			// so each group's code matches its checked button.
			if (isChecked) {
				LogUtil.e(TAG, "性别男！" + "arg1==" + isChecked);
				SPUtil.put(this, Const.SEX, "1");
			}
			break;
		case R.id.user_sex_nv_radio:
			if (isChecked) {
				LogUtil.e(TAG, "性别女！" + "arg1==" + isChecked);
				SPUtil.put(this, Const.SEX, "0");
			}
			break;
		case R.id.user_import_radio:
			if (isChecked) {
				LogUtil.e(TAG, "进口！");
				SPUtil.put(this, Const.IMPORT, "0");
			}
			break;
		case R.id.user_exit_radio:
			if (isChecked) {
				LogUtil.e(TAG, "出口！");
				SPUtil.put(this, Const.IMPORT, "1");
			}
			break;
		case R.id.user_is_full_car_radio:
			if (isChecked) {
				LogUtil.e(TAG, "重车！");
				SPUtil.put(this, Const.FULL_CAR, "0");
			}
			break;
		case R.id.user_no_full_car_radio:
			if (isChecked) {
				LogUtil.e(TAG, "不是重车！");
				SPUtil.put(this, Const.FULL_CAR, "1");
			}
			break;
		case R.id.user_is_white_card_radio:
			if (isChecked) {
				LogUtil.e(TAG, "白卡！");
				SPUtil.put(this, Const.WHITE_CARD, "1");
			}
			break;
		case R.id.user_no_white_card_radio:
			if (isChecked) {
				LogUtil.e(TAG, "不是白卡！");
				SPUtil.put(this, Const.WHITE_CARD, "0");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 监听退出键的方法
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean falg = false;
		// 是否触发按键为back键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			backDismiss();
			// 此处返回false，表示未消费该事件
		}
		return falg;
	}

	/**
	 * 判断从哪儿跳转过来的
	 */
	private void backDismiss() {
		// Opened from the personal center: reports PERSONAL_CENTER_FLAG as the result code and
		// leaves stored data untouched.
		if (intent_flag == Const.PERSONAL_CENTER_FLAG) {
			intent = new Intent(DataPerfectOneActivity.this, MainActivity.class);
			setResult(Const.PERSONAL_CENTER_FLAG, intent);
			ActivityCollector.removeActivity(this);
		} else if (intent_flag == Const.ORDERS_DETAIL_FLAG) {
			// Opened from an order detail without a successful submit: SPUtil.clear is called so
			// the unsent draft is dropped. After a submit, the data is kept.
			if (!submit_flag) {
				SPUtil.clear(getApplicationContext());
			}
			intent = new Intent(DataPerfectOneActivity.this, OrdersDetailActivity.class);
			setResult(Const.ORDERS_DETAIL_FLAG, intent);
			ActivityCollector.removeActivity(this);
		}
	}
}
