/*
 * Builds a password-change request for the stored user and hands it to the socket layer. A
 * TruckerBean carrying the user id is wrapped in a PersonRequestBean with the old and new
 * passwords and type 0. It is serialized by ScoketRequestData under clazzName with the CgKey key
 * and passed to a new SocketDo under the same name.
 */
package com.android.cargo.request;

import com.android.cargo.app.MyApplication;
import com.android.cargo.bean.CgKey;
import com.android.cargo.bean.TruckerBean;
import com.android.cargo.data.Const;
import com.android.cargo.request.bean.PersonRequestBean;
import com.android.cargo.scoket.ScoketRequestData;
import com.android.cargo.scoket.SocketDo;
import com.android.cargo.util.SPUtils;

public class ChangePWRequest
{
    public static void requestData(String clazzName,String oldPwd,String newPwd)
    {
        TruckerBean truckerBean = new TruckerBean();
        truckerBean.setUserId((Long) SPUtils.get(MyApplication.getContext(), Const.USER_ID,1L));
        PersonRequestBean personRequest = new PersonRequestBean();
        personRequest.setTrucker(truckerBean);
        personRequest.setPwd(oldPwd);
        personRequest.setNewPwd(newPwd);
        personRequest.setType(0);//修改密码
        String cContent = ScoketRequestData.getRequestData(clazzName, CgKey.getCgKey(),personRequest);
        SocketDo socketDo = new SocketDo();
        socketDo.getReceiver(clazzName,cContent);
    }
}
