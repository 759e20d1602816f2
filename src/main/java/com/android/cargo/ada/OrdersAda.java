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

/**
 * Order list adapter; flag selects the styling and price mode, and each field is filled in its own
 * try block so one bad value leaves only that field unset.
 */
public class OrdersAda extends BaseAdapter
{

	private String TAG = "OrdersAda";

	public final class ViewHolder
	{
		public TextView textView1, textView7;
		public TextView textView2, textView8, textView9, textView10, textView11;
		public TextView textView3;
		public TextView textView4, textView5, textView12, textView13, button6;
		public ImageView imageView1;
	}

	private List<OrderBean> list;// 信息
	private LayoutInflater inflater; // 视图容器
	private ViewHolder holder;
	/**
	 * Compared against Const.ORDERS_CENTER_FLAG for status styling and Const.MONTH_DETAIL_FLAG for
	 * showing received money instead of freight rate.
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
			holder.textView1 = (TextView) convertView.findViewById(R.id.title2_close_time_tv);
			holder.textView2 = (TextView) convertView.findViewById(R.id.title2_freight_rates_tv);
			holder.textView3 = (TextView) convertView.findViewById(R.id.order_center_box_type_tv);
			holder.textView4 = (TextView) convertView.findViewById(R.id.order_center_starts_tv);
			holder.textView5 = (TextView) convertView.findViewById(R.id.order_center_ends_tv);
			holder.button6 = (TextView) convertView.findViewById(R.id.order_center_order_mark);

			holder.textView7 = (TextView) convertView.findViewById(R.id.title2_put_case_tv);// 装箱时间
			holder.textView11 = (TextView) convertView.findViewById(R.id.title2_freight_rates_tvs);// 运费/实收款
			holder.textView12 = (TextView) convertView.findViewById(R.id.start_tv);// 起
			holder.textView13 = (TextView) convertView.findViewById(R.id.end_tv);// 终点

			holder.imageView1 = (ImageView) convertView.findViewById(R.id.icon_bq);// 角标

			convertView.setTag(holder);// 绑定ViewHolder对象
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}

		/* 设置TextView显示的内容，即我们存放在动态数组中的数据 */
		if (flag == Const.ORDERS_CENTER_FLAG)
		{
			// Status 0 rows get strong colours and no corner badge; every other status is grey
			// with the badge shown.
			if (list.get(position).getStatu() == 0)// 状态为0的订单颜色醒目
			{
				holder.textView1.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.black));

				holder.textView2.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.logo_color));

				holder.textView3.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.logo_color));

				holder.textView4.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.black));

				holder.textView5.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.black));

				holder.textView7.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.black));

				holder.textView11.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.logo_color));
				holder.textView12.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.black));
				holder.textView13.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.black));

				holder.button6.setBackgroundResource(R.drawable.prompt);
				holder.imageView1.setVisibility(View.GONE);
			}
			else
			// 其他状态的订单颜色淡
			{
				holder.textView1.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.list_text_gray));

				holder.textView2.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.list_text_gray));

				holder.textView3.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.list_text_gray));

				holder.textView4.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.list_text_gray));

				holder.textView5.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.list_text_gray));

				holder.textView7.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.list_text_gray));

				holder.textView11.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.list_text_gray));
				holder.textView12.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.list_text_gray));
				holder.textView13.setTextColor(MyApplication.getContext().getResources()
						.getColor(R.color.list_text_gray));
				
				holder.button6.setBackgroundResource(R.drawable.prompt1);
				holder.imageView1.setVisibility(View.VISIBLE);
			}
		}else
		{
			// Outside the order centre mode the badge is always hidden and colours keep whatever
			// the reused view last had.
			holder.imageView1.setVisibility(View.GONE);
		}

		try{
			if (list.get(position).getCloseTime() != null)
			{
				holder.textView1.setText("截关时间："
						+ StringUtils.getDate(list.get(position).getCloseTime().toString()));
			}
			else
			{
				holder.textView1.setText("截关时间：");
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
				holder.textView7.setText("装箱时间："
						+ StringUtils.getDate(list.get(position).getHandlingTime().toString()));
			}
			else
			{
				holder.textView7.setText("装箱时间：");
			}
		}catch (Exception e)
		{

		}

		try{
			if (flag == Const.MONTH_DETAIL_FLAG)
			{
				holder.textView11.setText("实收款：");
				if (list.get(position).getCarrierFinalMoney() != null)
				{
					// The shown amount is the final money plus the addition fee; for example
					// 1000.0 and 50.0 give "1050.0". A null addition fee counts as none.
					holder.textView2.setText(list.get(position).getCarrierFinalMoney().doubleValue()
							+ (list.get(position).getCarrierAdditionFee() == null ? 0
									: list.get(position).getCarrierAdditionFee().doubleValue()) + "");
				}
				else
				{
					holder.textView2.setText("");
				}
			}
			else
			{
				holder.textView11.setText("运价：");
				if (list.get(position).getCarrierTruckingFee() != null)
				{
					holder.textView2.setText(list.get(position).getCarrierTruckingFee() + "");
				}
				else
				{
					holder.textView2.setText("");
				}
			}
		}catch (Exception e)
		{

		}

		try{
			/** 箱子类型 */
			if (list.get(position).getCtype() != null)
			{
				// The box type code is narrowed to a byte before being passed on as an index.
				int boxTypeIndex = list.get(position).getCtype().byteValue();
				BoxTypeUtil.getBoxType(holder.textView3, boxTypeIndex);
			}
			else
			{
				holder.textView3.setText("");
			}
		}catch (Exception e)
		{

		}
		
		/* 起点 */
		try{
			if (list.get(position).getOrignPlace() != null)
			{
				holder.textView4.setText(StringUtils.splitDest(list.get(position).getOrignPlace()) + "");
			}
			else
			{
				holder.textView4.setText("");
			}
		}catch (Exception e)
		{

		}
		
		
		/* 终点 */
		try{
			if (list.get(position).getDestPlace() != null)
			{
				String endStr = StringUtils.splitDest(list.get(position).getDestPlace());
				holder.textView5.setText(endStr);
			}
			else
			{
				holder.textView5.setText("");
			}
		}catch (Exception e)
		{

		}

		
		/** 异常情況 */
		try{
			String unnormal = list.get(position).getUnnormal();
			LogUtil.e(TAG, "unnormal========" + unnormal);
			// The mark is shown only when the abnormal note is non-null and non-empty.
			if (list.get(position).getUnnormal() != null &&!list.get(position).getUnnormal().equals(""))
			{
				holder.button6.setVisibility(View.VISIBLE);
			}else 
			{
				holder.button6.setVisibility(View.GONE);
			}
			
		}catch (Exception e)
		{

		}

		// The background is reset on every bind so a reused row does not keep an earlier colour.
		convertView.setBackgroundColor(MyApplication.getContext().getResources().getColor(R.color.frame_color));

		return convertView;
	}
}
