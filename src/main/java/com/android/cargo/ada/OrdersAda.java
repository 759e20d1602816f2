/*
 * Renders OrderBean rows for order lists whose look depends on the flag fixed at construction.
 * With Const.ORDERS_CENTER_FLAG, status-0 orders get black and logo-colored text, the prompt mark
 * background and no badge, while any other status is grayed, gets prompt1 and shows the badge;
 * with other flags only the badge is hidden. With Const.MONTH_DETAIL_FLAG the price column shows
 * received money plus the addition fee, otherwise the trucking fee. Each field is filled in its
 * own try block, so an exception in one leaves that field's earlier content and the remaining
 * fields still fill.
 */
package com.android.cargo.ada;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.cargo.R;
import com.android.cargo.app.MyApplication;
import com.android.cargo.bean.OrderBean;
import com.android.cargo.data.Const;
import com.android.cargo.util.BoxTypeUtil;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.StringUtils;

import java.util.List;

public class OrdersAda extends BaseAdapter
{

	private String TAG = "OrdersAda";

	public final class ViewHolder
	{
		public TextView closeTimeTv, putCaseTv;
		public TextView priceTv, priceLabelTv;
		public TextView boxTypeTv;
		public TextView startTv, endTv, startLabelTv, endLabelTv, markTv;
		public ImageView badgeIv;
	}

	private List<OrderBean> list;// 信息
	private LayoutInflater inflater; // 视图容器
	private ViewHolder holder;
	/**
	 * This value is compared against Const.ORDERS_CENTER_FLAG to decide coloring and against
	 * Const.MONTH_DETAIL_FLAG to choose the price label and value.
	 */
	private int flag;

	public OrdersAda(LayoutInflater inflater, List<OrderBean> list, int flag)
	{
		this.inflater = inflater;
		this.list = list;
		this.flag = flag;
	}

