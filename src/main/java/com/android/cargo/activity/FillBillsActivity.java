/*
 * Walks an order through a fixed sequence of server submissions: the container and seal form, then
 * three status updates, then a final completion that stops the upload service, opens MainActivity
 * and calls ActivityCollector.finishAll. Each step calls submitData, which registers for a
 * broadcast through GetResultData and sends the request on a background thread. mUIHandler is
 * handed to GetResultData and handles WHAT_GET_DATA_SUCCESS, using submit_action to tell which
 * step has just succeeded. Progress is saved with SPUtils under "submit_action" and "sealNo", so
 * reopening the screen enables only the next step's button. The title-bar back button instead
 * takes a location fix and passes a route of the current position plus the via points to
 * LationUtil to start navigation.
 */
package com.android.cargo.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cargo.R;
import com.android.cargo.bean.OrderBean;
import com.android.cargo.data.ActivityCollector;
import com.android.cargo.data.Const;
import com.android.cargo.data.GetResultData;
import com.android.cargo.request.FillBillsRequest;
import com.android.cargo.service.DoOderLocationService;
import com.android.cargo.service.LocationService;
import com.android.cargo.task.GeocodeViaPointsTask;
import com.android.cargo.util.AlertDialogUtil;
import com.android.cargo.util.LationUtil;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.SPUtils;
import com.android.cargo.util.StringUtils;
import com.android.cargo.util.ToastUtil;
import com.android.cargo.util.Util;
import com.android.cargo.view.UIHelper;
import com.baidu.lbsapi.auth.LBSAuthManagerListener;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.navisdk.BNaviEngineManager;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;

import java.util.ArrayList;
import java.util.List;

public class FillBillsActivity extends BaseActivity
{
    private String TAG = "FillBillsActivity";

    /**
     * Reused only for the two phone-call intents; onCreate and the handler build their own local
     * intents.
     */
    private Intent intent = null;

    private Button submit_blNo_btn;

    private Button submit_boxNo_btn;

    private Button submit_boxseal_btn;

    private Button submit_btn;

    private EditText dialog_fill_box_code_et;

    private EditText dialog_fill_boxseal_code_et;

    private EditText dialog_fill_box_codes_et;

    private EditText dialog_fill_boxseal_codes_et;

    private LayoutInflater inflater;

    private OrderBean orderBean;

    /**
     * Step whose request is in flight: 0 container form, 1 the action-17 update, 2 seal, 3 the
     * action-5 update, 4 final completion. It is set just before each submitData and read by
     * mUIHandler to pick the success branch. It is not the persisted "submit_action", which holds
     * the next step to enable.
     */
    private int submit_action = 0;

    private GetResultData getResultData;

    private BroadcastReceiver fbReceiver;

    private Dialog submitOrderDialog;

    public LocationClient mLocationClient = null;

    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;

    /**
     * Must stay in step with the GCJ02 type used when MyLocationListener builds the start point,
     * or the start point would be read in the wrong coordinate system.
     */
    private String tempcoor = "gcj02";

    private LocationClientOption option = new LocationClientOption();

    // 导航点集合，分别是起点、经过点、终点
    public static List<BNaviPoint> mViaPoints = new ArrayList<BNaviPoint>()/* 经过点 */;

    /**
     * Rebuilt on every location fix with the start point first and the via points after it, then
     * passed to LationUtil.launchNavigator.
     */
    public static List<BNaviPoint> zongPoints = new ArrayList<BNaviPoint>();

    /**
     * Copied from the order's box count in initResource. The dialog submit branch handles only 1
     * and 2; any other value submits nothing.
     */
    private int BOX_COUNT_FLAG = 0;// 一个箱或者两个箱

    private MyLocationListener myLocationListener;

    private ImageView arrow_iv1;
    private ImageView arrow_iv2;
    private ImageView arrow_iv3;

    /**
     * Seal number text, comma-joined for two boxes. It is saved to SPUtils after the container
     * step succeeds and read back in onCreate, so the seal step can still send it after the screen
     * is reopened.
     */
    private String sealNo;

