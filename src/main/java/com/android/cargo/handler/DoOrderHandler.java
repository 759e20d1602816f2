/*
 * Reacts to the list of orders in progress and to the detail request that follows it. If
 * WHAT_GET_DATA brings an empty list, the user goes to MainActivity when the stored "login" flag
 * is true, otherwise to LoginActivity. A non-empty list registers a detail receiver wired back to
 * this handler and requests the first order's details on a new thread. The WHAT_GET_DATAS reply
 * then opens FillBillsActivity with that order and drops the current activity from
 * ActivityCollector.
 */
package com.android.cargo.handler;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.android.cargo.activity.FillBillsActivity;
import com.android.cargo.activity.LoginActivity;
import com.android.cargo.activity.MainActivity;
import com.android.cargo.bean.OrderBean;
import com.android.cargo.data.ActivityCollector;
import com.android.cargo.data.GetOrderDetailData;
import com.android.cargo.request.OrderDetailRequest;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.SPUtils;
import com.android.cargo.view.UIHelper;

import java.util.List;

/**
 * @功能描述:取单并填单
 */
public class DoOrderHandler extends Handler {
    /**
     * Carries the order list; WHAT_GET_DATAS carries the detail reply, of which only the first
     * element is used.
     */
    private static final int WHAT_GET_DATA = 100;
    private static final int WHAT_GET_DATAS = 101;

    /**
     * Only hides the loading dialog.
     */
    private static final int WHAT_DID_OTHER = 104;
    private Activity activity;
    private BroadcastReceiver odReceiver;
    private String TAG = "DoOrderHandler";

    public DoOrderHandler(Activity activity, BroadcastReceiver odReceiver) {
        this.activity = activity;
        this.odReceiver = odReceiver;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 获取数据
            case WHAT_GET_DATA:
                // A null list is ignored entirely, leaving the loading dialog shown.
                if (msg.obj != null) {
                    UIHelper.hideDialogForLoading();
                    List<OrderBean> getList = (List<OrderBean>) msg.obj;
                    if (getList.size() == 0) {
                        LogUtil.e(TAG, "没有正在接的单！");
                        // 判断是否登录
                        if ((Boolean) SPUtils.get(activity, "login", false)) {
                            // 已经登陆
                            Intent intent = new Intent(activity, MainActivity.class);
                            // Passes 100 under the key intent_falg for MainActivity to read.
                            intent.putExtra("intent_falg", 100);
                            activity.startActivity(intent);
                        } else {
                            Intent intent = new Intent(activity, LoginActivity.class);
                            activity.startActivity(intent);
                        }
                    } else {
                        LogUtil.e(TAG, "有正在接的单！");
                        //执行跳转到填单
                        GetOrderDetailData getOrderDetailData = new GetOrderDetailData();
                        // Registered before the request thread starts, so the receiver exists
                        // before any detail reply can arrive; passing this routes that reply back
                        // here.
                        getOrderDetailData.regOrderDetailBroadcast(odReceiver, activity, this);
                        // 取第一条记录
                        final OrderBean orderBean = getList.get(0);
                        Thread cThread = new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                // Runs off the main thread, sending only the id of the first
                                // order.
                                OrderDetailRequest.requestData(orderBean.getId());
                            }
                        };
                        cThread.start();
                    }

                }
                break;
            case WHAT_GET_DATAS:
                if (msg.obj != null) {
                    List<OrderBean> getList = (List<OrderBean>) msg.obj;
                    // Expects a non-empty list; a null first element skips navigation.
                    final OrderBean orderBean = getList.get(0);
                    if (orderBean != null) {
                        // 跳转到填单页面
                        Intent intent = new Intent(activity, FillBillsActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("orderBean", orderBean);
                        intent.putExtras(bundle);
                        activity.startActivity(intent);
                        ActivityCollector.removeActivity(activity);
                    }
                }
                break;

            case WHAT_DID_OTHER:
                UIHelper.hideDialogForLoading();
                break;
            default:
                break;
        }
    }
}