	@Override
	public int getCount()
	{
		int count = 0;
		if (list != null)
		{
			count = list.size();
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

			convertView = inflater.inflate(R.layout.item_orders_center_listview, null);
			holder = new ViewHolder();
			/* 得到各个控件的对象 */
			holder.closeTimeTv = (TextView) convertView.findViewById(R.id.title2_close_time_tv);
			holder.priceTv = (TextView) convertView.findViewById(R.id.title2_freight_rates_tv);
			holder.boxTypeTv = (TextView) convertView.findViewById(R.id.order_center_box_type_tv);
			holder.startTv = (TextView) convertView.findViewById(R.id.order_center_starts_tv);
			holder.endTv = (TextView) convertView.findViewById(R.id.order_center_ends_tv);
			holder.markTv = (TextView) convertView.findViewById(R.id.order_center_order_mark);

			holder.putCaseTv = (TextView) convertView.findViewById(R.id.title2_put_case_tv);// 装箱时间
			holder.priceLabelTv = (TextView) convertView.findViewById(R.id.title2_freight_rates_tvs);// 运费/实收款
			holder.startLabelTv = (TextView) convertView.findViewById(R.id.start_tv);// 起
			holder.endLabelTv = (TextView) convertView.findViewById(R.id.end_tv);// 终点

			holder.badgeIv = (ImageView) convertView.findViewById(R.id.icon_bq);// 角标

			convertView.setTag(holder);// 绑定ViewHolder对象
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}

		/* 设置TextView显示的内容，即我们存放在动态数组中的数据 */
		if (flag == Const.ORDERS_CENTER_FLAG)
		{
			if (list.get(position).getStatu() == 0)// 状态为0的订单颜色醒目
			{
				holder.closeTimeTv.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.black));

				holder.priceTv.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.logo_color));

				holder.boxTypeTv.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.logo_color));

				holder.startTv.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.black));

				holder.endTv.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.black));

				holder.putCaseTv.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.black));

				holder.priceLabelTv.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.logo_color));
				holder.startLabelTv.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.black));
				holder.endLabelTv.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.black));

				holder.markTv.setBackgroundResource(R.drawable.prompt);
				holder.badgeIv.setVisibility(View.GONE);
			}
			else
			// 其他状态的订单颜色淡
			{
				holder.closeTimeTv.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.list_text_gray));

				holder.priceTv.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.list_text_gray));

				holder.boxTypeTv.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.list_text_gray));

				holder.startTv.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.list_text_gray));

				holder.endTv.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.list_text_gray));

				holder.putCaseTv.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.list_text_gray));

				holder.priceLabelTv.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.list_text_gray));
				holder.startLabelTv.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.list_text_gray));
				holder.endLabelTv.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.list_text_gray));
				
				holder.markTv.setBackgroundResource(R.drawable.prompt1);
				holder.badgeIv.setVisibility(View.VISIBLE);
			}
		}else
		{
			// flag is fixed for the adapter, so rows here never have colors set and keep the
			// layout's own colors; only the badge needs hiding.
			holder.badgeIv.setVisibility(View.GONE);
		}

		try{
			// The close time's toString is passed to StringUtils.getDate. A null close time leaves
			// only the label. Any exception is ignored, and the TextView keeps its earlier text.
			if (list.get(position).getCloseTime() != null)
			{
				holder.closeTimeTv.setText("截关时间："
						+ StringUtils.getDate(list.get(position).getCloseTime().toString()));
			}
			else
			{
				holder.closeTimeTv.setText("截关时间：");
			}
		}catch (Exception e)
		{

		}

		try{
			LogUtil.e("********************", "list.size()========" + list.size());
			// A zero handling time is treated as absent and the label shows no time.
			if (list.get(position).getHandlingTime() != null && list.get(position).getHandlingTime().intValue() != 0)
			{
				LogUtil.e("********************", "list.get(arg0).getHandlingTime()========" + list.get(position).getHandlingTime());
				holder.putCaseTv.setText("装箱时间："
						+ StringUtils.getDate(list.get(position).getHandlingTime().toString()));
			}
			else
			{
				holder.putCaseTv.setText("装箱时间：");
			}
		}catch (Exception e)
		{

		}

		try{
			// Month-detail rows relabel the price field and show a computed total. All other rows
			// show the trucking fee as is. A null amount in either branch clears the field.
			if (flag == Const.MONTH_DETAIL_FLAG)
			{
				holder.priceLabelTv.setText("实收款：");
				if (list.get(position).getCarrierFinalMoney() != null)
				{
					// The shown amount is the final money plus the addition fee; for example
					// 1000.0 and 50.0 give "1050.0". A null addition fee counts as none.
					holder.priceTv.setText(list.get(position).getCarrierFinalMoney().doubleValue()
							+ (list.get(position).getCarrierAdditionFee() == null ? 0
									: list.get(position).getCarrierAdditionFee().doubleValue()) + "");
				}
				else
				{
					holder.priceTv.setText("");
				}
			}
			else
			{
				// The trucking fee is shown through its own string form, with no total or
				// formatting applied.
				holder.priceLabelTv.setText("运价：");
				if (list.get(position).getCarrierTruckingFee() != null)
				{
					holder.priceTv.setText(list.get(position).getCarrierTruckingFee() + "");
				}
				else
				{
					holder.priceTv.setText("");
				}
			}
		}catch (Exception e)
		{

		}

		try{
			/** 箱子类型 */
			if (list.get(position).getCtype() != null)
			{
				// byteValue narrows the type code to a byte, which is then widened to int.
				// BoxTypeUtil.getBoxType is handed the TextView together with that index instead
				// of returning text here.
				int boxTypeIndex = list.get(position).getCtype().byteValue();
				BoxTypeUtil.getBoxType(holder.boxTypeTv, boxTypeIndex);
			}
			else
			{
				holder.boxTypeTv.setText("");
			}
		}catch (Exception e)
		{

		}
		
		/* 起点 */
		try{
			// The origin and destination both pass through StringUtils.splitDest before display; a
			// null place clears the field.
			if (list.get(position).getOrignPlace() != null)
			{
				holder.startTv.setText(StringUtils.splitDest(list.get(position).getOrignPlace()) + "");
			}
			else
			{
				holder.startTv.setText("");
			}
		}catch (Exception e)
		{

		}
		
		
		/* 终点 */
		try{
			if (list.get(position).getDestPlace() != null)
			{
				String endStr = StringUtils.splitDest(list.get(position).getDestPlace());
				holder.endTv.setText(endStr);
			}
			else
			{
				holder.endTv.setText("");
			}
		}catch (Exception e)
		{

		}

		
		/** 异常情況 */
		try{
			String unnormal = list.get(position).getUnnormal();
			LogUtil.e(TAG, "unnormal========" + unnormal);
			// The mark shows only for a non-null, non-empty unnormal string. A whitespace-only
			// string still counts and shows the mark.
			if (list.get(position).getUnnormal() != null &&!list.get(position).getUnnormal().equals(""))
			{
				holder.markTv.setVisibility(View.VISIBLE);
			}else 
			{
				holder.markTv.setVisibility(View.GONE);
			}
			
		}catch (Exception e)
		{

		}

		// The row background is set to frame_color on every bind, whatever the order's status or
		// the flag.
		convertView.setBackgroundColor(MyApplication.getContext().getResources().getColor(R.color.frame_color));

		return convertView;
	}
}
