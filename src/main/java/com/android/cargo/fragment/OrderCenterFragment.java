/*
 * Shows the order-center list and keeps it in step with a local order table. Pages are requested
 * from the server on a background thread, and the receiver set up by GetOrderData is given
 * mUIHandler. The handler's WHAT_GET_DATA case forwards each reply to a load, refresh or load-more
 * step, chosen by loadOrderState. Those steps write the reply to OrderDao. The filter tabs (sort,
 * city, box type) only re-query and sort that table into the static list the adapter shows. A
 * marquee with the newest message appears while no orders are shown. After a normal load, an ad
 * dialog holding a web view may open.
 */
package com.android.cargo.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;

import com.android.cargo.R;
import com.android.cargo.activity.MainActivity;
import com.android.cargo.activity.OrdersDetailActivity;
import com.android.cargo.ada.OrdersAda;
import com.android.cargo.bean.MessBean;
import com.android.cargo.bean.OrderBean;
import com.android.cargo.dao.MessDao;
import com.android.cargo.dao.OrderDao;
import com.android.cargo.data.BoxTypeData;
import com.android.cargo.data.CityData;
import com.android.cargo.data.Const;
import com.android.cargo.data.GetOrderData;
import com.android.cargo.rank.ClosingTimeRank;
import com.android.cargo.rank.PriceRank;
import com.android.cargo.request.OrderListRequest;
import com.android.cargo.util.AlertDialogUtil;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.SPUtils;
import com.android.cargo.util.XlistViewUitl;
import com.android.cargo.view.ExpandTabView;
import com.android.cargo.view.LeftFilterView;
import com.android.cargo.view.MarqueeTextView;
import com.android.cargo.view.MiddleFilterView;
import com.android.cargo.view.ProgressWebView;
import com.android.cargo.view.RightFilterView;
import com.android.cargo.view.UIHelper;
import com.android.cargo.xlistview.XListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressLint("NewApi")
public class OrderCenterFragment extends Fragment implements AdapterView.OnItemClickListener, XListView.IXListViewListener {
  /**
   * Static because the static setMarquee logs with it.
   */
  private static String TAG = OrderCenterFragment.class.getSimpleName();
  /**
   * Raw reply code; the handler re-sends its list as 101, 102 or 103 according to loadOrderState.
   */
  private static final int WHAT_GET_DATA = 100;
  private static final int WHAT_DID_LOAD_DATA = 101;
  private static final int WHAT_DID_REFRESH = 102;
  private static final int WHAT_DID_MORE = 103;
  /**
   * Only hides the loading dialog and ends the list's pull or load-more state; no data is touched.
   */
  private static final int WHAT_DID_OTHER = 104;// 其他code
  /** 解析数据互斥标识位flag */
  public static boolean init = false;
  private ExpandTabView expandTabView;
  /**
   * Toggles between 0 and 1 each time price sort is picked, so picks alternate ascending,
   * descending, ascending.
   */
  private int priceParme = 0;
  private int closingTimeParme = 0;
  /**
   * Next page to request. Load and refresh reset it to 1, and only a reply of at least 10 orders
   * moves it on.
   */
  private int pageNum = 1;
  private XListView orderCenterXlv;
  private OrdersAda ordersAda;
  /**
   * Static and shared: the adapter is built on this same instance and setMarquee reads it, so it
   * is always cleared and refilled in place, never replaced.
   */
  public static List<OrderBean> list = new ArrayList<OrderBean>();
  /**
   * Last reply as received, null included; setMarquee uses it together with list.
   */
  private static List<OrderBean> lastReplyList;

