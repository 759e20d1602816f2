/*
 * Posts the user-data form to a URL from string resources on a background thread, with a loading
 * dialog shown before the request and hidden after it, then reads the JSON reply as a code and a
 * message. When the code is 0 and flag is 10, 11 or 12, it sends message 0 to the caller's
 * Handler; other outcomes show a toast. The userName field carries the outcome from both methods
 * into onPostExecute's finally block, which always stores it in preferences under Const.CNAME.
 * Flag 12 also saves a completion flag.
 */
package com.android.cargo.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.android.cargo.R;
import com.android.cargo.data.Const;
import com.android.cargo.data.GetParamListData;
import com.android.cargo.http.HttpUtils;
import com.android.cargo.request.bean.RetCodeBean;
import com.android.cargo.util.JsonUtils;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.SPUtil;
import com.android.cargo.util.SPUtils;
import com.android.cargo.util.ToastUtil;
import com.android.cargo.view.UIHelper;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.xmlpull.v1.XmlPullParserException;

public class SubmitUserDataTask extends AsyncTask<Void, Void,String >{
	private Activity activity;
	private Map<String, Object> submitMap;
	private String TAG="SubmitUserDataTask";
	private String userName;
	/**
	 * Receives message 0 on success. obtainMessage is called on it without a null check, so it
	 * must be non-null whenever code 0 arrives with flag 10, 11 or 12.
	 */
	private Handler mUIHandler;
	/**
	 * Read only in onPostExecute, and only when the server code is 0. Flags 10 and 11 mark a page
	 * as submitted, and 12 also records the finish flag.
	 */
	private int flag;
	private String submittedName;
	
	public SubmitUserDataTask(Activity activity, Map<String, Object> submitMap, String userName, Handler mUIHandler,int
			flag) {
		this.activity = activity;
		this.submitMap = submitMap;
		// The constructor argument goes to submittedName, not userName; userName stays null until a
		// branch assigns it, and a null would be what gets stored.
		this.submittedName = userName;
		this.mUIHandler=mUIHandler;
		this.flag=flag;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		UIHelper.showDialogForLoading(activity,"正在加载...", false);
	
	}
	
	@Override
	protected String doInBackground(Void... arg0) {
		// Because content starts as the empty string, any caught failure returns "", which
		// onPostExecute treats as a failed submit.
		String content = "";
		String url = activity.getResources().getString(R.string.submit_user_data_url);
		try {
			content=HttpUtils.postTableData(url, GetParamListData.getUserDataList(activity,submitMap),"");
		} catch (ConnectTimeoutException e1) {
			e1.printStackTrace();
			UIHelper.hideDialogForLoading();
			userName="";
			LogUtil.e(TAG, "e==="+e1);
		}
		catch (ClientProtocolException e) {
			e.printStackTrace();
			userName="";
			LogUtil.e(TAG, "e==="+e);
			UIHelper.hideDialogForLoading();
		} 
		catch (IOException e) {
			userName="";
			e.printStackTrace();
			LogUtil.e(TAG, "e==="+e);
			userName="";
			UIHelper.hideDialogForLoading();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
			userName="";
			LogUtil.e(TAG, "e==="+e);
			UIHelper.hideDialogForLoading();
		}
		catch (Exception e) {
			userName="";
			LogUtil.e(TAG, "e==="+e);
		}
		catch (Throwable e) {
		}
		
		return content;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		LogUtil.e(TAG, "result="+result);
		UIHelper.hideDialogForLoading();
		try {
			
			if (result != null && !result.equals("")) {
				RetCodeBean retBean=null;
				// The JSON is parsed twice, once to test for null and once to keep.
				if(JsonUtils.readValue(result, RetCodeBean.class)!=null){
					retBean=JsonUtils.readValue(result, RetCodeBean.class);
					int code=retBean.getCode();
					String msg=retBean.getMsg();
					// Code 0 is success. Any other code shows the server msg, or a generic toast
					// when msg is null.
					switch (code) {
					case 0:
						// Only flags 10, 11 and 12 copy submittedName and send message 0; any other
						// flag with code 0 sends nothing.
						switch (flag) {
						case 10://提交第一页成功
							LogUtil.e(TAG, "第一页提交成功！");
							userName=submittedName;
							Message obtainMessage = mUIHandler.obtainMessage(0);
							obtainMessage.sendToTarget();
							break;
						case 11://提交第二页成功
							LogUtil.e(TAG, "第二页提交成功！");
							userName=submittedName;
							Message obtainMessage2 = mUIHandler.obtainMessage(0);
							obtainMessage2.sendToTarget();
							break;
						case 12://完善资料成功
							userName=submittedName;
							LogUtil.e(TAG, "完善资料成功！");
							SPUtil.put(activity,"user_data_finish", true);
							Message obtainMessage0 = mUIHandler.obtainMessage(0);
							obtainMessage0.sendToTarget();
							break;

						default:
							break;
						}
						break;
					default:
						userName="";
						if (msg!=null) {
							ToastUtil.text(msg);
						}else{
							ToastUtil.text("操作失败！");
						}
						break;
					}
					
				}else{
					userName="";
					ToastUtil.text("完善资料失败！");
				}
			}else{
				userName="";
				ToastUtil.text("完善资料失败！");
				LogUtil.e(TAG, "Json问题！");
			}
		} catch (Exception e) {
			userName="";
			ToastUtil.text("完善资料失败！");
		}
		finally{
			// This runs on every path, so preferences get submittedName after a flag 10–12
			// success, "" after any failure, and null for code 0 with another flag.
			SPUtils.put(activity, Const.CNAME, userName);
		}
	}
}
