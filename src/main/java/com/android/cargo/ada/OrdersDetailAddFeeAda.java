/*
 * Lists the addition fees of an order, one row per OrderAdditionBean. Each row shows a numbered
 * label, the fee name and the carrier addition fee. getCount logs and returns the list size, or
 * zero for a null list. getView reuses recycled rows through a ViewHolder kept as the view's tag.
 */
package com.android.cargo.ada;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.cargo.R;
import com.android.cargo.bean.OrderAdditionBean;
import com.android.cargo.util.LogUtil;

import java.util.List;

public class OrdersDetailAddFeeAda extends BaseAdapter
{
	private String TAG = "OrdersDetailAddFeeAda";

	public final class ViewHolder
	{
		public TextView numTv;// 第几个附加费
		public TextView nameTv;// 附加费名称
		public TextView feeTv;// 附加费金额
	}

	private List<OrderAdditionBean> list;// 信息
	private LayoutInflater inflater; // 视图容器
	private ViewHolder holder;

	public OrdersDetailAddFeeAda(LayoutInflater inflater, List<OrderAdditionBean> list)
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
			count = list.size();
			LogUtil.e(TAG, "num===" + count);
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

		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_order_detail_addfee, null);
			holder = new ViewHolder();
			/* 得到各个控件的对象 */
			holder.numTv = (TextView) convertView.findViewById(R.id.item_add_fee_num_tv);
			holder.nameTv = (TextView) convertView.findViewById(R.id.item_add_fee_name_tv);
			holder.feeTv = (TextView) convertView.findViewById(R.id.item_add_fee_tv);
			convertView.setTag(holder);// 绑定ViewHolder对象
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}

		/* 设置TextView显示的内容，即我们存放在动态数组中的数据 */
		holder.numTv.setText("附加费" + (position + 1));
		
		holder.nameTv.setText(list.get(position).getAdditionName());
		// Concatenating with an empty string turns the fee into text, so a null fee is displayed
		// as "null".
		holder.feeTv.setText(list.get(position).getCarrierAdditionFee() + "");

		return convertView;
	}

}
