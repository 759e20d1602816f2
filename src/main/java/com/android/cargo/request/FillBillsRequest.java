/*
 * Builds an order modification carrying an action code, a charge and the order for the stored
 * user, and hands it to a new SocketDo. Unlike most request classes here, the serialization key
 * and the receiver name differ: clazzName goes to ScoketRequestData, while iface goes to
 * SocketDo.getReceiver.
 */
package com.android.cargo.request;

import com.android.cargo.app.MyApplication;
import com.android.cargo.bean.CgKey;
import com.android.cargo.bean.OrderBean;
import com.android.cargo.data.Const;
import com.android.cargo.request.bean.OrderModRequestBean;
import com.android.cargo.scoket.ScoketRequestData;
import com.android.cargo.scoket.SocketDo;
import com.android.cargo.util.SPUtils;

public class FillBillsRequest
{
    public static void requestData(String clazzName, int type, OrderBean orderBean, Double money,String iface)
    {
        OrderModRequestBean orderModRequest= new OrderModRequestBean();
        orderModRequest.setAction(type);
        orderModRequest.setCharge(money);
        orderModRequest.setOrder(orderBean);
        // No remark is sent with this action.
        orderModRequest.setRemark(null);
        orderModRequest.setUserId((Long) SPUtils.get(MyApplication.getContext(), Const.USER_ID,1L));
        String cContent = ScoketRequestData.getRequestData(clazzName, CgKey.getCgKey(),orderModRequest);
        SocketDo socketDo = new SocketDo();
        socketDo.getReceiver(iface,cContent);
    }
}