    /**
     * The only message code mUIHandler reacts to.
     */
    private final static int WHAT_GET_DATA_SUCCESS = 5001;
    /**
     * All three callbacks are empty, so the result of engine start-up is ignored; only the key
     * check result below is reported.
     */
    private BNaviEngineManager.NaviEngineInitListener mNaviEngineInitListener = new BNaviEngineManager.NaviEngineInitListener()
    {

        @Override
        public void engineInitSuccess()
        {
        }

        @Override
        public void engineInitStart()
        {
        }

        @Override
        public void engineInitFail()
        {
        }
    };

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        BaiduNaviManager.getInstance().initEngine(FillBillsActivity.this, Util.getPath(getApplicationContext()), mNaviEngineInitListener,
                new LBSAuthManagerListener()
                {
                    @Override
                    public void onAuthResult(int status, String msg)
                    {
                        String str = null;
                        // Status 0 is treated as a passed key check. Any other status is logged
                        // and toasted together with the SDK's message.
                        if (0 == status)
                        {
                            str = "key校验成功!";
                            LogUtil.e(TAG, str);
                        }
                        else
                        {
                            str = "key校验失败, " + msg;
                            LogUtil.e(TAG, str);
                        }
                        ToastUtil.text(str);
                    }
                });

        // Must run before initResource, because initResource looks up views in this layout.
        setContentView(R.layout.activity_fill_bills);

        // Also loads orderBean from the intent, which the switch below and the geocoding at the
        // end of onCreate depend on.
        initResource();

        getResultData = new GetResultData(FillBillsActivity.this, mUIHandler);

        // The client has to exist before InitLocation, which applies the option to it.
        mLocationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        InitLocation();
        // The saved next step, defaulting to 0 for an order with no progress. Only the matching
        // button gets a listener. setOnClickListener makes a view clickable again despite
        // setClickable(false) in initResource, so that button is the only step button that
        // responds.
        int submit_actions = (int) SPUtils.get(getApplicationContext(), "submit_action", 0);
        sealNo = (String) SPUtils.get(getApplicationContext(), "sealNo", "");
        switch (submit_actions)
        {
            case 0:
                submit_boxNo_btn.setBackground(getResources().getDrawable(R.drawable.btn_login_false_true));
                submit_boxNo_btn.setOnClickListener(FillBillsActivity.this);
                break;
            case 1:
                submit_blNo_btn.setBackground(getResources().getDrawable(R.drawable.btn_login_false_true));
                submit_blNo_btn.setFocusable(true);
                submit_blNo_btn.setOnClickListener(FillBillsActivity.this);
                break;
            case 2:
                submit_boxseal_btn.setBackgroundResource(R.drawable.btn_login_false_true);
                submit_boxseal_btn.setOnClickListener(FillBillsActivity.this);
                break;
            case 3:
                LogUtil.e(TAG, "提交箱封号成功！");
                submit_btn.setBackgroundResource(R.drawable.btn_login_false_true);
                submit_btn.setOnClickListener(FillBillsActivity.this);
                break;
            // The order was already completed, so the upload service that initResource just
            // started is stopped and the user is sent back to MainActivity.
            case 4:
                // 提交成功
                DoOderLocationService.actionStop(getApplicationContext());
                Intent intent = new Intent(FillBillsActivity.this, MainActivity.class);
                startActivity(intent);
                ActivityCollector.finishAll();
                break;
        }


