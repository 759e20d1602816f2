/*
 * Checks a phone number with the server before registration by posting it to a resource URL in the
 * background, then reports the outcome to the caller's Handler as message codes. A failed request
 * posts 3004 for a connect timeout or 3005 for other errors straight from doInBackground, which
 * then returns null so that onPostExecute adds nothing. In onPostExecute, a valid of "true" posts
 * 3001 and leaves the loading dialog showing; "false" hides the dialog and shows a toast; an empty
 * or unparsable reply posts 3005.
 */
package com.android.cargo.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.android.cargo.R;
import com.android.cargo.bean.RegisterBean;
import com.android.cargo.data.GetParamListData;
import com.android.cargo.http.HttpUtils;
import com.android.cargo.util.JsonUtils;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.ToastUtil;
import com.android.cargo.view.UIHelper;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.xmlpull.v1.XmlPullParserException;

public class VerifyPhoneTask extends AsyncTask<Void, Void,String >{
	private Activity activity;
	private String phone;
	private String TAG="VerifyPhoneTask";
	private Handler mUIHandler;
	/**
	 * 3001, 3005 and 3004 are the Message what values the caller's Handler receives. Only the
	 * first two are mutable fields, but no shown code reassigns them.
	 */
	private  int CAN_REGISTER = 3001;
	private int AGAIN_REGISTER = 3005;
	private final int REGISTER_TIMEOUT = 3004;
	public VerifyPhoneTask(Activity activity, String phone, Handler mUIHandler) {
		this.activity = activity;
		this.phone = phone;
		this.mUIHandler=mUIHandler;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		UIHelper.showDialogForLoading(activity,"正在获取验证码...", false);
	
	}
	
	@Override
	protected String doInBackground(Void... arg0) {
		// Left null when the request throws. Each catch has already posted 3004 or 3005, and
		// onPostExecute's last check skips null, so the failure is not reported twice.
		String content = null;
		String url = activity.getResources().getString(R.string.register_phone_url);
		Message msg;
		try {
			LogUtil.e(TAG, "phone-------"+phone);
			content=HttpUtils.postTableData(url, GetParamListData.getPhoneList(phone),"");
		} catch (ConnectTimeoutException e1) {
			UIHelper.hideDialogForLoading();
			LogUtil.e(TAG, "注册异常："+e1);
			e1.printStackTrace();
			msg = mUIHandler.obtainMessage(REGISTER_TIMEOUT);
			msg.obj = null;
			msg.sendToTarget();
			e1.printStackTrace();
		}catch (ClientProtocolException e) {
			UIHelper.hideDialogForLoading();
			LogUtil.e(TAG, "注册异常："+e);
			e.printStackTrace();
			msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
			msg.obj = null;
			msg.sendToTarget();
		} catch (IOException e) {
			UIHelper.hideDialogForLoading();
			LogUtil.e(TAG, "注册异常："+e);
			e.printStackTrace();
			msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
			msg.obj = null;
			msg.sendToTarget();
		} catch (XmlPullParserException e) {
			UIHelper.hideDialogForLoading();
			LogUtil.e(TAG, "注册异常："+e);
			e.printStackTrace();
			msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
			msg.obj = null;
			msg.sendToTarget();
		}
		catch (Exception e) {
			UIHelper.hideDialogForLoading();
			LogUtil.e(TAG, "注册异常："+e);
			e.printStackTrace();
			msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
			msg.obj = null;
			msg.sendToTarget();
		}
		
		return content;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		LogUtil.e(TAG, "result==="+result);
		RegisterBean bean=null;
		Message msg;
		if(result!=null&&!result.equals("")){
			// The reply may be parsed up to three times. A reply that fails to parse, or has no
			// valid field, is handled like an empty one and gets 3005.
			if(JsonUtils.readValue(result, RegisterBean.class)!=null&&JsonUtils.readValue(result, RegisterBean.class).getValid()!=null){
				bean = JsonUtils.readValue(result, RegisterBean.class);
				// Any value other than "true" or "false" sends nothing and leaves the dialog showing.
				String valid = bean.getValid();
				if (valid.equals("true")) {
					msg = mUIHandler.obtainMessage(CAN_REGISTER);
					msg.obj = null;
					msg.sendToTarget();
				}else if(valid.equals("false")){
					UIHelper.hideDialogForLoading();
					LogUtil.e(TAG,"此账户已经注册，不能再次注册！");
					ToastUtil.text("此账户已经注册，不能再次注册！  ");
				}
			}else{
				msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
				msg.obj = null;
				msg.sendToTarget();
			}
		}else if(result!=null){
			msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
			msg.obj = null;
			msg.sendToTarget();
		}
		
	}
}
