/*
 * Builds one page of order statistics for the stored user, ten per page, sorted on lastUpdateTime
 * with type 0 and filtered by status. Some statu values expand into a list of statuses set through
 * setFilterStatu, and any other value is set as a single byte status instead. The request is
 * serialized under orderQuery and received under clazzName.
 */
package com.android.cargo.request;

import android.app.Activity;

import com.android.cargo.app.MyApplication;
import com.android.cargo.bean.CgKey;
import com.android.cargo.bean.SortCondition;
import com.android.cargo.data.Const;
import com.android.cargo.request.bean.OrderStatistiRequestBean;
import com.android.cargo.scoket.ScoketRequestData;
import com.android.cargo.scoket.SocketDo;
import com.android.cargo.util.SPUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderQueryRequest
{
    public static void requestData(Activity mcontext,int statu, String clazzName,int pageIndex)
    {
        OrderStatistiRequestBean orderStatistiRequest = new OrderStatistiRequestBean();
        orderStatistiRequest.setCurrentPage(pageIndex);
        orderStatistiRequest.setEndTime(null);
        orderStatistiRequest.setPageSize(10);
        orderStatistiRequest.setStartTime(null);
        orderStatistiRequest.setUserId((Long) SPUtils.get(MyApplication.getContext(), Const.USER_ID,1L));
        List<SortCondition> sconList = new ArrayList<>();
        SortCondition sortCondition = new SortCondition("lastUpdateTime", 0);

        sconList.add(sortCondition);
        orderStatistiRequest.setScon(sconList);

        // 部分状态按多个状态值过滤
        if(statu == 1)
        {
            List<Integer> statuList = new ArrayList<>();
            statuList.add(1);
            statuList.add(2);
            orderStatistiRequest.setFilterStatu(statuList);
        }
        else if(statu == 4)
        {
            List<Integer> statuList = new ArrayList<>();
            statuList.add(4);
            statuList.add(5);
            statuList.add(6);
            statuList.add(7);
            orderStatistiRequest.setFilterStatu(statuList);
        }else if(statu == -1)
        {
            // statu -1 is not used as a status itself but filters on 5 and 7, a subset of the list
            // used for 4.
            List<Integer> statuList = new ArrayList<>();
            statuList.add(5);
            statuList.add(7);
            orderStatistiRequest.setFilterStatu(statuList);
        }
        else {
            // Any other value, such as 3, sets status 3 and leaves the filter list unset; the byte
            // cast keeps only values from -128 to 127, so 200 would become -56.
            orderStatistiRequest.setStatus((byte)statu);
        }
        String cContent = ScoketRequestData.getRequestData("orderQuery", CgKey.getCgKey(),orderStatistiRequest);
        SocketDo socketDo = new SocketDo();
        socketDo.getReceiver(clazzName,cContent);
    }
}
