/*
 * Submits the registration form built from registerMap. When the server answers code 0, it clears
 * both preference stores and starts a RegisterLoginTask with the same map and Handler. A
 * connection timeout reports 3004 to the Handler. Every other failure, in the request or in the
 * reply, reports 3005. A null result means the exception path already sent its message, so
 * onPostExecute sends nothing more for it.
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
import com.android.cargo.util.SPUtil;
import com.android.cargo.util.SPUtils;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.xmlpull.v1.XmlPullParserException;

public class RegisterTask extends AsyncTask<Void, Void, String> {
	private String TAG="RegisterTask";
	private Activity activity;
	private Handler mUIHandler;
	private Map<String, Object> registerMap;
	private final int REGISTER_TIMEOUT=3004;
	/**
	 * Sent for every non-timeout request exception and for every reply that is not a successful
	 * registration.
	 */
	private int AGAIN_REGISTER=3005;
	
	public RegisterTask(Activity activity, Handler mUIHandler,Map<String, Object> registerMap) {
		this.activity = activity;
		this.mUIHandler = mUIHandler;
		this.registerMap=registerMap;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... params) {
		LogUtil.e(TAG, "走了没有？");
		// Null marks that a request exception has already been reported to the Handler.
		String content = null;
		String url = activity.getResources().getString(R.string.register_url);
		try {
			content = HttpUtils.postTableData(url, GetParamListData.getRegisterList(registerMap), "");
		} catch (ConnectTimeoutException e) {
			LogUtil.e(TAG, "注册异常：" + e);
			Message msg = mUIHandler.obtainMessage(REGISTER_TIMEOUT);
			msg.obj = null;
			msg.sendToTarget();
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			LogUtil.e(TAG, "注册异常：" + e);
			e.printStackTrace();
			Message msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
			msg.obj = null;
			msg.sendToTarget();
		} catch (IOException e) {
			LogUtil.e(TAG, "注册异常：" + e);
			e.printStackTrace();
			Message msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
			msg.obj = null;
			msg.sendToTarget();
		} catch (XmlPullParserException e) {
			LogUtil.e(TAG, "注册异常：" + e);
			e.printStackTrace();
			LogUtil.e(TAG, "注册异常：" + e);
			e.printStackTrace();
			Message msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
			msg.obj = null;
			msg.sendToTarget();
		} catch (Exception e) {
			LogUtil.e(TAG, "注册异常：" + e);
			e.printStackTrace();
			Message msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
			msg.obj = null;
			msg.sendToTarget();
		}
		return content;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		LogUtil.e(TAG, "result==" + result);
		try {
			if(result != null && !result.equals("")){
				if (JsonUtils.readValue(result, RetCodeBean.class) != null){
					int code=JsonUtils.readValue(result, RetCodeBean.class).getCode();
					switch(code){
					case 0://0表示成功，开始登陆
						LogUtil.e(TAG, "注册成功，开始登陆应用！");
						// Both preference stores are cleared first, so no values from an earlier
						// session remain when the login task writes the new profile.
						SPUtils.clear(activity);
						SPUtil.clear(activity);
						// The registration map doubles as the login map, so it must hold what the
						// login parameter list needs plus the "password" key. The login task's
						// 4001 and 4002 messages arrive on this same Handler.
						RegisterLoginTask loginTask=new RegisterLoginTask(activity, registerMap, mUIHandler);
						loginTask.execute();
						break;
					default:
						Message msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
						msg.obj = null;
						msg.sendToTarget();
						break;
					}
				}else{
					Message msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
					msg.obj = null;
					msg.sendToTarget();
				}
			}else if(result != null){
				Message msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
				msg.obj = null;
				msg.sendToTarget();
			}
		} catch (Exception e) {
			// An exception while reading the reply is reported like any other failed registration.
			Message msg = mUIHandler.obtainMessage(AGAIN_REGISTER);
			msg.obj = null;
			msg.sendToTarget();
		}
	}
}
