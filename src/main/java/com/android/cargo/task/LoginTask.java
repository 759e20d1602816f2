/*
 * Runs a login request off the main thread and, when it succeeds, copies the returned trucker
 * profile into local preferences. onPreExecute shows a loading dialog. doInBackground posts the
 * parameters built from loginMap to the URL in the login_url string resource. onPostExecute reads
 * the reply as a RetCodeBean, and its code picks the branch. If the background step throws, the
 * task sends mUIHandler message 4001 for a timeout or 4002 otherwise, then returns null; paths
 * that report through the handler don't hide the dialog here.
 */
package com.android.cargo.task;

import android.app.Activity;
import android.content.BroadcastReceiver;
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
import com.android.cargo.util.SPUtil;
import com.android.cargo.util.SPUtils;
import com.android.cargo.util.ToastUtil;
import com.android.cargo.util.UserUtil;
import com.android.cargo.view.UIHelper;

import java.io.IOException;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.conn.ConnectTimeoutException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Each instance runs its three steps in AsyncTask order, and an AsyncTask can be executed only
 * once, so each login attempt needs a new instance.
 */
public class LoginTask extends AsyncTask<Void, Void, String> {

    private String TAG = "LoginTask";
    private Activity activity;
    /**
     * Turned into request parameters by GetParamListData.getLoginList; this class never reads its
     * entries directly.
     */
    private Map<String, Object> loginMap; //登陆的名字和密码包装对象
    /**
     * Not sent by this class; it is only saved under Const.PWD after a successful login.
     */
    private String passWord; //登陆密码
    /**
     * Sent as Message.what to mUIHandler, with a null obj, when the connection times out.
     */
    private final int LOGIN_TIMEOUT=4001; //登陆超时
    /**
     * Sent as Message.what, with a null obj, for every other exception and for a reply that can't
     * be parsed.
     */
    private final int LOGIN_FAIL=4002; //登陆失败
    /**
     * Receives the failure codes on its own looper, so it can be messaged from doInBackground's
     * worker thread as well as from onPostExecute.
     */
    private Handler mUIHandler;
    private UserUtil userUtil;

    public LoginTask(Activity activity, Map<String, Object> loginMap,String passWord,BroadcastReceiver doingReceiver,Handler mUIHandler){
        this.activity=activity;
        this.loginMap=loginMap;
        this.passWord=passWord;
        this.mUIHandler=mUIHandler;
        // The receiver is handed only to UserUtil; this task keeps no reference to it.
        userUtil=new UserUtil(activity,doingReceiver);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        //显示加载框
        UIHelper.showDialogForLoading(activity, "正在登陆...", false);
    }

