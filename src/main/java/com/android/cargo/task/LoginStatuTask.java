/*
 * Posts login parameters built from the given map to the login URL in the background and handles
 * the reply on the UI thread. On any request failure it sends LOGIN_FAIL to the handler from the
 * worker thread and returns null. In that case onPostExecute only hides the loading dialog. A
 * reply with code 0 is parsed into a TruckerBean, whose present fields are saved to shared
 * preferences along with a login flag, and its status decides which message the handler receives.
 * Other codes show the server's message as a toast.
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

/**
 * 
 * 说明:
 *		获取用户登录状态
 */
public class LoginStatuTask extends AsyncTask<Void, Void, String>{
	private Activity activity;
	private Map<String, Object> loginMap;
	private Handler mUIHandler;
	private String TAG="LoginTasks";
	private final  int LOGIN_FAIL=4002;

	public LoginStatuTask(Activity activity,
			Map<String, Object> loginMap,Handler mUIHandler) {
		this.activity=activity;
		this.loginMap=loginMap;
		this.mUIHandler=mUIHandler;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected  String doInBackground(Void... voids) {
		String content=null;
		String url = activity.getResources().getString(R.string.login_url);
		try {
			content = HttpUtils.postTableData(url, GetParamListData.getLoginList(activity, loginMap),"");
		} catch (ConnectTimeoutException e) {
			LogUtil.e(TAG,"登陆请求异常："+e);
			// Messages may be sent from this worker thread; the handler delivers them on its own
			// looper.
			Message msg1 = mUIHandler.obtainMessage(LOGIN_FAIL);
			msg1.obj=null;
			msg1.sendToTarget();
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			LogUtil.e(TAG,"登陆请求异常："+e);
			Message msg1 = mUIHandler.obtainMessage(LOGIN_FAIL);
			msg1.obj=null;
			msg1.sendToTarget();
		} catch (IOException e) {
			LogUtil.e(TAG,"登陆请求异常："+e);
			Message msg1 = mUIHandler.obtainMessage(LOGIN_FAIL);
			msg1.obj=null;
			msg1.sendToTarget();
		} catch (XmlPullParserException e) {
			LogUtil.e(TAG,"登陆请求异常："+e);
			Message msg1 = mUIHandler.obtainMessage(LOGIN_FAIL);
			msg1.obj=null;
			msg1.sendToTarget();
		} catch (Exception e) {
			LogUtil.e(TAG,"登陆请求异常："+e);
			Message msg1 = mUIHandler.obtainMessage(LOGIN_FAIL);
			msg1.obj=null;
			msg1.sendToTarget();
		} finally {
			// Every failure path yields null; the catch blocks have already sent LOGIN_FAIL.
			return content;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		LogUtil.e(TAG,"result="+result);
		UIHelper.hideDialogForLoading();
		// A non-null body that is empty or does not parse as RetCodeBean counts as a failure. A
		// null result, meaning the request failed, skips both branches.
		if (null!=result&&(result.equals("")||null==JsonUtils.readValue(result, RetCodeBean.class))) {
			ToastUtil.text("接单失败，请稍后！");
			
		} else if (null!=result) {
			// The body is parsed again for each field.
			int code = JsonUtils.readValue(result, RetCodeBean.class).getCode();
			String msg = JsonUtils.readValue(result, RetCodeBean.class).getMsg();
			Object object = null;
			switch (code) {
			case 0:
				object = JsonUtils.readValue(result, RetCodeBean.class)
						.getData();
				if (null!=object) {
					object = JsonUtils.readValue(result, RetCodeBean.class)
							.getData();
					// The generic data object is written back to JSON text so it can be parsed
					// again as a TruckerBean.
					String s = JsonUtils.writeValueAsString(object);
					if (null!=s) {
						TruckerBean trucker = JsonUtils
								.readValue(s, TruckerBean.class);
						if (null!=trucker) {
							LogUtil.e(TAG, "id=="+trucker.getId());
							LogUtil.e(TAG, "userId=="+trucker.getUserId());
							LogUtil.e(TAG, "cname=="+trucker.getCname());
							LogUtil.e(TAG, "statu=="+trucker.getStatu());
							LogUtil.e(TAG, "phone=="+trucker.getPhone());
							if (null!=trucker.getId()) {
								// Each field is stored only when present, so a missing field
								// leaves any earlier stored value in place.
								SPUtils.put(activity, "id", trucker.getId());
							}
							if (null!=trucker.getUserId()) {
								SPUtils.put(activity, Const.USER_ID, trucker.getUserId());
							}
							if (null!=trucker.getCname()) {
								SPUtils.put(activity, Const.CNAME, trucker.getCname());
							}
							if (null!=trucker.getPhone()) {
								SPUtils.put(activity, Const.PHONE, trucker.getPhone());
							}
							// The login flag is set as soon as a trucker is parsed, even when the
							// status check below rejects the account.
							SPUtils.put(activity, "login", true);
							
							// Status 2 sends what 2 and status 1 sends what 3 to the handler; any
							// other value, or none, only shows a toast.
							Byte statu = trucker.getStatu();
							// statu is a boxed Byte, and the null check guards the unboxing done
							// by the comparison.
							if (null!=statu&&statu==2) {
								Message msg0 = mUIHandler.obtainMessage(2);
								msg0.sendToTarget();
							}else if (null!=statu&&statu==1) {
								Message msg0 = mUIHandler.obtainMessage(3);
								msg0.sendToTarget();
							}else {
							ToastUtil.text("账户状态有问题，不能接单！");
							}
							} else {
							LogUtil.e(TAG,"JsonUtil读数据问题。");
						}
					}
				}else{
					ToastUtil.text("接单失败，请稍后！");
				}
				break;
			// Code -1 and every other non-zero code behave the same way: a non-empty server
			// message is shown as a toast.
			case -1:
				if (null!=msg&&!msg.equals("")) {
					ToastUtil.text(msg);
				}
				break;
			default:
				if (null!=msg&&!msg.equals("")) {
					ToastUtil.text(msg);
				}
				break;
			}
		}
	}
	
}
