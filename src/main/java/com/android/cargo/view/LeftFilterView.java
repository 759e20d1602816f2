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

	private String[] items;
	private OnSelectListener mOnSelectListener;

	public LeftFilterView(Context context, String[] items) {
		super(context);
		this.items = items;
		setBackgroundColor(Color.WHITE);
		setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mOnSelectListener != null) {
					mOnSelectListener.getValue(LeftFilterView.this.items[position],
							LeftFilterView.this.items[position]);
				}
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		void getValue(String distance, String showText);
	}
}