  private LayoutInflater inflaters;
  private Dialog adDialog;
  /**
   * 0 normal load, 1 pull refresh, 2 load more; read when the reply is handled, not when it was
   * requested.
   */
  private int loadOrderState;// 区分加载中，加载更多和刷新标识位
  private static Long userId;
  public static MarqueeTextView order_center_marquee_tv = null;
  /**
   * Static so the static showMarqueeTv can read messages.
   */
  private static MessDao messDao;
  // 下拉窗布局
  private LeftFilterView viewLeft;
  private MiddleFilterView viewMiddle;
  private RightFilterView viewRight;
  /** 抽屉式布局 */
  private ArrayList<View> mViewArray = new ArrayList<View>();
  /** 排序，sequence:0升序，1降序 */
  private int SEQUENCE;
  /** 城市编码 */
  private String CITYCODE = "";
  /** 箱型 */
  private int CTYPE = -1;
  /** 排序规则：0价格，1截关时间，2默认 */
  private int RANK = -1;
  /** 本地数据库 */
  private OrderDao orderDao;
  /** 注册的广播接收器 */
  public BroadcastReceiver ocReceiver;
  @SuppressLint("HandlerLeak")
  private Handler mUIHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case WHAT_GET_DATA:
          // A null reply stops here and is not forwarded, so none of the follow-up steps run for
          // it.
          if (msg.obj != null) {
            @SuppressWarnings("unchecked")
            List<OrderBean> getList = (List<OrderBean>) msg.obj;
            switch (loadOrderState) {
              case 0:
                LogUtil.e(TAG, "正常加载的数据！");
                Message msg0 = mUIHandler.obtainMessage(WHAT_DID_LOAD_DATA);
                msg0.obj = getList;
                msg0.sendToTarget();
                break;
              case 1:
                LogUtil.e(TAG, "下拉刷新数据！");
                Message msg1 = mUIHandler.obtainMessage(WHAT_DID_REFRESH);
                msg1.obj = getList;
                msg1.sendToTarget();
                break;
              case 2:
                Message msg2 = mUIHandler.obtainMessage(WHAT_DID_MORE);
                msg2.obj = getList;
                msg2.sendToTarget();
                break;

              default:
                break;
            }
          }
          break;
        case WHAT_DID_LOAD_DATA:// 正常加载数据
          // Stored before the null check, so a null reply also clears lastReplyList for the
          // marquee check.
          lastReplyList = (List<OrderBean>) msg.obj;
          setMarquee();
          LogUtil.e(TAG, "msg.obj" + msg.obj);
          if (msg.obj != null) {
            @SuppressWarnings("unchecked")
            List<OrderBean> lists = (List<OrderBean>) msg.obj;
            LogUtil.e(TAG, "正常获取的数据长度lists.size()：" + lists.size());
            // A normal load replaces both the table and the shown list with this reply alone.
            orderDao.clearOrderTable();
            list.clear();
            if (!lists.isEmpty()) {
              LogUtil.e(TAG, "lists.size()===" + lists.size());
              LogUtil.e(TAG, "list.size()===" + lists.size());
              // A short page leaves pageNum unchanged, so the next load-more asks for the same
              // page again.
              if (lists.size() >= 10) {
                pageNum++;
              }
              orderDao.saveList(lists);
              list.clear();
              // Both branches copy the whole reply: at 10 items the second loop copies exactly
              // indexes 0 to 9, at 7 the first copies 7. No sort or filter is applied on this
              // path.
              if (lists.size() != 10) {
                for (int i = 0; i < lists.size(); i++) {
                  list.add(lists.get(i));
                }
              } else {
                for (int i = 0, j = 0; i != 10; i++) {
                  list.add(lists.get(j++));
                }
              }
            }
            ordersAda.notifyDataSetChanged();
            // The loading dialog is hidden only when a list arrived.
            UIHelper.hideDialogForLoading();
          }
          // Runs whether or not the reply was null.
          showAdDialog();
          break;
        case WHAT_DID_REFRESH:// 下拉刷新数据
          lastReplyList = (List<OrderBean>) msg.obj;
          setMarquee();
          if (msg.obj != null) {
            @SuppressWarnings("unchecked")
            List<OrderBean> lists = (List<OrderBean>) msg.obj;
            // Refresh empties the table first, then setOrderListFilter rebuilds the list from the
            // fresh rows under the current sort and filters.
            orderDao.clearOrderTable();
            if (!lists.isEmpty()) {
              LogUtil.e(TAG, "刷新获取的数据长度lists.size()：" + lists.size());
              if (lists.size() >= 10) {
                pageNum++;
              }
              orderDao.saveList(lists);
            }
            LogUtil.e(TAG, "刷新的列表长度" + lists.size());
            setOrderListFilter(RANK, SEQUENCE, CITYCODE, CTYPE);
          }
          // Ends the pull-to-refresh state even for a null reply.
          XlistViewUitl.onLoad(orderCenterXlv);
          break;
        case WHAT_DID_MORE:// 加载更多数据
          lastReplyList = (List<OrderBean>) msg.obj;
          setMarquee();
          if (msg.obj != null) {
            @SuppressWarnings("unchecked")
            List<OrderBean> lists = (List<OrderBean>) msg.obj;
            // Load-more does not clear the table; it adds the page, and the whole list is then
            // rebuilt from every stored row.
            if (!lists.isEmpty()) {
              LogUtil.e(TAG, "分页加载的数据长度lists.size()：" + lists.size());
              if (lists.size() >= 10) {
                pageNum++;
              }
              orderDao.saveList(lists);
            }
            LogUtil.e(TAG, "分页加载的列表长度" + lists.size());
            setOrderListFilter(RANK, SEQUENCE, CITYCODE, CTYPE);
          }
          XlistViewUitl.onLoad(orderCenterXlv);
          break;
        case WHAT_DID_OTHER:
          UIHelper.hideDialogForLoading();
          XlistViewUitl.onLoad(orderCenterXlv);
          break;
        default:
          break;
      }
    }
  };

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    messDao = new MessDao(getActivity());
    // Allows the next getdata call to start a fetch.
    init = true;
    View orderCenterView = inflater.inflate(R.layout.fragment_order_center, container, false);
    orderCenterXlv = (XListView) orderCenterView.findViewById(R.id.order_center_xListView);
    orderCenterXlv.setXListViewListener(this);
    orderCenterXlv.setOnItemClickListener(this);
    orderCenterXlv.setPullLoadEnable(true);
    // The adapter is bound to the static list, so later in-place changes only need
    // notifyDataSetChanged.
    ordersAda = new OrdersAda(inflater, list, Const.ORDERS_CENTER_FLAG);
    orderCenterXlv.setAdapter(ordersAda);
    Drawable drawable = getResources().getDrawable(R.color.button_gray);
    orderCenterXlv.setSelector(drawable);
    // 初始化抽屉式布局
    expandTabView = (ExpandTabView) orderCenterView.findViewById(R.id.expandtab_view);
    // 初始化跑马灯
    order_center_marquee_tv = (MarqueeTextView) orderCenterView.findViewById(R.id.order_center_marquee_tv);
    viewLeft = new LeftFilterView(getActivity(), getResources().getStringArray(R.array.rank));
    viewMiddle = new MiddleFilterView(getActivity());
    viewRight = new RightFilterView(getActivity(), BoxTypeData.getBoxTypeData());
    // Needs viewLeft, viewMiddle and viewRight built just above; initListener then attaches their
    // callbacks.
    initVaule();
    initListener();
    // 建立监听广播
    GetOrderData getOrderData = new GetOrderData();
    // The returned receiver is kept so onDestroy can unregister it.
    ocReceiver = getOrderData.regOrderBroadcast(getActivity(), mUIHandler, orderCenterXlv, "orderlist", ocReceiver);
    // Replies handled by mUIHandler write through orderDao.
    orderDao = new OrderDao(getActivity());
    inflaters = LayoutInflater.from(getActivity());
    // Falls back to 1 when no user id is stored.
    userId = (Long) SPUtils.get(getActivity(), Const.USER_ID, 1l);
    return orderCenterView;
  }

  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    // Const.ORDERCENTER_GETDATA acts as a one-shot request: it is cleared here and init is set so
    // getdata really fetches.
    if (isVisibleToUser && Const.ORDERCENTER_GETDATA) {
      Const.ORDERCENTER_GETDATA = false;
      init = true;
      getdata();
    }
  }

  private void initVaule() {
    // A view made again for the same fragment starts the tabs afresh.
    mViewArray.clear();
    // The order here fixes the tab indexes getPositon returns: 0 sort, 1 city, 2 box type.
    mViewArray.add(viewLeft);
    mViewArray.add(viewMiddle);
    mViewArray.add(viewRight);
    ArrayList<String> mTextArray = new ArrayList<String>();
    mTextArray.add("排序");
    mTextArray.add("城市筛选");
    mTextArray.add("箱型");

    expandTabView.setValue(mTextArray, mViewArray);
    expandTabView.setTitle("排序", 0);
    expandTabView.setTitle("城市筛选", 1);
    expandTabView.setTitle("箱型", 2);
  }

  /************************************* 下拉抽屉式布局【点击监听事件】 ********************************************/
  private void initListener() {
    viewLeft.setOnSelectListener(new LeftFilterView.OnSelectListener() {
      @Override
      public void getValue(String value, String showText) {
        onRefreshRank(viewLeft, showText);
      }
    });
    viewMiddle.setOnSelectListener(new MiddleFilterView.OnItemSelectListener() {
      @Override
      public void getValue(String showText) {
        onRefreshFilter(viewMiddle, showText);
      }
    });
    viewRight.setOnSelectListener(new RightFilterView.OnSelectListener() {
      @Override
      public void getValue(int i, String showText) {
        onRefreshBoxType(viewRight, i, showText);
      }
    });
  }

  private void onRefreshRank(View view, String showText) {
    // Closes the open drop-down before the title and data change.
    expandTabView.onPressBack();
    int position = getPositon(view);
    if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
      expandTabView.setTitle(showText, position);
    }
    // Marks the next server reply, if any, as a normal load.
    loadOrderState = 0;
    // Price and closing time each keep their own toggle, so switching between them does not reset
    // the other's direction. Default sets RANK 2, which orderListFifter leaves unsorted.
    if (showText.equals("价格排序")) {
      RANK = 0;
      if (priceParme == 0) {
        SEQUENCE = 0;
        priceParme = 1;
      } else if (priceParme == 1) {
        SEQUENCE = 1;
        priceParme = 0;
      }
    } else if (showText.equals("截关时间排序")) {
      RANK = 1;
      if (closingTimeParme == 0) {
        SEQUENCE = 0;
        closingTimeParme = 1;
      } else {
        SEQUENCE = 1;
        closingTimeParme = 0;
      }
    } else if (showText.equals("默认排序")) {
      RANK = 2;
      SEQUENCE = 0;
    }
    setOrderListFilter(RANK, SEQUENCE, CITYCODE, CTYPE);
  }

  private void onRefreshFilter(View view, String showText) {
    expandTabView.onPressBack();
    int position = getPositon(view);
    if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
      expandTabView.setTitle(showText, position);
    }
    // 筛选的是城市编码
    if (CityData.getCityData().get(showText) != null) {
      CITYCODE = CityData.getCityData().get(showText);
    } else {
      CITYCODE = "";
    }
    setOrderListFilter(RANK, SEQUENCE, CITYCODE, CTYPE);
  }

  private void onRefreshBoxType(View view, int i, String showText) {
    expandTabView.onPressBack();
    int position = getPositon(view);
    if (position >= 0 && !expandTabView.getTitle(position).equals(showText)) {
      expandTabView.setTitle(showText, position);
    }
    LogUtil.e(TAG, "showText===" + showText);
    // Index 0 means any box type (-1); any other index is used directly as the type code.
    if (i == 0) {
      CTYPE = -1;
    } else {
      CTYPE = i;
    }
    setOrderListFilter(RANK, SEQUENCE, CITYCODE, CTYPE);
  }

  /**
   * Compares by identity; returns -1 for a view not in the tab list, and callers then leave titles
   * alone.
   */
  private int getPositon(View tView) {
    for (int i = 0; i < mViewArray.size(); i++) {
      if (mViewArray.get(i) == tView) {
        return i;
      }
    }
    return -1;
  }

  /**************************************** 启动订单详情界面 ********************************************/

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    try {
      Intent intent = new Intent(getActivity(), OrdersDetailActivity.class);
      Bundle bundle = new Bundle();
      // Adapter positions are one ahead of list indexes here. Any exception, such as an index out
      // of range, falls to the catch, which opens the detail screen with no order.
      bundle.putSerializable("orderBean", list.get(position - 1));
      intent.putExtras(bundle);
      intent.putExtra("flag", Const.ORDERS_CENTER_FLAG);
      startActivityForResult(intent, Const.ORDERS_CENTER_FLAG);
    } catch (Exception e) {
      Intent intent = new Intent(getActivity(), OrdersDetailActivity.class);
      startActivityForResult(intent, Const.ORDERS_CENTER_FLAG);
    }

  }

  @Override
  public void onResume() {
    // Refreshes the marquee every time the fragment resumes, before the visibility check.
    setMarquee();
    super.onResume();
    if (getUserVisibleHint()) {
      getdata();
    }
  }

  private void getdata() {
    // init guards against double fetches: it is cleared before the request, so onResume and
    // setUserVisibleHint together start only one.
    if (init) {
      init = false;
      getservciesData();
    }
  }

  /**************************************** 获取订单列表数据 ********************************************/
  private void getservciesData() {
    loadOrderState = 0;
    pageNum = 1;
    // Hidden again by WHAT_DID_LOAD_DATA with a list, or by WHAT_DID_OTHER.
    UIHelper.showDialogForLoading(getActivity(), "正在加载...", true);
    getOrderList(pageNum);
  }

  /**
   * 获取服务器上的订单列表信息
   * 
   * @param pageNum 从第几页开始
   */
  private void getOrderList(final int pageNum) {
    // Runs the request off the UI thread; nothing is returned here, and replies are consumed by
    // the handler's WHAT_GET_DATA case.
    Thread cThread = new Thread() {
      public void run() {
        super.run();
        OrderListRequest.requestData(pageNum, 0);
      }
    };
    cThread.start();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onRefresh() {
    // Restarts from page 1; the table is cleared only once the reply arrives.
    loadOrderState = 1;
    pageNum = 1;
    getOrderList(pageNum);
  }

  @Override
  public void onLoadMore() {
    loadOrderState = 2;
    LogUtil.e(TAG, "pageNum==" + pageNum);
    // Requests the current pageNum without advancing it; the handler advances it after a full
    // page.
    getOrderList(pageNum);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Nulled after unregistering so a repeat call does not unregister twice.
    if (ocReceiver != null) {
      getActivity().unregisterReceiver(ocReceiver);
      ocReceiver = null;
    }
  }

  /*********************************** 订单列表筛选 **************************************/
  /**
   * 列表筛选(本地筛选)
   * 
   * @param rank 0价格排序，1截关时间排序
   * @param sequence 0升序，1降序
   * @param cityCode 城市编码
   * @param ctype 箱型，-1表示不限
   */
  private void setOrderListFilter(int rank, int sequence, String cityCode, int ctype) {
    LogUtil.e(TAG, "rank==" + rank);
    LogUtil.e(TAG, "sequence==" + sequence);
    LogUtil.e(TAG, "cityCode==" + cityCode);
    LogUtil.e(TAG, "ctype==" + ctype);
    // Cleared in place so the adapter keeps the same list instance.
    list.clear();
    List<OrderBean> filteredList = orderListFifter(rank, sequence, cityCode, ctype);
    if (filteredList.size() != 10) {
      for (int i = 0; i < filteredList.size(); i++) {
        list.add(filteredList.get(i));
      }
    } else {
      // As in the load step, both branches copy every filtered row.
      for (int i = 0, j = 0; i != 10; i++) {
        list.add(filteredList.get(j++));
      }
    }
    ordersAda.notifyDataSetChanged();
  }

  /**
   * 根据城市编码，箱型进行筛选
   * 
   * @param rank 0价格排序，1截关时间排序
   * @param sequence 0升序，1降序
   * @param cityCode 城市编码
   * @param ctype 箱型，-1表示不限
   */
  private List<OrderBean> orderListFifter(int rank, int sequence, String cityCode, int ctype) {
    List<OrderBean> orderList;
    // 未选城市和箱型时取全部订单
    if (ctype == -1 && cityCode.equals("")) {
      orderList = orderDao.selectOrderCenter();
    } else {
      orderList = orderDao.selectFifter(cityCode, ctype + "");
    }
    LogUtil.e(TAG, "从数据库中取订单：" + orderList);
    // RANK 2 or -1 keeps the order the DAO returned.
    if (rank == 0) {
      // 根据价格排序
      Collections.sort(orderList, new PriceRank(sequence));
    } else if (rank == 1) {
      Collections.sort(orderList, new ClosingTimeRank(sequence));
    }
    return orderList;
  }

  /*********************************** 下单通知 **************************************/
  /** true表示列表中没有状态为0的订单，false表示有 */
  private boolean judgeNewOrder() {
    // An empty list gives true.
    boolean flag = true;
    for (int i = 0; i < list.size(); i++) {
      if (list.get(i).getStatu() == 0) {
        flag = false;
        break;
      }
    }
    return flag;
  }

  /*********************************** 广告弹窗 **************************************/
  @SuppressWarnings("deprecation")
  @SuppressLint("InflateParams")
  private void showAdDialog() {
    // intent_falg为100且列表中没有状态为0的订单时弹出广告
    if (MainActivity.intent_falg == 100 && judgeNewOrder()) {
      // wepView_ad is set here, before initSetting reads it.
      View view = inflaters.inflate(R.layout.dialog_ad, null);
      wepView_ad = (ProgressWebView) view.findViewById(R.id.wepView_ad);
      Button sd_btn = (Button) view.findViewById(R.id.sd_btn);
      sd_btn.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The null check makes a second click harmless after the dialog is gone.
          if (adDialog != null) {
            adDialog.dismiss();
            adDialog = null;
          }
        }
      });
      adDialog = AlertDialogUtil.adDialog(getActivity(), view, R.style.MyDialogss, true);
      adDialog.show();
      // Called after show, once wepView_ad points at the new dialog's web view.
      initSetting();
    }
  }

  @SuppressLint("SetJavaScriptEnabled")
  private void initSetting() {
    String url = getActivity().getResources().getString(R.string.ad_url);
    WebSettings settings = wepView_ad.getSettings();
    settings.setSupportZoom(true);// 支持缩放
    settings.setBuiltInZoomControls(true);// 使用内置缩放控件
    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不加载缓存
    settings.setJavaScriptEnabled(true);// 支持js
    // Download requests are received and ignored.
    wepView_ad.setDownloadListener(new DownloadListener() {
      @Override
      public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
          long contentLength) {

      }
    });
    wepView_ad.loadUrl(url);// 加载网址
    // Every link opens in this same web view; returning true keeps it from being passed elsewhere.
    wepView_ad.setWebViewClient(new WebViewClient() {
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null) {
          wepView_ad.loadUrl(url);
        }
        // 覆盖链接
        return true;
      }
    });
    wepView_ad.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back walks the web history first; with no history it returns false so back reaches the
        // dialog.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
          if (wepView_ad.canGoBack()) {
            wepView_ad.goBack();
            return true;
          }
        }
        return false;
      }
    });

  }
  /**
   * Holds the web view of the most recent ad dialog.
   */
  private ProgressWebView wepView_ad;

  public static void setMarquee() {
    //设置跑马灯（公告）
    LogUtil.e(TAG, "list====" + list);
    LogUtil.e(TAG, "lists====" + lastReplyList);
    // The marquee is shown only when both the shown list and the last reply are empty. For
    // example, an empty first reply gives list size 0 and lastReplyList size 0, so messages are
    // shown.
    if ((list == null || list.size() == 0) && (lastReplyList == null || lastReplyList.size() == 0)) {
      showMarqueeTv(userId);
    } else {
      order_center_marquee_tv.setVisibility(View.GONE);
    }
  }

  //显示跑马灯，公告
  public static void showMarqueeTv(Long userId) {
    // The newest message is taken as the last element returned for this user.
    List<MessBean> list = messDao.selectAll(userId);
    if (list.size() > 0) {// 公告，显示跑马灯
      order_center_marquee_tv.setFocusable(true);
      StringBuffer sf = new StringBuffer();
      sf.append(list.get(list.size() - 1).getContent());
      order_center_marquee_tv.setText(sf.toString());
      order_center_marquee_tv.setVisibility(View.VISIBLE);
    } else {
      order_center_marquee_tv.setVisibility(View.GONE);
    }
    // Hides the marquee after 60000 ms, one minute, whether or not it was shown; the handler runs
    // on the calling thread's looper.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        order_center_marquee_tv.setVisibility(View.GONE);
      }
    }, 60000);
  }
}
