/*
 * Feeds a spinner with one text row per string in the array, building its own LayoutInflater from
 * the given Context. Rows reuse a ViewHolder kept as the view's tag. getItem returns null and
 * getItemId returns 0 for every position, so the chosen value has to be read from the array by
 * position.
 */
package com.android.cargo.ada;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.cargo.R;

public class ProvinceSpinnerAda extends BaseAdapter
{
	private LayoutInflater inflater; // 视图容器
	private ViewHolder mViewHolder;
	private String[] list;

	public ProvinceSpinnerAda(Context context, String[] list)
	{
		inflater = LayoutInflater.from(context);
		this.list = list;
	}

	@Override
	public int getCount()
	{
		int count = 0;
		if (list != null)
		{
			count = list.length;
		}
		return count;
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if (convertView == null)
		{
			// Because getDropDownView is not overridden, BaseAdapter builds the dropdown entries
			// with this same method and layout.
			convertView = inflater.inflate(R.layout.item_province_spinner, null);
			mViewHolder = new ViewHolder();
			mViewHolder.textView1 = (TextView) convertView.findViewById(R.id.spinner_demo_item_textView1);
			convertView.setTag(mViewHolder);

		}
		else
		{
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		/* 设置TextView显示的内容，即我们存放在动态数组中的数据 */
		mViewHolder.textView1.setText(list[position]);
		return convertView;
	}

	public final class ViewHolder
	{
		public TextView textView1;
	}

}
