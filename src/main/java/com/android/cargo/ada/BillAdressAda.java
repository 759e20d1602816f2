/*
 * Supplies a list widget with one row per string in the given array. Each row is an inflated
 * item_bill_adress layout whose single TextView shows that string. getCount returns the array
 * length, or zero for a null array, and getView reuses recycled rows through a ViewHolder stored
 * as the view's tag.
 */
package com.android.cargo.ada;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.cargo.R;

public class BillAdressAda extends BaseAdapter
{

	public final class ViewHolder
	{
		public TextView textView1;
	}

	private String[] list;// 信息
	private LayoutInflater inflater; // 视图容器
	private ViewHolder holder;

	public BillAdressAda(LayoutInflater inflater, String[] list)
	{
		this.inflater = inflater;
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

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent)
	{

		// A null convertView means no recycled row is available, so the layout is inflated and its
		// TextView looked up once. A recycled row takes its holder back from the tag and skips
		// findViewById.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_bill_adress, null);
			holder = new ViewHolder();
			/* 得到各个控件的对象 */
			holder.textView1 = (TextView) convertView.findViewById(R.id.item_bill_adress_tv1);

			convertView.setTag(holder);// 绑定ViewHolder对象
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}

		/* 设置TextView显示的内容，即我们存放在动态数组中的数据 */
		holder.textView1.setText(list[position]);

		return convertView;
	}

}
