/*
 * Builds a finance request holding only the stored user id, serializes it under clazzName with the
 * CgKey key, and passes the result to a new SocketDo under the same name.
 */
package com.android.cargo.request;

import com.android.cargo.app.MyApplication;
import com.android.cargo.bean.CgKey;
import com.android.cargo.data.Const;
import com.android.cargo.request.bean.FinanceRequestBean;
import com.android.cargo.scoket.ScoketRequestData;
import com.android.cargo.scoket.SocketDo;
import com.android.cargo.util.SPUtils;

public class FinanceRequest
{
    public static void requestData(String clazzName)
    {
        FinanceRequestBean financeRequestBean = new FinanceRequestBean();
        // 1L is the default passed to SPUtils for the user id lookup.
        financeRequestBean.setUserId((Long) SPUtils.get(MyApplication.getContext(), Const.USER_ID,1L));
        String cContent = ScoketRequestData.getRequestData(clazzName, CgKey.getCgKey(),financeRequestBean);
        SocketDo socketDo = new SocketDo();
        socketDo.getReceiver(clazzName,cContent);
    }
}
