/*
 * Builds an order statistics request carrying only the stored user id, with no page, time or
 * status set. It serializes the request under clazzName and hands it to a new SocketDo under that
 * same name.
 */
package com.android.cargo.request;

import com.android.cargo.app.MyApplication;
import com.android.cargo.bean.CgKey;
import com.android.cargo.data.Const;
import com.android.cargo.request.bean.OrderStatistiRequestBean;
import com.android.cargo.scoket.ScoketRequestData;
import com.android.cargo.scoket.SocketDo;
import com.android.cargo.util.SPUtils;

public class IncomeDetailPhoneRequest
{
    public static void requestData(String clazzName)
    {
        OrderStatistiRequestBean orderStatistiRequestBean = new OrderStatistiRequestBean();
        orderStatistiRequestBean.setUserId((Long) SPUtils.get(MyApplication.getContext(), Const.USER_ID,1L));
        String cContent = ScoketRequestData.getRequestData(clazzName, CgKey.getCgKey(),orderStatistiRequestBean);
        SocketDo socketDo = new SocketDo();
        socketDo.getReceiver(clazzName,cContent);
    }
}
