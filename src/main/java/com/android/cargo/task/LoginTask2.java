/*
 * Performs the same login request as LoginTask but shows no dialog, then either opens MainActivity
 * or hands control back with a result. On success it saves id, userId, cname, statu and phone
 * through SPUtils, along with a login flag and the password found in loginMap under "password". It
 * then starts MainActivity and finishes the current activity. On failure it sets result
 * Const.LOGIN_FLAG with an intent naming LoginActivity and removes the activity from
 * ActivityCollector. Background exceptions also send 4001 or 4002 to mUIHandler.
 */
package com.android.cargo.task;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.android.cargo.R;
import com.android.cargo.activity.LoginActivity;
import com.android.cargo.activity.MainActivity;
import com.android.cargo.bean.TruckerBean;
import com.android.cargo.data.ActivityCollector;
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

public class LoginTask2 extends AsyncTask<Void, Void, String> {

    private String TAG = "LoginTask2";
    private Activity activity;
    private Map<String, Object> loginMap; //登陆的名字和密码包装对象
    private final int LOGIN_TIMEOUT=4001; //登陆超时
    private final int LOGIN_FAIL=4002; //登陆失败
    /**
     * Only messaged from doInBackground on exceptions; onPostExecute reports failure through the
     * activity result instead.
     */
    private Handler mUIHandler;

    public LoginTask2(Activity activity, Map<String, Object> loginMap,Handler mUIHandler){
        this.activity=activity;
        this.loginMap=loginMap;
        this.mUIHandler=mUIHandler;
    }

