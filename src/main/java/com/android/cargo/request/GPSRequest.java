/*
 * Packs a latitude and longitude pair with the stored user id. Unlike the other requests, it uses
 * ScoketRequestData.getRequestDatas, with the fixed name gps as both key and receiver, so callers
 * pass no class name.
 */
package com.android.cargo.request;

import com.android.cargo.app.MyApplication;
import com.android.cargo.bean.CgKey;
import com.android.cargo.data.Const;
import com.android.cargo.request.bean.GPSRequestBean;
import com.android.cargo.scoket.ScoketRequestData;
import com.android.cargo.scoket.SocketDo;
import com.android.cargo.util.SPUtils;

/**
 *  发送gps数据
 */
public class GPSRequest
{
    public static void requestData(double latitude, double longitude)
    {
        GPSRequestBean gpsRequestBean = new GPSRequestBean();
        gpsRequestBean.setLatitude(latitude);
        gpsRequestBean.setLongitude(longitude);
        gpsRequestBean.setUserId((Long) SPUtils.get(MyApplication.getContext(), Const.USER_ID,1L));
        String cContent = ScoketRequestData.getRequestDatas("gps", CgKey.getCgKey(),gpsRequestBean);
        SocketDo socketDo = new SocketDo();
        socketDo.getReceiver("gps",cContent);
    }
}
