/*
 * Runs on the Looper passed to its constructor and turns socket status codes 1001 to 1007 into log
 * lines or user messages. Received data is logged only when it is not blank, and send success and
 * failure are only logged. Each failure from 1004 to 1007 hides the loading dialog, and the
 * server-unreachable and timeout cases also show a toast.
 */
package com.android.cargo.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.cargo.util.LogUtil;
import com.android.cargo.util.ToastUtil;
import com.android.cargo.view.UIHelper;

/**
 * @功能描述:Socket发送并接收数据处理
 */
public class ScoketHandler extends Handler {
    // 接收
    public static final int SOCKET_IN = 1001;
    // socket发送成功
    public static final int SOCKET_OUT_SUCCESS = 1002;
    // socket发送异常
    public static final int SOCKET_OUT_FAIL = 1003;
    // 连接异常 服务器关闭
    public static final int SOCKET_OUT_SERVICE = 1004;
    /**
     * Stream failure; like the other connection failures it hides the loading dialog.
     */
    public static final int SOCKET_OUT_IN = 1005;
    /**
     * Unknown host and connection timeout; only the timeout also shows a toast.
     */
    public static final int SOCKET_OUT_UNKNOW = 1006;
    public static final int SOCKET_OUT_OUTTIME = 1007;
    private String TAG = "ScoketHandler";

    public ScoketHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case SOCKET_IN: // 接收到服务器返回的数据
                if (msg.obj != null) {
                    String string = msg.obj.toString();
                    // A whitespace-only payload counts as no data.
                    if (string.trim().length() > 0) {
                        LogUtil.e(TAG, "接收到的数据" + string);
                        LogUtil.e(TAG, "接收过数据，进行刷新界面");
                    } else {
                        LogUtil.e(TAG, "没有数据返回不更新");
                    }
                }
                break;
            case SOCKET_OUT_SUCCESS:// 发送数据成功
                LogUtil.e(TAG, "发送socket成功！");
                break;
            case SOCKET_OUT_FAIL:// 发送数据失败
                LogUtil.e(TAG, "发送socket失败！");
                break;
            case SOCKET_OUT_SERVICE:
                // 无法连接服务器
                UIHelper.hideDialogForLoading();
                ToastUtil.text("服务器连接失败，请稍后访问！");
                break;
            case SOCKET_OUT_IN:// 流异常
                UIHelper.hideDialogForLoading();
                LogUtil.e(TAG, "输出流异常！");
                break;
            case SOCKET_OUT_UNKNOW:
                UIHelper.hideDialogForLoading();
                LogUtil.e(TAG, "UnknownHostException异常！");
                break;
            case SOCKET_OUT_OUTTIME:
                UIHelper.hideDialogForLoading();
                // 链接超时
                ToastUtil.text("链接超时！");
                break;
            default:
                break;
        }
    }
}