    @Override
    protected void onPreExecute() {
        // Unlike LoginTask, no loading dialog is shown here.
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        // Starting from "" means an exception produces an empty result, so onPostExecute also sets
        // the LoginActivity result after the handler message.
        String content = "";
        String url = activity.getResources().getString(R.string.login_url);
        try {
            content = HttpUtils.postTableData(url,
                    GetParamListData.getLoginList(activity, loginMap), "");
        } catch (ConnectTimeoutException e) {
            LogUtil.e(TAG, "登陆异常："+e);
            // A timeout sends 4001; every other exception below sends 4002, all with a null obj.
            Message msg = mUIHandler.obtainMessage(LOGIN_TIMEOUT);
            msg.obj = null;
            msg.sendToTarget();
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            LogUtil.e(TAG, "登陆异常："+e);
            Message msg = mUIHandler.obtainMessage(LOGIN_FAIL);
            msg.obj = null;
            msg.sendToTarget();
        } catch (IOException e) {
            LogUtil.e(TAG, "登陆异常："+e);
            Message msg = mUIHandler.obtainMessage(LOGIN_FAIL);
            msg.obj = null;
            msg.sendToTarget();
        } catch (XmlPullParserException e) {
            LogUtil.e(TAG, "登陆异常："+e);
            Message msg = mUIHandler.obtainMessage(LOGIN_FAIL);
            msg.obj = null;
            msg.sendToTarget();
        }catch(Exception e){
            LogUtil.e(TAG, "登陆异常："+e);
            Message msg = mUIHandler.obtainMessage(LOGIN_FAIL);
            msg.obj = null;
            msg.sendToTarget();
        }
        return content;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        LogUtil.e(TAG, "result=" + result);
        // The dialog is hidden before any branch runs, so the hide calls inside the switch repeat
        // it.
        UIHelper.hideDialogForLoading();
        try{
            if (result != null && !(result.equals(""))) {
                // Each readValue call parses result again; null means the text is not a
                // RetCodeBean and is handled like an empty reply.
                if(JsonUtils.readValue(result, RetCodeBean.class)!=null){
                    int code=JsonUtils.readValue(result, RetCodeBean.class).getCode();
                    String msg=JsonUtils.readValue(result, RetCodeBean.class).getMsg();
                    // Code 0 is success; -1 and every other code show the server msg, if any, and
                    // return with LOGIN_FLAG.
                    switch (code){
                        case -1: //失败
                            //取消加载框
                            UIHelper.hideDialogForLoading();
                            if(msg!=null&&!msg.equals("")){
                                ToastUtil.text(msg+"  ");
                            }
                            // Failure hands the caller result code Const.LOGIN_FLAG with an intent
                            // naming LoginActivity, then removes this activity from
                            // ActivityCollector.
                            Intent intent=new Intent(activity,LoginActivity.class);
                            activity.setResult(Const.LOGIN_FLAG,intent);
                            ActivityCollector.removeActivity(activity);
                            break;
                        case 0: //成功
                            if(JsonUtils.readValue(result,RetCodeBean.class).getData()!=null){
                                String data=
                                        JsonUtils.writeValueAsString(JsonUtils.readValue(result,RetCodeBean.class).getData());
                                if (data != null) {
                                    if (JsonUtils.readValue(data,TruckerBean.class)!=null) {
                                        TruckerBean trucker = JsonUtils.readValue(data,TruckerBean.class);
                                        LogUtil.e(TAG, "id==" + trucker.getId());
                                        LogUtil.e(TAG, "userId==" + trucker.getUserId());
                                        LogUtil.e(TAG, "cname==" + trucker.getCname());
                                        LogUtil.e(TAG, "statu==" + trucker.getStatu());
                                        LogUtil.e(TAG, "phone==" + trucker.getPhone());
                                        //登陆成功后保存用户信息
                                        if(trucker.getId()!=null){
                                            SPUtils.put(activity, "id", trucker.getId());
                                        }
                                        if(trucker.getUserId()!=null){
                                            SPUtils.put(activity, Const.USER_ID, trucker.getUserId());
                                        }
                                        if(trucker.getCname()!=null){
                                            SPUtils.put(activity,Const.CNAME, trucker.getCname());
                                        }
                                        if(trucker.getStatu()!=null){
                                            SPUtils.put(activity,"statu", trucker.getStatu());
                                        }
                                        if(trucker.getPhone()!=null){
                                            SPUtils.put(activity,Const.PHONE, trucker.getPhone());
                                        }
                                        SPUtils.put(activity, "login", true);
                                        // The password is read from loginMap under the key
                                        // "password", so callers must put it there.
                                        SPUtils.put(activity,Const.PWD,loginMap.get("password"));
                                        Intent i = new Intent(activity, MainActivity.class);
                                        // Starting MainActivity before finish means the user lands
                                        // there, and Back doesn't return to this activity.
                                        activity.startActivity(i);
                                        activity.finish();
                                    } else {
                                        // Payload present but not readable as a TruckerBean, so
                                        // the login is treated as failed.
                                        LogUtil.e(TAG, "JsonUtil读数据问题。");
                                        Intent intent2=new Intent(activity,LoginActivity.class);
                                        activity.setResult(Const.LOGIN_FLAG,intent2);
                                        ActivityCollector.removeActivity(activity);
                                    }
                                }
                            }else{
                                Intent intent2=new Intent(activity,LoginActivity.class);
                                activity.setResult(Const.LOGIN_FLAG,intent2);
                                ActivityCollector.removeActivity(activity);
                            }
                            break;
                        default: //失败
                            //取消加载框
                            UIHelper.hideDialogForLoading();
                            if(msg!=null&&!msg.equals("")){
                                ToastUtil.text(msg+"  ");
                            }
                            Intent intent4=new Intent(activity,LoginActivity.class);
                            activity.setResult(Const.LOGIN_FLAG,intent4);
                            ActivityCollector.removeActivity(activity);
                            break;
                    }
                }else{
                    // Unparseable reply: same LOGIN_FLAG result and removal as a failure code.
                    Intent intent2=new Intent(activity,LoginActivity.class);
                    activity.setResult(Const.LOGIN_FLAG,intent2);
                    ActivityCollector.removeActivity(activity);
                }
            }else{
                // Reached for an empty reply, which includes every background exception because
                // content starts as "".
                Intent intent2=new Intent(activity,LoginActivity.class);
                activity.setResult(Const.LOGIN_FLAG,intent2);
                ActivityCollector.removeActivity(activity);
            }
        }catch (Exception e){
            // Any exception while parsing or saving returns with LOGIN_FLAG; preference keys
            // already written stay written.
            Intent intent2=new Intent(activity,LoginActivity.class);
            activity.setResult(Const.LOGIN_FLAG,intent2);
            ActivityCollector.removeActivity(activity);
        }
    }
}
