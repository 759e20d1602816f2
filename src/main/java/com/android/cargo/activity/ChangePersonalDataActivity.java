/*
 * Shows the stored name and phone number and lets the user change the phone number or the password
 * through dialogs built from inflated layouts. A single onClick serves both the main buttons and
 * the dialog buttons. It checks the input, registers cpReceiver with GetResultData under a request
 * name, and starts ChangePhoneRequest or ChangePWRequest on a new thread. The action field records
 * which request was last sent. mUIHandler, handed to GetResultData, reads action on
 * WHAT_GET_DATA_SUCCESS to update preferences and the screen. onDestroy unregisters cpReceiver
 * when it is set.
 */
package com.android.cargo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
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
import com.android.cargo.data.ActivityCollector;
import com.android.cargo.data.Const;
import com.android.cargo.data.GetResultData;
import com.android.cargo.request.ChangePWRequest;
import com.android.cargo.request.ChangePhoneRequest;
import com.android.cargo.util.AlertDialogUtil;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.SPUtils;
import com.android.cargo.util.ToastUtil;
import com.android.cargo.util.Util;

/**
 * 个人信息修改
 */
@SuppressLint("InflateParams")
public class ChangePersonalDataActivity extends BaseActivity
{
	private GetResultData getResultData;
	private String TAG="ChangePersonalDataActivity";
	private TextView titleTv,change_personal_data_phone_tv;
	private LayoutInflater inflater;
	private Dialog changePersonalDataDialog;
	private EditText numSecurityCodeEt,cellNumEt;
	private EditText oldPasswordEt,newPasswordEt,newPasswordAgainEt;
	private String  newPassword,newMobiles;
	/**
	 * Passed to GetResultData.regBroadcast with each request name, and unregistered in onDestroy
	 * when non-null.
	 */
	public BroadcastReceiver cpReceiver;
	/**
	 * The message code that mUIHandler treats as a successful reply.
	 */
	private static final int WHAT_GET_DATA_SUCCESS = 5001;
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_data_change);
		initResource();
	}
	private void initResource()
	{
		inflater=LayoutInflater.from(getApplicationContext());
		titleTv=(TextView)findViewById(R.id.title_textview);
		titleTv.setText(R.string.change_data);
		TextView change_personal_data_name_tv=(TextView)findViewById(R.id.change_personal_data_name_tv);
		change_personal_data_phone_tv=(TextView)findViewById(R.id.change_personal_data_phone_tv);
		change_personal_data_name_tv.setText((String)SPUtils.get(getApplicationContext(),Const.CNAME,""));
		change_personal_data_phone_tv.setText((String)SPUtils.get(getApplicationContext(), Const.PHONE,""));
		Button change_phonenum_btn=(Button)findViewById(R.id.change_phonenum_btn);
		Button change_password_btn=(Button)findViewById(R.id.change_password_btn);
		change_phonenum_btn.setOnClickListener(this);
		change_password_btn.setOnClickListener(this);
		// mUIHandler is a field initializer, so it already exists when this runs and can be handed
		// to GetResultData.
		getResultData = new GetResultData(this, mUIHandler);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// There is no repeat-count check here, so every back key down sets the result and removes
		// the activity from ActivityCollector.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			intent=new Intent(this,MainActivity.class);
			setResult(Const.PERSONAL_CENTER_FLAG,intent);
			ActivityCollector.removeActivity(this);
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * Records which request was sent last: 0 for none, 1 for a verification code, 2 for a phone
	 * change, 3 for a password change. mUIHandler reads the value current when the reply arrives.
	 */
	private int action=0;
	@Override
	public void onClick(View arg0)
	{
		super.onClick(arg0);
		int id=arg0.getId();
		View changePhonenumView,changePasswordView;
		switch (id)
		{
		case R.id.change_phonenum_btn://修改电话号码
			changePhonenumView=inflater.inflate(R.layout.dialog_change_phonenum, null);
			showDialog(changePhonenumView);
			// The EditText fields are rebound each time a dialog opens, so the save cases read
			// from the dialog currently shown.
			numSecurityCodeEt=(EditText)changePhonenumView.findViewById(R.id.num_security_code_et);
			cellNumEt=(EditText)changePhonenumView.findViewById(R.id.cell_num_et);
			Button getSecurityCodeBtn=(Button)changePhonenumView.findViewById(R.id.get_security_code_btn);
			Button changePhonenumDismissBtn=(Button)changePhonenumView.findViewById(R.id.change_phonenum_dismiss_btn);
			Button changePhonenumSaveBtn=(Button)changePhonenumView.findViewById(R.id.change_phonenum_save_btn);
			changePhonenumDismissBtn.setOnClickListener(this);
			changePhonenumSaveBtn.setOnClickListener(this);
			getSecurityCodeBtn.setOnClickListener(this);
			break;
		case R.id.change_password_btn:
			changePasswordView=inflater.inflate(R.layout.dialog_change_password, null);
			showDialog(changePasswordView);
			oldPasswordEt=(EditText)changePasswordView.findViewById(R.id.old_password_et);
			newPasswordEt=(EditText)changePasswordView.findViewById(R.id.new_password_et);
			newPasswordAgainEt=(EditText)changePasswordView.findViewById(R.id.new_password_again_et);
			Button changePasswordSaveBtn=(Button)changePasswordView.findViewById(R.id.change_password_save_btn);
			Button changePasswordDismissBtn=(Button)changePasswordView.findViewById(R.id.change_password_dismiss_btn);
			changePasswordSaveBtn.setOnClickListener(this);
			changePasswordDismissBtn.setOnClickListener(this);
			break;
		case R.id.get_security_code_btn://获取验证码
			action=1;
			// The code request goes out under "Req_change_mdn" with an empty phone number and an
			// empty code.
			getResultData.regBroadcast(cpReceiver, "Req_change_mdn");   
			  
			// The request runs off the main thread. Its outcome is not read here; the screen is
			// updated in mUIHandler.
			Thread mThread = new Thread() {   
				@Override   
				public void run() {   
					super.run();   
					ChangePhoneRequest.requestData("Req_change_mdn", "", "");   
				}   
			};   
			mThread.start(); 
			break;
		case R.id.change_phonenum_dismiss_btn://修改手机号码中的对话框右上角关闭按钮
		case R.id.change_password_dismiss_btn://修改密码中的对话框右上角关闭按钮
			// The null check makes a second close tap do nothing. Clearing the field also makes
			// the handler skip its dismiss.
			if(changePersonalDataDialog!=null)
			{
				changePersonalDataDialog.dismiss();
				changePersonalDataDialog=null;
			}
			break;
		case R.id.change_phonenum_save_btn://修改手机号中的对话框保存按钮
			action=2;
			// securityCode is final because the worker thread captures it. newMobiles is kept in a
			// field so the handler can save it after success.
			final String securityCode=numSecurityCodeEt.getText().toString();
			LogUtil.e(TAG, "securityCode length:"+securityCode.length());
			newMobiles=cellNumEt.getText().toString();
			// The code must be non-empty and pass Util.noSpace, and the phone number must pass
			// Util.verifPhone. For example, an empty code shows "验证码格式不正确！" and sends nothing.
			if(Util.noSpace(securityCode)&&!securityCode.equals("")){
				if(Util.verifPhone(newMobiles))
				{
					getResultData.regBroadcast(cpReceiver, "Change_phone");   
					  
					Thread pThread = new Thread() {   
						@Override   
						public void run() {   
							super.run();   
							ChangePhoneRequest.requestData("Change_phone", newMobiles, securityCode);   
						}   
					};   
					pThread.start(); 
				}else {
	            ToastUtil.text("请输入正确的手机号！");
	        				}
			}else {
	            ToastUtil.text("验证码格式不正确！");
	        		}
			break;
		case R.id.change_password_save_btn://修改密码对话框中的修改按钮
			  action=3;   
			// The checks run in order: the old password first, then the new password's format,
			// then whether the two new entries match. The first failing check shows its toast and
			// no request is sent.
			final String oldPassword=oldPasswordEt.getText().toString();
			newPassword=newPasswordEt.getText().toString();
			String newAgainPassword=newPasswordAgainEt.getText().toString();
			if(Util.noSpace(oldPassword)&&!oldPassword.equals(""))
			{
				if(Util.verifPsw(newPassword))
				{
					if(newPassword.equals(newAgainPassword))
					{
						getResultData.regBroadcast(cpReceiver, "Change_psw");   
						  
						Thread cThread = new Thread() {   
							@Override   
							public void run() {   
								super.run();   
								ChangePWRequest.requestData("Change_psw", oldPassword, newPassword);   
							}   
						};   
						cThread.start(); 
					}else {
						ToastUtil.text("两个新密码不一致！");
					}
				}else {
					ToastUtil.text("新密码格式不正确！");
				}
			}else {
				ToastUtil.text("原密码格式错误");
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 通用的弹出框,修改手机号和密码中用的界面提示框
	 * @param dialogView
	 */
	private void showDialog(View dialogView)
	{
		// The dialog is kept in a field so the close buttons and mUIHandler can dismiss it. Each
		// call replaces the field with a new dialog.
		changePersonalDataDialog=AlertDialogUtil.orderDetailDialog(this, dialogView, R.style.MyDialogs, false);
		changePersonalDataDialog.show();
	}
	/**
     * 接收请求结果并更新界面
     */  
    @SuppressLint("HandlerLeak")   
    private Handler mUIHandler = new Handler() {

		// The Handler is created without a looper during construction, so it uses the thread that
		// builds the activity, and handleMessage can update views.
		@Override   
        public void handleMessage(Message msg) {   
            switch (msg.what) {   
            case WHAT_GET_DATA_SUCCESS:                                         // 解析数据、填充数据   
                LogUtil.e(TAG, "action=="+action);   
                switch (action){
                // A code reply only logs, so the dialog stays open for the user to type the code.
                case 1:   
                	LogUtil.e(TAG, "获取验证码成功！");
                	break;
                case 2:
                	  if(changePersonalDataDialog!=null)
      					{
	  						  changePersonalDataDialog.dismiss();
	  						  changePersonalDataDialog=null;
      					}
                	  // The new number is stored under Const.PHONE, the same key initResource
                	  // reads to fill the phone field.
                	  SPUtils.put(getApplicationContext(), Const.PHONE, newMobiles);
                	  change_personal_data_phone_tv.setText(newMobiles);
                	  ToastUtil.text("修改账号成功！");
                	break;
                case 3:
                	if(changePersonalDataDialog!=null)
					{
  						  changePersonalDataDialog.dismiss();
  						  changePersonalDataDialog=null;
					}
                	  // On a password change the new password replaces the one stored under
                	  // Const.PWD.
                	  SPUtils.put(getApplicationContext(), Const.PWD, newPassword);
                	  ToastUtil.text("修改密码成功！");
                	break;
				}  
                break;

            default:   
                break;   
            }   
        }   
    };  
	  @Override   
	    protected void onDestroy() {   
	        super.onDestroy();   
	        // Only a non-null receiver is passed to unregisterReceiver.
	        if (null != cpReceiver) {   
	            this.unregisterReceiver(cpReceiver);   
	        }   
	    }
}
