/*
 * Registers each created screen in ActivityCollector as part of onCreate, so subclasses that call
 * super.onCreate first are tracked before their own setup runs; onClick is an empty default for
 * subclasses to override.
 */
package com.android.cargo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.android.cargo.data.ActivityCollector;

/**
 * 所有界面的基类：创建时登记到ActivityCollector，退出登录和完成订单时由finishAll统一关闭。
 * 不调用setContentView和requestWindowFeature，由子类自己设置。
 */
public class BaseActivity extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.addActivity(this);
	}

	/** 子类先调用super.onClick，这里不做处理 */
	@Override
	public void onClick(View v) {
	}
}
