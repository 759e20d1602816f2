/*
 * Two layout helpers. One fixes a ListView's height to the sum of its rows so an enclosing
 * ScrollView shows it whole; the other scrolls a ScrollView to its end after pending layout.
 */
package com.android.cargo.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

/**
 * 视图工具
 */
public class ViewUtil {

	/**
	 * 把 ListView 的高度设为全部行的高度（放在 ScrollView 里时能整列显示）
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED specs, so each row reports its natural height. A
			// fresh row view is built each time because convertView is null.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows: 3 rows of 50 px with a 2 px divider give 150 + 2*2 =
		// 154, and an empty adapter gives 0.
		params.height = totalHeight
				+ listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/**
	 * 布局完成后滚到底部
	 * 
	 * @param flag 0：列表刚隐藏；1：列表刚显示。两种情况都滚到底部
	 */
	public static void scrollToBottom(final ScrollView scrollView, int flag) {
		// Posting runs after layout work already queued, so fullScroll sees the final content
		// height.
		scrollView.post(new Runnable() {
			@Override
			public void run() {
				scrollView.fullScroll(View.FOCUS_DOWN);
			}
		});
	}
}
