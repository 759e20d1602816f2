/*
 * A white list of fixed strings that reports the tapped string to one listener.
 */
package com.android.cargo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * 排序下拉列表。
 */
public class LeftFilterView extends ListView {

	private OnSelectListener mOnSelectListener;

	public LeftFilterView(Context context, final String[] items) {
		super(context);
		setBackgroundColor(Color.WHITE);
		setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The tapped string is passed as both value and display text. setOnSelectListener
				// must be called before any tap, because the listener is used without a null
				// check.
				mOnSelectListener.getValue(items[position], items[position]);
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		void getValue(String value, String showText);
	}
}
