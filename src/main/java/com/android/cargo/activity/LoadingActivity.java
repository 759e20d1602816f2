/*
 * Acts as a launch screen. The stored "firststart" flag, which defaults to true, decides the path.
 * On the first run the flag is cleared and LoginActivity is opened; on later runs
 * CheckVersionUpTask is executed with this activity.
 */
package com.android.cargo.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;

import com.android.cargo.R;
import com.android.cargo.task.CheckVersionUpTask;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.SPUtils;
import com.baidu.location.LocationClient;

public class LoadingActivity extends BaseActivity {

	private String TAG = "LoadingActivity";
	private BroadcastReceiver doingReceiver, odReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		LogUtil.e(TAG, "is firststart "
				+ SPUtils.get(LoadingActivity.this.getApplicationContext(), "firststart",
						true));
		if ((Boolean) SPUtils.get(LoadingActivity.this.getApplicationContext(), "firststart",
				true)) {
			// The flag is written before opening login, so every later launch takes the
			// version-check branch.
			SPUtils.put(LoadingActivity.this.getApplicationContext(), "firststart", false);
			Intent intents = new Intent(LoadingActivity.this, LoginActivity.class);
			startActivity(intents);
		} else {// 1.如果不是第一次运行就检查版本更新
			LogUtil.e("TAG", "检查版本升级！");
			checkVersionUpData();
		}
	}

	/**
	 * 检查版本更新信息
	 */
	private void checkVersionUpData() {
		CheckVersionUpTask checkVersionUpTask = new CheckVersionUpTask(this, doingReceiver);
		checkVersionUpTask.execute();
	}

	@Override
	protected void onDestroy() {
		// 注销接收器
		super.onDestroy();
		// Unregistering a receiver that was never registered throws IllegalArgumentException,
		// hence the null checks.
		if (doingReceiver != null) {
			unregisterReceiver(doingReceiver);
		}
		if (odReceiver != null) {
			unregisterReceiver(odReceiver);
		}
	}

	// 用于百度定位客户端
	public LocationClient mLocationClient = null;

}
