/*
 * Lists "不限" followed by every key of CityData's map, and reports the tapped text to one listener.
 */
package com.android.cargo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.cargo.data.CityData;

import java.util.ArrayList;

/**
 * 城市筛选下拉列表：不限和CityData中的城市。
 */
public class MiddleFilterView extends ListView {

	private ArrayList<String> items = new ArrayList<String>();
	private OnItemSelectListener mOnSelectListener;

	public MiddleFilterView(Context context) {
		super(context);
		items.add("不限");
		// Keys follow the map's own iteration order. Row 0 is always "不限", so position 0 is never
		// a city.
		items.addAll(CityData.getCityData().keySet());
		setBackgroundColor(Color.WHITE);
		setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items));
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only the text is passed on, so a receiver tells "不限" from a city by comparing
				// text. A listener must be set before any tap.
				mOnSelectListener.getValue(items.get(position));
			}
		});
	}

	public void setOnSelectListener(OnItemSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnItemSelectListener {
		void getValue(String showText);
	}
}