        // The list is static and shared, so it is cleared first to keep a previous order's points
        // out of this route. The task receives the list together with the order's origin and
        // destination places.
        mViaPoints.clear();
        GeocodeViaPointsTask geocodeTask = new GeocodeViaPointsTask(orderBean.getOrignPlace(), orderBean.getDestPlace(), mViaPoints);
        geocodeTask.execute();

    }

    /**
     * Swaps the smart location service for the order location upload service, reads the order from
     * the "orderBean" extra and binds the views. A missing extra fails at getBoxCount on the next
     * step.
     */
    private void initResource()
    {
        // 关闭智能定位服务，
        LocationService.actionStop(getApplicationContext());
        // 开启接单位置上传服务，
        DoOderLocationService.actionStart(getApplicationContext());
        Intent intent = getIntent();
        inflater = LayoutInflater.from(getApplicationContext());

        orderBean = (OrderBean) intent.getSerializableExtra("orderBean");
        BOX_COUNT_FLAG = orderBean.getBoxCount();
        LogUtil.e(TAG, "箱量：BOX_COUNT_FLAG=" + BOX_COUNT_FLAG);

        Button fill_bills_back_btn = (Button) findViewById(R.id.fill_bills_back_btn);
        fill_bills_back_btn.setOnClickListener(FillBillsActivity.this);

        TextView title_textview = (TextView) findViewById(R.id.title_textview);
        title_textview.setText(R.string.fill_bill);

        Button fill_bill_phone_shipper = (Button) findViewById(R.id.fill_bill_phone_shipper);
        Button fill_bill_phone_servicer = (Button) findViewById(R.id.fill_bill_phone_servicer);

        fill_bill_phone_shipper.setOnClickListener(FillBillsActivity.this);
        fill_bill_phone_servicer.setOnClickListener(FillBillsActivity.this);

        submit_blNo_btn = (Button) findViewById(R.id.submit_blNo_btn);
        submit_boxNo_btn = (Button) findViewById(R.id.submit_boxNo_btn);
        submit_boxseal_btn = (Button) findViewById(R.id.submit_boxseal_btn);
        submit_btn = (Button) findViewById(R.id.submit_btn);
        TextView title2_freight_rates_tv = (TextView) findViewById(R.id.title2_freight_rates_tv);
        TextView title2_freight_rates_tvs = (TextView) findViewById(R.id.title2_freight_rates_tvs);
        TextView title2_close_time_tv = (TextView) findViewById(R.id.title2_close_time_tv);
        TextView title2_put_case_tv = (TextView) findViewById(R.id.title2_put_case_tv);
        title2_freight_rates_tvs.setText("运价:");
        // Each label is filled inside its own try block. A failure, such as a null close time
        // throwing at toString, leaves that label unchanged and lets the rest still be set.
        try
        {
            if (orderBean.getCarrierTruckingFee() != null)
            {
                title2_freight_rates_tv.setText("" + orderBean.getCarrierTruckingFee());
            }
            else
            {
                title2_freight_rates_tv.setText("");
            }
        } catch (Exception e)
        {

        }
        try
        {
            if (StringUtils.getDate(orderBean.getCloseTime().toString()) != null)
            {
                title2_close_time_tv.setText("截关时间：" + StringUtils.getDate(orderBean.getCloseTime().toString()));
            }
        } catch (Exception e)
        {

        }
        try
        {
            if (StringUtils.getDate(orderBean.getHandlingTime().toString()) != null)
            {
                title2_put_case_tv.setText("装箱时间：" + StringUtils.getDate(orderBean.getHandlingTime().toString()));
            }
        } catch (Exception e)
        {

        }


        // Every step button starts out inert. onCreate or a handler success branch later enables
        // exactly one of them by giving it this activity as listener.
        submit_boxNo_btn.setClickable(false);
        submit_boxseal_btn.setClickable(false);
        submit_btn.setClickable(false);

        submit_boxNo_btn.setFocusable(false);
        submit_boxseal_btn.setFocusable(false);
        submit_boxseal_btn.setFocusable(false);

        arrow_iv1 = (ImageView) findViewById(R.id.arrow_iv1);
        arrow_iv2 = (ImageView) findViewById(R.id.arrow_iv2);
        arrow_iv3 = (ImageView) findViewById(R.id.arrow_iv3);
    }


    @SuppressWarnings("deprecation")
    @SuppressLint({"NewApi", "ResourceAsColor", "InflateParams"})
    @Override
    public void onClick(View arg0)
    {
        super.onClick(arg0);
        switch (arg0.getId())
        {
            // A fresh dialog view is inflated on each press and the EditText fields are rebound to
            // it, so the dialog's submit branch always reads the latest dialog.
            case R.id.submit_boxNo_btn: // 第一个
                submit_action = 0;
                View boxNoView = inflater.inflate(R.layout.dialog_fill_box_code, null);
                dialog_fill_box_code_et = (EditText) boxNoView.findViewById(R.id.dialog_fill_box_code_et);
                dialog_fill_boxseal_code_et = (EditText) boxNoView.findViewById(R.id.dialog_fill_boxseal_code_et);
                dialog_fill_box_codes_et = (EditText) boxNoView.findViewById(R.id.dialog_fill_box_codes_et);
                dialog_fill_boxseal_codes_et = (EditText) boxNoView.findViewById(R.id.dialog_fill_boxseal_codes_et);

                Button dialog_fill_box_code_btn = (Button) boxNoView.findViewById(R.id.dialog_fill_box_code_btn);
                dialog_fill_box_code_btn.setOnClickListener(FillBillsActivity.this);
                // For two boxes the fields are relabelled and the second box and seal fields are
                // shown. Otherwise those fields keep the visibility set in the layout.
                if (BOX_COUNT_FLAG == 2)
                {
                    dialog_fill_box_code_et.setHint("箱号一");
                    dialog_fill_box_codes_et.setHint("箱号二");
                    dialog_fill_boxseal_code_et.setHint("箱封号一");
                    dialog_fill_boxseal_codes_et.setHint("箱封号二");

                    dialog_fill_box_codes_et.setVisibility(View.VISIBLE);
                    dialog_fill_boxseal_codes_et.setVisibility(View.VISIBLE);
                }
                showDialog(boxNoView);
                break;
            case R.id.submit_blNo_btn: // 第二个

                // Sends only the order id, with command "Order_done", action 17 and broadcast
                // "inwarddone".
                submit_action = 1;
                OrderBean orderBeans = new OrderBean();
                orderBeans.setId(orderBean.getId());
                submitData("Order_done", 17, orderBeans, null, "inwarddone");
                break;
            case R.id.submit_boxseal_btn: // 第三个
                submit_action = 2;

                // The seal step sends the id and the stored sealNo, with command and broadcast
                // "boxseal" and action 3.
                OrderBean bean4 = new OrderBean();
                bean4.setId(orderBean.getId());
                // sealNo is set when the container form is submitted, or read back from the saved
                // progress when the screen is reopened.
                bean4.setSealNo(sealNo);
                submitData("boxseal", 3, bean4, null, "boxseal");
                break;
            case R.id.submit_btn: // 第四个
                // Same command and broadcast as step 1, but with action 5. A success here triggers
                // the final action-6 submission from the handler.
                submit_action = 3;
                OrderBean orderBeanss = new OrderBean();
                orderBeanss.setId(orderBean.getId());
                submitData("Order_done", 5, orderBeanss, null, "inwarddone");
                break;

            case R.id.fill_bills_back_btn:
                // 定位当前位置后启动导航
                UIHelper.showDialogForLoading(FillBillsActivity.this, "跳转中...", true);
                myLocationListener = new MyLocationListener();
                mLocationClient.registerLocationListener(myLocationListener);
                mLocationClient.start();
                break;

            case R.id.fill_bill_phone_shipper:
                // The shipper is called only when a non-empty contact phone is present; otherwise
                // the press does nothing.
                if (orderBean.getContactPhone() != null && !orderBean.getContactPhone().equals(""))
                {
                    intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + orderBean.getContactPhone()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivityForResult(intent, Const.FILL_BILLS_FLAGS);
                }
                break;
            case R.id.fill_bill_phone_servicer:
                // The service number comes from a string resource, so it is always dialled.
                intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getResources().getString(R.string.service_phone_num)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivityForResult(intent, Const.FILL_BILLS_FLAGS);
                break;
            case R.id.dialog_fill_box_code_btn:
                LogUtil.e(TAG, "提交箱号");
                submit_action = 0;

                // For one box, the box field and then the seal field must be non-blank after
                // trimming. Each failure shows its own toast. The values are stored untrimmed.
                if (BOX_COUNT_FLAG == 1)
                {
                    if (!"".equals(dialog_fill_box_code_et.getText().toString().trim()))
                    {
                        if (!"".equals(dialog_fill_boxseal_code_et.getText().toString().trim()))
                        {
                            String boxNo = dialog_fill_box_code_et.getText().toString();
                            sealNo = dialog_fill_boxseal_code_et.getText().toString();
                            orderBean.setBoxNo(boxNo);
                            submitBoxSealCode();// 提交箱封号
                        }
                        else
                        {
                            ToastUtil.text("请输入正确的箱封号！");
                        }
                    }
                    else
                    {
                        ToastUtil.text("请输入正确的箱号！");
                    }
                }
                else if (BOX_COUNT_FLAG == 2)
                {
                    if (!"".equals(dialog_fill_box_code_et.getText().toString().trim()))
                    {
                        if (!"".equals(dialog_fill_box_codes_et.getText().toString().trim()))
                        {
                            if (!"".equals(dialog_fill_boxseal_code_et.getText().toString().trim()))
                            {
                                if (!"".equals(dialog_fill_boxseal_codes_et.getText().toString().trim()))
                                {
                                    // The values are joined with a comma, for example box fields
                                    // "A1" and "B2" give "A1,B2". The seal numbers are joined the
                                    // same way.
                                    String boxNo = dialog_fill_box_code_et.getText() + "," + dialog_fill_box_codes_et.getText();
                                    sealNo = dialog_fill_boxseal_code_et.getText() + "," + dialog_fill_boxseal_codes_et.getText();
                                    orderBean.setBoxNo(boxNo);
                                    submitBoxSealCode();// 提交箱封号
                                }
                                else
                                {
                                    ToastUtil.text("请输入正确的箱封号二！");
                                }
                            }
                            else
                            {
                                ToastUtil.text("请输入正确的箱封号一！");
                            }
                        }
                        else
                        {
                            ToastUtil.text("请输入正确的箱号二！");
                        }
                    }
                    else
                    {
                        ToastUtil.text("请输入正确的箱号一！");
                    }
                }

                break;
        }
    }

    /**
     * 提交箱封号
     *
     */
    private void submitBoxSealCode()
    {
        // Builds a request from the id, the box number just stored on orderBean and sealNo, and
        // sends it with command and broadcast "suitcasefee" and action 4. sealNo stays in the
        // field so the success handler can persist it.
        OrderBean bean1 = new OrderBean();
        bean1.setId(orderBean.getId());
        bean1.setBoxNo(orderBean.getBoxNo());
        bean1.setSealNo(sealNo);
        submitData("suitcasefee", 4, bean1, null, "suitcasefee");
    }


    /**
     * 设置定位环境
     */
    private void InitLocation()
    {

        // Address lookup is turned on so that MyLocationListener can read an address string for
        // the start point.
        option.setLocationMode(tempMode);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setCoorType(tempcoor);//可选，默认gcj02，设置返回的定位结果坐标系
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
    }

    /**
     * 弹窗输入相关数据
     */
    private void showDialog(View boxNoView)
    {
        // The dialog reference is kept so that closeDialog can dismiss it when a submission
        // starts.
        submitOrderDialog = AlertDialogUtil.orderDetailDialog(FillBillsActivity.this, boxNoView, R.style.MyDialogs, false);
        submitOrderDialog.show();
    }

    /**
     * 关闭提交状态界面
     */
    private void closeDialog()
    {
        // The field is nulled after cancel, so later calls, such as submissions made with no
        // dialog open, do nothing.
        if (submitOrderDialog != null)
        {
            submitOrderDialog.cancel();
            submitOrderDialog = null;
        }
    }

    /**
     * 提交订单完成状态
     */
    private void submitData(final String cmd, final int action, final OrderBean orderBean, final Double charge, final String BC)
    {
        // Registration happens before the request thread starts, so the receiver is in place
        // before any reply. BC is used both as the broadcast name and as a request argument.
        getResultData.regBroadcast(fbReceiver, BC);
        closeDialog();
        UIHelper.showDialogForLoading(FillBillsActivity.this, "正在提交...", true);
        // The request runs on its own thread, away from the UI thread. The loading dialog stays up
        // until a handler branch hides it.
        Thread cThread = new Thread()
        {
            public void run()
            {
                super.run();
                FillBillsRequest.requestData(cmd, action, orderBean, charge, BC);
            }
        };
        cThread.start();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // Stops location updates when the screen is no longer visible, so fixes stop launching
        // navigation in the background.
        mLocationClient.stop();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mLocationClient.stop();
    }

    /**
     * 监听回退键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Consumes the first back press and shows a toast, so the order screen cannot be left with
        // back. Repeats and all other keys return false.
        boolean falg = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0)
        {
            ToastUtil.text("您的单据还没有完成，请完成单据！");
            falg = true;
        }
        return falg;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            // Request code 6 removes the listener added by the title-bar button, so further fixes
            // no longer rebuild the route and relaunch navigation.
            case 6:
                mLocationClient.unRegisterLocationListener(myLocationListener);
                break;
        }

    }

    /** *****************************************************************
     * 监听位置变化，获取当前位置
     ****************************************************************/

    public class MyLocationListener implements BDLocationListener
    {
        /**
         * Only network-located fixes update addr. A fix of any other type keeps null or the
         * address from an earlier fix.
         */
        String addr = null;
        private double la;
        private double lo;

        @Override
        public void onReceiveLocation(BDLocation location)
        {
            if (location != null)
            {
                la = location.getLatitude();
                lo = location.getLongitude();
                if (location.getLocType() == BDLocation.TypeNetWorkLocation)
                {
                    // 网络定位结果
                    addr = location.getAddrStr();
                }
                LogUtil.e(TAG, "当前位置：" + addr + ";lo=" + lo + ";la=" + la);

                // 开始位置(网络定位得到位置)
                BNaviPoint mStartPoint = new BNaviPoint(lo, la, addr, BNaviPoint.CoordinateType.GCJ02);

                // The list is cleared before each rebuild, so repeated fixes do not pile up start
                // points. Only the newest position leads the route.
                zongPoints.clear();
                // 整合的点
                zongPoints.add(mStartPoint);
                zongPoints.addAll(mViaPoints);
                LogUtil.e(TAG, "zongPoints==" + zongPoints);
                LationUtil.launchNavigator(orderBean, FillBillsActivity.this, FillBillsActivity.zongPoints);
            }
        }
    }

    // 接收数据
    @SuppressLint("HandlerLeak")
    private Handler mUIHandler = new Handler()
    {
        @SuppressLint("ResourceAsColor")
        @Override
        public void handleMessage(Message msg)
        {
            // Every success branch here is chosen by submit_action, not by anything in the
            // message.
            switch (msg.what)
            {

                case WHAT_GET_DATA_SUCCESS:
                    switch (submit_action)
                    {
                        // Container step succeeded: next step 1 and the seal number are persisted,
                        // the first button is greyed out and the action-17 button is enabled.
                        case 0:
                            UIHelper.hideDialogForLoading();
                            LogUtil.e(TAG, "提交箱号成功！");
                            SPUtils.put(FillBillsActivity.this, "submit_action", 1);
                            SPUtils.put(FillBillsActivity.this, "sealNo", sealNo);
                            arrow_iv1.setBackgroundResource(R.drawable.xlistview_arrow);
                            submit_boxNo_btn.setClickable(false);
                            submit_boxNo_btn.setFocusable(false);
                            submit_boxNo_btn.setBackgroundResource(R.color.button_gray);
                            submit_blNo_btn.setBackgroundResource(R.drawable.btn_login_false_true);
                            submit_blNo_btn.setOnClickListener(FillBillsActivity.this);
                            break;

                        case 1:
                            // Persists next step 2, greys out this button and enables the seal
                            // button.
                            SPUtils.put(FillBillsActivity.this, "submit_action", 2);
                            arrow_iv2.setBackgroundResource(R.drawable.xlistview_arrow);
                            submit_blNo_btn.setClickable(false);
                            submit_blNo_btn.setFocusable(false);
                            submit_blNo_btn.setBackgroundResource(R.color.button_gray);
                            submit_boxseal_btn.setBackgroundResource(R.drawable.btn_login_false_true);
                            submit_boxseal_btn.setOnClickListener(FillBillsActivity.this);
                            break;

                        // Seal step succeeded: next step 3 is persisted and the final update
                        // button is enabled.
                        case 2:
                            UIHelper.hideDialogForLoading();
                            LogUtil.e(TAG, "装箱结束");
                            SPUtils.put(FillBillsActivity.this, "submit_action", 3);
                            arrow_iv3.setBackgroundResource(R.drawable.xlistview_arrow);
                            submit_boxseal_btn.setClickable(false);
                            submit_boxseal_btn.setFocusable(false);
                            submit_boxseal_btn.setBackgroundResource(R.color.button_gray);
                            submit_btn.setBackgroundResource(R.drawable.btn_login_false_true);
                            submit_btn.setOnClickListener(FillBillsActivity.this);
                            break;

                        // Step 3 success is not persisted; it immediately chains the final
                        // action-6 submission with broadcast "Order_done". If the screen is closed
                        // before that reply, the saved step stays 3 and submit_btn is offered
                        // again.
                        case 3:
                            LogUtil.e(TAG, "完成进港成功！");
                            submit_action = 4;
                            OrderBean orderBeans = new OrderBean();
                            orderBeans.setId(orderBean.getId());
                            submitData("Order_done", 6, orderBeans, null, "Order_done");
                            break;
                        case 4:

                            LogUtil.e(TAG, "完成做单成功！");
                            // Marks the order finished so onCreate's case 4 sends the user
                            // straight back. It also clears Const.ORDERCENTER_GETDATA, stops the
                            // upload service and returns to MainActivity.
                            SPUtils.put(FillBillsActivity.this, "submit_action", 4);
                            Const.ORDERCENTER_GETDATA = false;
                            UIHelper.hideDialogForLoading();

                            DoOderLocationService.actionStop(getApplicationContext());
                            Intent intent = new Intent(FillBillsActivity.this, MainActivity.class);
                            startActivity(intent);
                            ActivityCollector.finishAll();

                            break;
                    }
                    break;
            }
        }
    };
}
