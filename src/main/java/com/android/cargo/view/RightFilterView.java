/*
 * Shows the names from a LinkedHashMap and reports both the key and the name of the tapped row.
 */
package com.android.cargo.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 箱型下拉列表，按map的顺序列出，点击时给出箱型的key和名称。
 */
public class RightFilterView extends ListView {

	private ArrayList<Integer> keys;
	private ArrayList<String> names;
	private OnSelectListener mOnSelectListener;

	public RightFilterView(Context context, LinkedHashMap<Integer, String> boxTypes) {
		super(context);
		// Keys and values are copied from the same map in insertion order, so index i of each list
		// is one entry and matches list row i.
		keys = new ArrayList<Integer>(boxTypes.keySet());
		names = new ArrayList<String>(boxTypes.values());
		setBackgroundColor(Color.WHITE);
		setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
		setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A listener must be set before any tap. With entries 3→"A" and 5→"B", tapping row
				// 1 gives 5 and "B".
				mOnSelectListener.getValue(keys.get(position), names.get(position));
			}
		});
	}

	public void setOnSelectListener(OnSelectListener onSelectListener) {
		mOnSelectListener = onSelectListener;
	}

	public interface OnSelectListener {
		void getValue(int key, String showText);
	}
}
