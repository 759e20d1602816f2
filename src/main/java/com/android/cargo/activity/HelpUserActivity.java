/*
 * Shows a help web page whose address comes from a string resource, inside a progress web view.
 * onCreate binds the view first and then configures it, because initSetting dereferences the field
 * that initResource assigns. Links tapped in the page reload in the same view. The back key steps
 * back through page history while there is any. Each back press also sets a result carrying
 * PERSONAL_CENTER_FLAG for the caller.
 */
package com.android.cargo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.cargo.R;
import com.android.cargo.data.ActivityCollector;
import com.android.cargo.data.Const;
import com.android.cargo.view.ProgressWebView;

public class HelpUserActivity extends BaseActivity {

	private ProgressWebView wepview_help;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.activity_help_user);
		 initResource();
		 initSetting();
	}

	 private void initResource() {

		 wepview_help = (ProgressWebView) this
		 .findViewById(R.id.wepview_help);

	}
	private void initSetting() {
		String url = getResources().getString(R.string.ad2_url);
		WebSettings settings = this.wepview_help.getSettings();  
        //启用支持缩放模式  
		settings.setSupportZoom(true);  
        //启用内置缩放装置   
        settings.setBuiltInZoomControls(true);  
        // 设置WebView属性，能够执行Javascript脚本  
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);  
        settings.setJavaScriptEnabled(true);  
		//文件下载监听，不做处理
		wepview_help.setDownloadListener(new DownloadListener() {
			@Override
			public void onDownloadStart(String arg0, String arg1, String arg2,
					String arg3, long arg4) {
			
			}
		});
        // 把需要连接显示的网页的URL给WebView  
		this.wepview_help.loadUrl(url);
		// The client is attached after loadUrl, so it governs only later navigations, such as taps
		// on links in the loaded page.
		this.wepview_help.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
				if (url != null) {
					wepview_help.loadUrl(url);
				}
				// Returning true tells WebView the navigation was handled. The explicit loadUrl
				// above is what actually opens the link, and a null URL is silently dropped.
				return true;
			}
		});
		this.wepview_help.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// On the first page canGoBack is false, so this listener returns false and the key
				// reaches the activity's onKeyDown instead.
				if (event.getAction() == KeyEvent.ACTION_DOWN
						&& keyCode == KeyEvent.KEYCODE_BACK
						&& wepview_help.canGoBack()) { // 表示按返回键时的操作
					wepview_help.goBack();// 后退
					Intent intent = new Intent(HelpUserActivity.this, MainActivity.class);
					// Result code PERSONAL_CENTER_FLAG is set on every history step, not only when
					// leaving the page.
					HelpUserActivity.this.setResult(Const.PERSONAL_CENTER_FLAG,intent);
					return true;// 已处理
				}
				return false;
			}

		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean falg = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Intent intent = new Intent(this, MainActivity.class);
			HelpUserActivity.this.setResult(Const.PERSONAL_CENTER_FLAG,intent);// 请求修改客户端返回的标记
			ActivityCollector.removeActivity(this);
		}
		// The flag is never changed, so this method always reports the key as not consumed here.
		return falg;
	}
}