    @Override
    protected String doInBackground(Void... params) {
        // Starting from null means any exception leaves the result null, and onPostExecute then
        // does nothing because the handler was already told.
        String content = null;
        String url = activity.getResources().getString(R.string.login_url);
        try {
            content = HttpUtils.postTableData(url,
                    GetParamListData.getLoginList(activity, loginMap), "");
        } catch (ConnectTimeoutException e) {
            LogUtil.e(TAG, "登陆异常："+e);
            // A timeout gets its own code, 4001, so the handler can tell it apart from the generic
            // 4002 failure.
            Message msg = mUIHandler.obtainMessage(LOGIN_TIMEOUT);
            msg.obj = null;
            msg.sendToTarget();
            // Only the timeout branch also prints the stack trace; the other branches just log.
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            LogUtil.e(TAG, "登陆异常："+e);
            // Protocol, IO, XML parsing and any other exception all end with the same 4002
            // message; only the log text differs by exception.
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
        try{
            // An empty reply falls to the else-if below and reports 4002; a null reply means
            // doInBackground already reported the error.
            if (result != null && !(result.equals(""))) {
                // Each readValue call parses the same result string again; a null return means the
                // text isn't a RetCodeBean and is reported as 4002.
                if(JsonUtils.readValue(result, RetCodeBean.class)!=null){
                    int code=JsonUtils.readValue(result, RetCodeBean.class).getCode();
                    String msg=JsonUtils.readValue(result, RetCodeBean.class).getMsg();
                    // Code 0 is success; -1 and any other code are handled the same way, by hiding
                    // the dialog and showing the server's msg if it is non-empty.
                    switch (code){
                        case -1: //失败
                          //取消加载框
                          UIHelper.hideDialogForLoading();
                          if(msg!=null&&!msg.equals("")){
                              // The server message is shown with two trailing spaces appended, for
                              // example "wrong password" becomes "wrong password  ".
                              ToastUtil.text(msg+"  ");
                          }
                            break;
                        case 0: //成功
                            // A success code with no data payload is still treated as a failed
                            // login.
                            if(JsonUtils.readValue(result,RetCodeBean.class).getData()!=null){
                                // The data object is written back to JSON text so it can be read
                                // again as a TruckerBean.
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
                                            // Each field is written only when non-null, so a field
                                            // missing from this reply keeps whatever value an
                                            // earlier login stored.
                                            SPUtils.put(activity, "id", trucker.getId());
                                        }
                                        if(trucker.getUserId()!=null){
                                            SPUtils.put(activity, Const.USER_ID, trucker.getUserId());
                                        }
                                        if(trucker.getCname()!=null){
                                            // The name and the phone go to both the SPUtils and
                                            // the SPUtil stores. The other profile fields go only
                                            // to SPUtil, and id, userId and statu go only to
                                            // SPUtils.
                                            SPUtils.put(activity, Const.CNAME, trucker.getCname());
                                            SPUtil.put(activity, Const.CNAME,trucker.getCname()); //存入SP
                                        }
                                        if(trucker.getStatu()!=null){
                                            SPUtils.put(activity,"statu",trucker.getStatu());
                                        }
                                        if(trucker.getPhone()!=null){
                                            SPUtils.put(activity,Const.PHONE, trucker.getPhone());
                                            SPUtil.put(activity,Const.PHONE,trucker.getPhone()); //存入SP
                                        }
                                        if(trucker.getBankNo()!=null){
                                            SPUtil.put(activity,Const.CARD_NO,trucker.getBankNo());
                                        }
                                        if(trucker.getSex()!=null){
                                            SPUtil.put(activity,Const.SEX,trucker.getSex());
                                        }
                                        if(trucker.getPagerId()!=null){
                                            SPUtil.put(activity,Const.ID_CARD,trucker.getPagerId());
                                        }
                                        if(trucker.getPagerIdCopy()!=null){
                                            // Image copies are stored under numbered "_src" keys,
                                            // here "1_src" for getPagerIdCopy and through "9_src"
                                            // further down.
                                            SPUtil.put(activity,"1_src",trucker.getPagerIdCopy());
                                        }
                                        if(trucker.getBankName()!=null){   //所属银行
                                            SPUtil.put(activity,Const.BELONG_BANK,trucker.getBankName());
                                        }
                                        if(trucker.getDepositBank()!=null){   //开户行
                                            SPUtil.put(activity,Const.OPEN_BANK,trucker.getDepositBank());
                                        }
                                        if(trucker.getBankCopy()!=null){
                                            SPUtil.put(activity,"7_src",trucker.getBankCopy());
                                        }
                                        if(trucker.getSpeciality()!=null){ //汽车专业
                                            SPUtil.put(activity,Const.IMPORT,trucker.getSpeciality());
                                        }
                                        if(trucker.getPlateNo()!=null){ //车牌号
                                            SPUtil.put(activity,Const.LICENSE,trucker.getPlateNo());
                                        }
                                        if(trucker.getDrivingCopy()!=null){ //人车合影图片
                                            SPUtil.put(activity,"2_src",trucker.getDrivingCopy());
                                        }
                                        if(trucker.getLicenseCopy()!=null){ //行驶证图片
                                            SPUtil.put(activity,"3_src",trucker.getLicenseCopy());
                                        }
                                        if(trucker.getPlateNoCopy1()!=null){ //车牌照前图片
                                            SPUtil.put(activity,"4_src",trucker.getPlateNoCopy1());
                                        }
                                        if(trucker.getPlateNoCopy2()!=null){ //车牌照后图片
                                            SPUtil.put(activity,"5_src",trucker.getPlateNoCopy2());
                                        }
                                        if(trucker.getPlateNoCopy3()!=null){ //车牌照侧面
                                            SPUtil.put(activity,"6_src",trucker.getPlateNoCopy3());
                                        }
                                        if(trucker.getWhiteCard()!=null){ //车是否为白卡
                                            SPUtil.put(activity,Const.WHITE_CARD,trucker.getWhiteCard());
                                        }
                                        if(trucker.getWeightTrucker()!=null){ //车荷载
                                            SPUtil.put(activity,Const.FULL_CAR,trucker.getWeightTrucker());
                                        }
                                        if(trucker.getBusiLicCopy()!=null){ //营运执照
                                            SPUtil.put(activity,"8_src",trucker.getBusiLicCopy());
                                        }
                                        if(trucker.getQualificationCopy()!=null){ //从业资格证
                                            SPUtil.put(activity,"9_src",trucker.getQualificationCopy());
                                        }
                                        if(trucker.getEmergenceName()!=null){ //紧急联系人姓名
                                            SPUtil.put(activity,Const.FRIEND_NAME,trucker.getEmergenceName());
                                        }
                                        if(trucker.getEmergencePhoe()!=null){ //紧急联系人电话
                                            SPUtil.put(activity,Const.FRIEND_PHONE,trucker.getEmergencePhoe());
                                        }
                                        if(trucker.getAddress()!=null){ //地址
                                            SPUtil.put(activity,Const.FEIEND_ADRESS,trucker.getAddress());
                                        }
                                        // The login flag and the password are written on every
                                        // successful parse, even if none of the fields above were
                                        // present.
                                        SPUtils.put(activity, "login", true);
                                        // The password comes from the constructor argument, not
                                        // from loginMap. Afterwards judgeUserStatu takes over, and
                                        // this path never hides the loading dialog itself.
                                        SPUtils.put(activity,Const.PWD,passWord);
                                        //判断用户认证状态
                                        userUtil.judgeUserStatu();
                                    } else {
                                        //取消加载框
                                        UIHelper.hideDialogForLoading();
                                        // The payload existed but could not be read as a
                                        // TruckerBean; nothing is saved and the user sees a
                                        // generic failure toast.
                                        LogUtil.e(TAG, "JsonUtil读数据问题。");
                                        ToastUtil.text("登陆失败，请稍后！");
                                    }
                                }
                            }else{
                                //取消加载框
                                UIHelper.hideDialogForLoading();
                                ToastUtil.text("登陆失败，请稍后！");
                            }
                            break;
                        default: //失败
                            //取消加载框
                            UIHelper.hideDialogForLoading();
                            if(msg!=null&&!msg.equals("")){
                                ToastUtil.text(msg+"  ");
                            }
                            break;
                    }
                }else{
                    // The reply was not valid RetCodeBean JSON; the dialog is not hidden here,
                    // only the handler is told.
                    Message msg = mUIHandler.obtainMessage(LOGIN_FAIL);
                    msg.obj = null;
                    msg.sendToTarget();
                }
            }else if(result != null){
                // An empty reply counts as failure; a null reply skips this block so the handler
                // is not messaged twice.
                Message msg = mUIHandler.obtainMessage(LOGIN_FAIL);
                msg.obj = null;
                msg.sendToTarget();
            }
        }catch (Exception e){
            // Any exception while parsing or saving, including one thrown partway through the
            // preference writes, ends as a 4002 message; keys already written stay written.
            Message msg = mUIHandler.obtainMessage(LOGIN_FAIL);
            msg.obj = null;
            msg.sendToTarget();
        }
    }
}
