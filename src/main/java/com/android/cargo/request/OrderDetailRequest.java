/*
 * Wraps one order id in a Long array, serializes it under orderdetail, and passes the content to a
 * new SocketDo under the name OD.
 */
package com.android.cargo.request;

import com.android.cargo.bean.CgKey;
import com.android.cargo.scoket.ScoketRequestData;
import com.android.cargo.scoket.SocketDo;

public class OrderDetailRequest
{
    public static void requestData(Long orderId)
    {
        Long[] params = {orderId};
        String cContent = ScoketRequestData.getRequestData("orderdetail", CgKey.getCgKey(),params);
        SocketDo socketDo = new SocketDo();
        socketDo.getReceiver("OD",cContent);
    }
}
