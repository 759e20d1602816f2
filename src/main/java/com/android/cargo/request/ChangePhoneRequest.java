/*
 * Builds a phone-change request for the stored user and hands it to a new SocketDo. The current
 * phone is read from SPUtils, while the new phone and verification code come from the caller;
 * clazzName serves both as the serialization key and as the receiver name.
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

public class ChangePhoneRequest
{
    public static void requestData(String clazzName,String newPhone,String vcode)
    {
        TruckerBean truckerBean = new TruckerBean();
        // The user id comes from SPUtils under Const.USER_ID, with 1L passed as the default
        // argument.
        truckerBean.setUserId((Long) SPUtils.get(MyApplication.getContext(), Const.USER_ID,1L));
        PersonRequestBean personRequest = new PersonRequestBean();
        personRequest.setTrucker(truckerBean);
        personRequest.setPhone((String) SPUtils.get(MyApplication.getContext(), Const.PHONE,""));
        personRequest.setNewPhone(newPhone);
        personRequest.setVerifyCode(vcode);
        String cContent = ScoketRequestData.getRequestData(clazzName, CgKey.getCgKey(),personRequest);
        SocketDo socketDo = new SocketDo();
        socketDo.getReceiver(clazzName,cContent);
    }
}
