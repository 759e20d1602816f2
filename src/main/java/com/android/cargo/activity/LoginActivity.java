/*
 * Collects a phone number and password, validates both, and checks for network before running
 * LoginTask with a credentials map and a UI handler. The handler turns timeout and failure message
 * codes into toasts and closes the loading dialog. If the stored "login" flag is set, the screen
 * opens MainActivity straight away. Other taps open a forgotten-password dialog whose button dials
 * the service number, or start registration. Back exits the whole application.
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
import android.widget.TextView;

import com.android.cargo.R;
import com.android.cargo.app.MyApplication;
import com.android.cargo.data.ActivityCollector;
import com.android.cargo.data.Const;
import com.android.cargo.task.LoginTask;
import com.android.cargo.util.AlertDialogUtil;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.SPUtils;
import com.android.cargo.util.ToastUtil;
import com.android.cargo.util.Util;
import com.android.cargo.view.UIHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @Title: LoginActivity.java
 * @Package com.android.cargo.activity
 * @Description: 登陆Activity
 * 
 */
public class LoginActivity extends BaseActivity {

	private String TAG = "LoginActivity";
	private EditText loginIdEt, loginPasswordEt;
	private Button loginBtn;
	private Dialog phoneCallDialog;
	private LayoutInflater inflater;

	/**
	 * The map is reused across attempts; each submit overwrites the same two keys.
	 */
	private Map<String, Object> loginMap = new HashMap<String, Object>();
	// 接收器
	private BroadcastReceiver doingReceiver;
	// 登录用户所填写的信息：
	public static String PHONE_NUM = "account";
	public static String PASSWORD = "password";
	public static String SOURCE = "source";
	public static String TYPE = "type";
	/**
	 * Message what values the handler reacts to; any other value is ignored.
	 */
	private final int LOGIN_TIMEOUT = 4001;// 表示登陆接口访问超时
	private final int LOGIN_FAIL = 4002;// 表示登陆接口访问问题
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initResource();
	}

	private void initResource() {
		inflater = LayoutInflater
				.from(getApplicationContext());
		loginIdEt = (EditText) findViewById(R.id.login_id_editText);
		loginPasswordEt = (EditText) findViewById(R.id.login_password_editText);
		loginBtn = (Button) findViewById(R.id.login_login_button);
		loginBtn.setOnClickListener(this);
		TextView forgetPasswordTv = (TextView) findViewById(R.id.forget_password_tv);
		forgetPasswordTv.setOnClickListener(this);

		TextView register_tv = (TextView) findViewById(R.id.register_tv);
		register_tv.setOnClickListener(this);

		// 已登录过则直接进入主界面
		if ((Boolean) SPUtils.get(LoginActivity.this, "login", false)) {
			Intent intent = new Intent(LoginActivity.this, MainActivity.class);
			intent.putExtra("intent_falg", 100);
			LoginActivity.this.startActivity(intent);
			ActivityCollector.removeActivity(this);
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public void onClick(View arg0) {
		int id = arg0.getId();
		String phoneNumber;
		switch (id) {
		case R.id.login_login_button:// 登录按钮的点击响应事件

			phoneNumber = loginIdEt.getText().toString();
			String passWord = loginPasswordEt.getText().toString();
			// The phone is checked before the password, so a bad phone number shows only its own
			// toast.
			if (!Util.verifPhone(phoneNumber)) {
				ToastUtil.text(R.string.input_right_id);
				return;
			}
			if (!Util.verifPsw(passWord)) {
				ToastUtil.text("密码不对！  ");
				return;
			}
			if (Util.checkNet(getApplicationContext())) {// wifi 或者 mobile
															// 网络可用
				// 异步请求
				submit(phoneNumber, passWord);

			} else {// 网络不可用
				// The loading dialog is closed here too when there is no network.
				UIHelper.hideDialogForLoading();
				ToastUtil.text(R.string.net_disable);
			}
			break;
		case R.id.forget_password_tv:// 忘记密码的点击响应事件
			// Inflated with a null parent, which the InflateParams suppression on this method
			// covers.
			View phoneCall = inflater.inflate(R.layout.phone_call, null);
			Button login_sure_btn = (Button) phoneCall
					.findViewById(R.id.login_sure_btn);
			// The dialog's button routes back into this same onClick through the login_sure_btn
			// case.
			login_sure_btn.setOnClickListener(this);
			phoneCallDialog = AlertDialogUtil.orderDetailDialog(this,
					phoneCall, R.style.MyDialogs, true);
			phoneCallDialog.show();
			break;
		case R.id.register_tv:
			Intent intents = new Intent(LoginActivity.this,RegisterActivity.class);
			startActivityForResult(intents,Const.LOGIN_FLAG);
			break;
		case R.id.login_sure_btn:
			if(phoneCallDialog!=null){
			phoneCallDialog.cancel();
			phoneCallDialog = null;}
			// ACTION_CALL places the call directly, which requires the CALL_PHONE permission. The
			// number comes from a string resource.
			Intent intent = new Intent("android.intent.action.CALL",
					Uri.parse("tel:"
							+ getResources().getString(R.string.service_phone_num)));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void submit(String phoneNumber, String passWord) {
		loginMap.put(PHONE_NUM, phoneNumber);
		loginMap.put(PASSWORD, passWord);

		// The password goes to the task both inside the map and as its own argument.
		LoginTask loginTask = new LoginTask(LoginActivity.this, loginMap,passWord,doingReceiver,mUIHandler);
		loginTask.execute();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closing the loading dialog here keeps it from outliving the activity.
		UIHelper.hideDialogForLoading();
		if (doingReceiver != null) {
			unregisterReceiver(doingReceiver);
		}
	}
	@SuppressLint("HandlerLeak")
	private Handler mUIHandler = new Handler(){
		@Override
		@SuppressLint("NewApi")
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOGIN_TIMEOUT:
				UIHelper.hideDialogForLoading();
				ToastUtil.text("访问网络超时，请重试！  ");
				break;
			case LOGIN_FAIL:
				UIHelper.hideDialogForLoading();
				ToastUtil.text("操作失败，请重试！  ");
				break;

			default:
				break;
			}
		};
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			LogUtil.e(TAG, "登陆界面退出程序！");
			MyApplication.exit();
		}
		// Back is reported as consumed after the exit call. Other keys fall through to the default
		// handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);// 表示不继续分发返回事件
	}
}
