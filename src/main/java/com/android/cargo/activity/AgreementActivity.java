/*
 * Shows the service agreement page in a web view with a progress display. onCreate requests the
 * progress window feature, sets the layout, then calls initResource to find the view and set the
 * title, then initSetting to configure the view and load the address from string resources.
 * Clicked links load inside the same view. A key listener on the view steps back through page
 * history. The activity's own back handling finishes it and removes it from ActivityCollector.
 */
package com.android.cargo.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.android.cargo.R;
import com.android.cargo.data.ActivityCollector;
import com.android.cargo.view.ProgressWebView;

/**
 * 卡哥的公司服务协议页面
 */
@SuppressLint("SetJavaScriptEnabled")
public class AgreementActivity extends BaseActivity {


    private ProgressWebView wepView_agreement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or the framework throws an
        // AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_PROGRESS);
        setContentView(R.layout.activity_agreement);
        initResource();
        initSetting();
    }

    private void initResource() {
        wepView_agreement = (ProgressWebView) findViewById(R.id.wepView_agreement);
        TextView titleTv=(TextView)findViewById(R.id.title_textview);
        titleTv.setText("卡哥服务协议");

    }

    private void initSetting() {
        String url = getResources().getString(R.string.agreement_url);
        WebSettings webSettings = wepView_agreement.getSettings();
        //设置支持缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        //设置支持jave脚本
        webSettings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE fetches the page from the network on every load instead of reusing a
        // cached copy.
        wepView_agreement.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        //下载请求不做处理
        wepView_agreement.setDownloadListener(new DownloadListener() {
            // The empty body means tapping a download link starts nothing.
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            }
        });
        // 加载网页
        wepView_agreement.loadUrl(url);
        // 设置网页可以跳转
        wepView_agreement.setWebViewClient(new WebViewClient() {
            // Returning true tells the WebView the link is handled here, and loading it on the
            // same view keeps navigation inside this page. A null url is ignored but still
            // reported as handled.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null) {
                    wepView_agreement.loadUrl(url);
                }
                return true;
            }
        });
        // 设置回退键回退网页
        wepView_agreement.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the down half of a key press is handled, so one back press steps back one
                // page and the up event passes on.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 按返回键操作并且能回退网页
                    if (keyCode == KeyEvent.KEYCODE_BACK && wepView_agreement.canGoBack()) {
                        wepView_agreement.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * The view's key listener sees back first when the view has focus; when it consumes the key by
     * going back a page, this method is not reached. Here the result is false in every case and
     * super.onKeyDown is not called. Only a first, unrepeated back press finishes the activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean falg = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            ActivityCollector.removeActivity(this);
        }
        return falg;
    }
}
