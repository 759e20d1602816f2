/*
 * Builds a read-only navigation screen from the launching Intent. The start and end places come
 * from the serialized orderBean extra, and the route text is rebuilt from numbered point extras.
 * Pressing back removes the screen from ActivityCollector and then passes the key on to the
 * default handling.
 */
package com.android.cargo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.android.cargo.R;
import com.android.cargo.bean.OrderBean;
import com.android.cargo.data.ActivityCollector;

/**
 * 导航界面：显示订单的起点、终点和导航给出的路线点（导航的Bundle：point_count，
 * 以及每个点的point_i_name、point_i_longitude、point_i_latitude）。返回键关闭。
 */
public class DoOrdresActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doordres);
		initResource();
	}

	private void initResource() {
		Intent intent = getIntent();
		// orderBean must be present; without it the getOrignPlace call below throws a
		// NullPointerException.
		OrderBean orderBean = (OrderBean) intent.getSerializableExtra("orderBean");
		TextView startTv = (TextView) findViewById(R.id.doordres_start_tv);
		TextView endTv = (TextView) findViewById(R.id.doordres_end_tv);
		TextView routeTv = (TextView) findViewById(R.id.doordres_route_tv);
		startTv.setText(getString(R.string.doordres_start, orderBean.getOrignPlace()));
		endTv.setText(getString(R.string.doordres_end, orderBean.getDestPlace()));

		StringBuilder route = new StringBuilder();
		// A missing point_count gives 0, so the loop never runs and the route text is empty.
		int count = intent.getIntExtra("point_count", 0);
		for (int i = 0; i < count; i++) {
			String name = intent.getStringExtra("point_" + i + "_name");
			double lo = intent.getDoubleExtra("point_" + i + "_longitude", 0);
			double la = intent.getDoubleExtra("point_" + i + "_latitude", 0);
			// The newline goes before every point except the first, so the text has no trailing
			// line break.
			if (i > 0) {
				route.append('\n');
			}
			// Point 0 named A at longitude 120.1 and latitude 30.2 becomes "1. A (120.1, 30.2)"; a
			// missing name prints as nothing and missing coordinates print as 0.0.
			route.append(i + 1).append(". ").append(name == null ? "" : name)
					.append(" (").append(lo).append(", ").append(la).append(")");
		}
		routeTv.setText(route.toString());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A repeat count of 0 limits the removal to the first event of a held back key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			ActivityCollector.removeActivity(this);
		}
		return super.onKeyDown(keyCode, event);
	}
}
