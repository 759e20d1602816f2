/*
 * Locks or returns an order for the stored user. The type is shifted by one into the action code,
 * the request is serialized under lockorder, and the receiver name depends on type.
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

/**
 * type=0时锁单;type=1时退单
 */
public class LockOrderRequest
{
    public static void requestData(int type,OrderBean orderBean)
    {
        OrderModRequestBean orderModRequest= new OrderModRequestBean();
        // Action is type plus one, so type 0 gives action 1 with receiver RO, and type 1 gives
        // action 2 with receiver TO.
        orderModRequest.setAction(type+1);
        orderModRequest.setCharge(null);
        orderModRequest.setOrder(orderBean);
        orderModRequest.setRemark(null);
        orderModRequest.setUserId((Long) SPUtils.get(MyApplication.getContext(), Const.USER_ID,1L));
        String cContent = ScoketRequestData.getRequestData("lockorder", CgKey.getCgKey(),orderModRequest);
        SocketDo socketDo = new SocketDo();
        // Any other type builds the content but makes no getReceiver call.
        switch (type)
        {
            case 0:
                socketDo.getReceiver("RO",cContent);//锁单
                break;
            case 1:
                socketDo.getReceiver("TO",cContent);//退单
                break;
        }

    }

}
