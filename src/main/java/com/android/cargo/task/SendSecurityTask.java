/*
 * Asks the server to send a verification code to the given phone number. A reply with code 0 is
 * signalled to the Handler as 3002. A non-zero code only shows the server's message, and an empty
 * or unparseable reply sends 3005. Request exceptions send 3004 for a timeout and 3005 otherwise.
 * They leave the result null, so onPostExecute adds no second message.
 */
package com.android.cargo.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.android.cargo.R;
import com.android.cargo.data.GetParamListData;
import com.android.cargo.http.HttpUtils;
import com.android.cargo.request.bean.RetCodeBean;
import com.android.cargo.util.JsonUtils;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.ToastUtil;
import com.android.cargo.view.UIHelper;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.xmlpull.v1.XmlPullParserException;

public class SendSecurityTask extends AsyncTask<Void, Void, String>{
	private String TAG="SendSecurityTask";
	private Activity activity;
	private Handler mUIHandler;
	/**
	 * Sent to the Handler once the server accepts the request, code 0.
	 */
	private final int GET_SECURITY=3002;
	private final int REGISTER_TIMEOUT=3004;
	private int AGAIN_REGISTER=3005;
	/**
	 * The empty default is always replaced by the constructor argument.
	 */
	private String phone="";
	public SendSecurityTask(Activity activity, String phone,Handler mUIHandler){
		this.activity=activity;
		this.phone=phone;
		this.mUIHandler=mUIHandler;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected String doInBackground(Void... params) {
		// Stays null after a request exception, so onPostExecute sends nothing more.
		String content=null;
		String url = activity.getResources().getString(R.string.register_send_security_url);
		try {
			// Only the phone number goes into the request parameters.
			content=HttpUtils.postTableData(url, GetParamListData.getPhoneList(phone), "");
		} catch (ConnectTimeoutException e) {
			LogUtil.e(TAG, "获取验证码异常："+e);
			Message msg = mUIHandler.obtainMessage(REGISTER_TIMEOUT);
			msg.obj = null;
			msg.sendToTarget();
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			LogUtil.e(TAG, "获取验证码异常："+e);
			e.printStackTrace();
			Message msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
			msg.obj = null;
			msg.sendToTarget();
		} catch (IOException e) {
			LogUtil.e(TAG, "获取验证码异常："+e);
			e.printStackTrace();
			Message msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
			msg.obj = null;
			msg.sendToTarget();
		} catch (XmlPullParserException e) {
			LogUtil.e(TAG, "获取验证码异常："+e);
			e.printStackTrace();
			Message msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
			msg.obj = null;
			msg.sendToTarget();
		} catch (Exception e) {
			LogUtil.e(TAG, "获取验证码异常："+e);
			Message msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
			msg.obj = null;
			msg.sendToTarget();
		}
		return content;
	}
	
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// The loading dialog is hidden on every outcome, including the null result after an
		// exception.
		UIHelper.hideDialogForLoading();
		LogUtil.e(TAG, "result==="+result);
		if(result != null && !result.equals("") && JsonUtils.readValue(result, RetCodeBean.class) != null){
			int code=JsonUtils.readValue(result, RetCodeBean.class).getCode();
			String msg=JsonUtils.readValue(result, RetCodeBean.class).getMsg();
			switch(code){
			case 0:
				Message msgs = mUIHandler.obtainMessage(GET_SECURITY);
				msgs.obj = null;
				msgs.sendToTarget();
				break;
				default:
					// A rejected request shows the server's msg if it has one and sends nothing to
					// the Handler.
					if(msg!=null&&!msg.equals("")){
						ToastUtil.text(msg);
					}
					break;
			}
		}else if(result != null){
			Message msgs = mUIHandler.obtainMessage(AGAIN_REGISTER);
			msgs.obj = null;
			msgs.sendToTarget();
		}
	}
}
