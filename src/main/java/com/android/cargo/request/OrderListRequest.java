/*
 * Builds a filtered order list request for one page of ten orders, with city, box type and end
 * time left null, sorted on createTime with type 0. It is serialized and received under the fixed
 * name orderlist, and no user id is attached.
 */
package com.android.cargo.request;

import com.android.cargo.bean.CgKey;
import com.android.cargo.bean.SortCondition;
import com.android.cargo.request.bean.OrderFilterRequestBean;
import com.android.cargo.scoket.ScoketRequestData;
import com.android.cargo.scoket.SocketDo;

import java.util.ArrayList;
import java.util.List;

public class OrderListRequest
{
    public static void requestData(int currentPage, int postion)
    {
        OrderFilterRequestBean orderListRequest = new OrderFilterRequestBean();
        orderListRequest.setCityCode(null);
        orderListRequest.setCurrentPage(currentPage);
        orderListRequest.setPageSize(10);
        orderListRequest.setBoxType(null);
        orderListRequest.setEndTime(null);
        List<SortCondition> sconList = new ArrayList<>();
        // The sort list holds exactly this one condition.
        SortCondition sortCondition = new SortCondition("createTime",0);

        sconList.add(sortCondition);
        orderListRequest.setScon(sconList);
        String cContent = ScoketRequestData.getRequestData("orderlist", CgKey.getCgKey(),orderListRequest);
        SocketDo socketDo = new SocketDo();
        socketDo.getReceiver("orderlist",cContent);

    }
}
