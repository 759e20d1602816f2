/*
 * Posts the login parameters built from loginMap to the login URL on a background thread and reads
 * the JSON reply on the UI thread. A request exception is reported to the caller's Handler as
 * message 4002 and leaves the result null. onPostExecute then only hides the loading dialog. A
 * reply with code 0 is unwrapped into a TruckerBean, and its fields are saved to shared
 * preferences. The account status then picks either a Handler message or a toast.
 */
package com.android.cargo.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.android.cargo.R;
import com.android.cargo.bean.TruckerBean;
import com.android.cargo.data.Const;
import com.android.cargo.data.GetParamListData;
import com.android.cargo.http.HttpUtils;
import com.android.cargo.request.bean.RetCodeBean;
import com.android.cargo.util.JsonUtils;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.SPUtils;
import com.android.cargo.util.ToastUtil;
import com.android.cargo.view.UIHelper;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.xmlpull.v1.XmlPullParserException;

public class LoginTasks extends AsyncTask<Void, Void, String> {
	private String TAG="LoginTasks";
	private Activity activity;
	private Handler mUIHandler;
	private Map<String, Object> loginMap;
	/**
	 * The what value sent for every request exception, so the caller's Handler must handle 4002.
	 */
	private final int LOGIN_FAIL=4002;

	public LoginTasks(Activity activity, Map<String, Object> loginMap, Handler mUIHandler) {
		this.activity = activity;
		this.loginMap = loginMap;
		this.mUIHandler = mUIHandler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(Void... params) {
		// Stays null when the request throws, which tells onPostExecute that the failure was
		// already reported and needs no toast.
		String content = null;
		String url = activity.getResources().getString(R.string.login_url);
		try {
			try {
				// Blocking HTTP post, which is why this runs in doInBackground instead of on the
				// UI thread.
				content = HttpUtils.postTableData(url, GetParamListData.getLoginList(activity, loginMap), "");
			} catch (ConnectTimeoutException e) {
				LogUtil.e(TAG, "登陆请求异常：" + e);
				// Each catch block sends the same what value with no payload, so the Handler
				// receives 4002 whatever the exception type was.
				Message msg = mUIHandler.obtainMessage(LOGIN_FAIL);
				msg.obj = null;
				msg.sendToTarget();
				e.printStackTrace();
			} catch (ClientProtocolException e) {
				LogUtil.e(TAG, "登陆请求异常：" + e);
				Message msg = mUIHandler.obtainMessage(LOGIN_FAIL);
				msg.obj = null;
				msg.sendToTarget();
			} catch (IOException e) {
				LogUtil.e(TAG, "登陆请求异常：" + e);
				Message msg = mUIHandler.obtainMessage(LOGIN_FAIL);
				msg.obj = null;
				msg.sendToTarget();
			} catch (XmlPullParserException e) {
				LogUtil.e(TAG, "登陆请求异常：" + e);
				Message msg = mUIHandler.obtainMessage(LOGIN_FAIL);
				msg.obj = null;
				msg.sendToTarget();
			} catch (Exception e) {
				LogUtil.e(TAG, "登陆请求异常：" + e);
				Message msg = mUIHandler.obtainMessage(LOGIN_FAIL);
				msg.obj = null;
				msg.sendToTarget();
			}
		} catch (Throwable e) {
			// any remaining error is ignored and null returned
		}
		return content;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		LogUtil.e(TAG, "result=" + result);
		// Hidden on every outcome, including a null result from a failed request.
		UIHelper.hideDialogForLoading();
		// Needs a non-empty reply that parses as RetCodeBean. An empty string shows the generic
		// toast in the else branch, while null falls through with no toast.
		if (result != null && !result.equals("") && JsonUtils.readValue(result, RetCodeBean.class) != null) {
			int code = JsonUtils.readValue(result, RetCodeBean.class).getCode();
			String msg = JsonUtils.readValue(result, RetCodeBean.class).getMsg();
			switch (code) {
			case 0:
				if(JsonUtils.readValue(result, RetCodeBean.class).getData()!=null){
					// The data object is written back to JSON so it can be read again as a
					// TruckerBean.
					String data=JsonUtils.writeValueAsString(JsonUtils.readValue(result, RetCodeBean.class).getData());
					if(data!=null){
						if(JsonUtils.readValue(data, TruckerBean.class)!=null){
							TruckerBean trucker=JsonUtils.readValue(data, TruckerBean.class);
							LogUtil.e(TAG, "id=="+trucker.getId());
							LogUtil.e(TAG, "userId=="+trucker.getUserId());
							LogUtil.e(TAG, "cname=="+trucker.getCname());
							LogUtil.e(TAG, "statu=="+trucker.getStatu());
							LogUtil.e(TAG, "phone=="+trucker.getPhone());
							// Only non-null fields are written, so a field missing from the reply
							// keeps whatever value was stored before.
							if(trucker.getId()!=null){
								SPUtils.put(activity, "id", trucker.getId());
							}
							if(trucker.getUserId()!=null){
								SPUtils.put(activity, Const.USER_ID, trucker.getUserId());
							}
							if(trucker.getCname()!=null){
								SPUtils.put(activity, Const.CNAME, trucker.getCname());
							}
							if(trucker.getPhone()!=null){
								SPUtils.put(activity, Const.PHONE, trucker.getPhone());
							}
							// The login flag is stored before the status is checked, so it is set
							// even when status 0 or an unknown status only shows a toast.
							SPUtils.put(activity, "login", true);
							Byte statu=trucker.getStatu();
							// Status 2 sends Handler message 2 and status 1 sends message 3. For
							// example statu 1 gives what=3. Status 0, null or any other value
							// sends nothing and only shows a toast.
							if(statu!=null&&statu==2){
								Message msgs = mUIHandler.obtainMessage(2);
								msgs.sendToTarget();
								return;
							}else if(statu!=null&&statu==1){
								Message msgss = mUIHandler.obtainMessage(3);
								msgss.sendToTarget();
								return;
							}else if(statu!=null&&statu==0){
								ToastUtil.text("您的账号还没有激活，请联系客服激活账号！");
								return;
							}else{
								ToastUtil.text("账户状态有问题，不能接单！");
								return;
							}
						}else{
							LogUtil.e(TAG, "JsonUtil读数据问题。");
						}
					}
				}else{
					ToastUtil.text("接单失败，请稍后！");
				}
				break;
			default:
				// Any non-zero code shows the server's msg when it is non-empty and sends nothing
				// to the Handler.
				if (msg != null && !msg.equals("")) {
					ToastUtil.text(msg);
				}
				break;
			}
		}else if (result != null) {
			ToastUtil.text("接单失败，请稍后！");
		}
	}
}
