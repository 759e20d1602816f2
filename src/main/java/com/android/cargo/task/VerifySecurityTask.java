/*
 * Sends a phone number with its verification code to a resource URL in the background and passes
 * the result to the caller's Handler. A connect timeout posts 3004 and other request errors post
 * 3005 from doInBackground, which then returns null. A server code of 0 posts 3003. A nonzero code
 * hides the dialog and shows the server msg or a fallback toast. An empty or unparsable reply
 * hides the dialog and posts 3005.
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

public class VerifySecurityTask extends AsyncTask<Void, Void,String >{
	private Activity activity;
	private String phone;
	private String TAG="VerifySecurityTask";
	private Handler mUIHandler;
	private  final int VERIFY_SECURITY = 3003;
	/**
	 * This is the code sent with the phone. Inside onPostExecute, a local int also named code
	 * holds the server result and hides this field.
	 */
	private String code;
	private int AGAIN_REGISTER = 3005;
	private final int REGISTER_TIMEOUT = 3004;

	public VerifySecurityTask(Activity activity, String phone,String code, Handler mUIHandler) {
		this.activity = activity;
		this.phone = phone;
		this.mUIHandler=mUIHandler;
		this.code=code;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		UIHelper.showDialogForLoading(activity,"正在注册...", false);
	
	}
	
	@Override
	protected String doInBackground(Void... arg0) {
		String content = null;
		String url = activity.getResources().getString(R.string.register_security_url);
		Message msg;
		try {
			// None of the catch blocks below hides the loading dialog, and the null return makes
			// onPostExecute send nothing, so on these paths this class leaves the dialog showing.
			content=HttpUtils.postTableData(url, GetParamListData.getSecurityList(phone,code),"");
		} catch (ConnectTimeoutException e1) {
			LogUtil.e(TAG, "验证验证码异常："+e1);
			e1.printStackTrace();
			msg = mUIHandler.obtainMessage(REGISTER_TIMEOUT);
			msg.obj = null;
			msg.sendToTarget();
			e1.printStackTrace();
		}
		catch (ClientProtocolException e) {
			LogUtil.e(TAG, "验证验证码异常："+e);
			msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
			msg.obj = null;
			msg.sendToTarget();
			e.printStackTrace();
		} 
		catch (IOException e) {
			LogUtil.e(TAG, "验证验证码异常："+e);
			e.printStackTrace();
			msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
			msg.obj = null;
			msg.sendToTarget();
		} catch (XmlPullParserException e) {
			LogUtil.e(TAG, "验证验证码异常："+e);
			e.printStackTrace();
			msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
			msg.obj = null;
			msg.sendToTarget();
		}
		
		catch (Exception e) {
			LogUtil.e(TAG, "验证验证码异常："+e);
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
		if(result!=null&&!result.equals("")){
			Message msg;
			RetCodeBean retBean=null;
			if(JsonUtils.readValue(result, RetCodeBean.class)!=null){
				retBean=JsonUtils.readValue(result, RetCodeBean.class);
				int code=retBean.getCode();
				String msgCode=retBean.getMsg();
				switch (code) {
				// Success posts 3003 and leaves the dialog showing. Every other branch in this
				// method hides the dialog first.
				case 0:
					 msg = mUIHandler.obtainMessage(VERIFY_SECURITY);
					msg.obj = null;
					msg.sendToTarget();
					break;
				default:
					UIHelper.hideDialogForLoading();
					if (msgCode!=null&&!msgCode.equals("")) {
					ToastUtil.text(msgCode+"  ");
					}else{
						ToastUtil.text("获取数据其他异常");
					}
					break;
				}
				
			}else{
				UIHelper.hideDialogForLoading();
				msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
				msg.obj = null;
				msg.sendToTarget();
			}
		}else if(result!=null){
			UIHelper.hideDialogForLoading();
			Message msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
			msg.obj = null;
			msg.sendToTarget();
		}
	}
}
