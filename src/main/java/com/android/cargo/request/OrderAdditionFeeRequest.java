/*
 * Serializes the bare order id, with no wrapper bean or user id, under clazzName and hands it to a
 * new SocketDo under the same name.
 */
package com.android.cargo.request;

import com.android.cargo.bean.CgKey;
import com.android.cargo.scoket.ScoketRequestData;
import com.android.cargo.scoket.SocketDo;

public class OrderAdditionFeeRequest
{
    public static void requestData(String clazzName,Long orderId)
    {
        String cContent = ScoketRequestData.getRequestData(clazzName, CgKey.getCgKey(),orderId);
        SocketDo socketDo = new SocketDo();
        socketDo.getReceiver(clazzName,cContent);
    }
}
