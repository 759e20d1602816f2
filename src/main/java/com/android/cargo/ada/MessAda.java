/*
 * Backs a message list in which each row shows a MessBean's title, content and formatted time, and
 * can be slid sideways to reveal a delete button. Tapping the content panel opens
 * NotificationActivity with the bean and waits for a result. Releasing a swipe snaps the row fully
 * open or fully shut. The delete button removes the bean from the list passed in and from messDao,
 * then refreshes the rows. Because the list is removed from in place, the caller's list object
 * shrinks too.
 */
package com.android.cargo.ada;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.android.cargo.R;
import com.android.cargo.activity.MessCenterActivity;
import com.android.cargo.activity.NotificationActivity;
import com.android.cargo.bean.MessBean;
import com.android.cargo.dao.MessDao;
import com.android.cargo.data.Const;
import com.android.cargo.util.LogUtil;
import com.android.cargo.util.TimeUtil;

import java.util.List;

@SuppressLint("InflateParams") public class MessAda extends BaseAdapter
{

	public final class ViewHolder
	{
		public TextView titleTv;// 信息标题
		public TextView contentTv;// 内容
		public TextView timeTv;// 发送时间
		public HorizontalScrollView hSView;
		public View action;
		public Button deleteBtn;
		public View content;

	}

	private String TAG = "MessAda";
	private List<MessBean> list;// 信息集合
	private LayoutInflater inflater; // 视图容器
	private MessDao messDao;
	private ViewHolder holder;
	/**
	 * This is the width handed in by the caller. Each newly inflated row's content panel is sized
	 * to it, so the delete area lies beyond the panel and is reached by scrolling the
	 * HorizontalScrollView.
	 */
	private int mScreentWidth;
	private Activity activity;

	public MessAda(LayoutInflater inflater, List<MessBean> list, int screenwidth, Activity activity,
			MessDao messDao)
	{
		this.inflater = inflater;
		this.list = list;
		this.mScreentWidth = screenwidth;
		this.activity = activity;
		this.messDao = messDao;
		LogUtil.e(TAG, "list.size()===" + list.size());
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

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// The bean is final so the click listeners created below capture this row's own item.
		final MessBean messBean = list.get(position);

		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.item_mess_lv, null);
			holder = new ViewHolder();
			/* 得到各个控件的对象 */
			holder.titleTv = (TextView) convertView.findViewById(R.id.mess_title_tv);
			holder.contentTv = (TextView) convertView.findViewById(R.id.mess_content_tv);
			holder.timeTv = (TextView) convertView.findViewById(R.id.mess_time_tv);

			holder.hSView = (HorizontalScrollView) convertView
					.findViewById(R.id.listview_sliddelete_demo_item_hsv);
			holder.action = convertView.findViewById(R.id.listview_sliddelete_demo_item_ll_action);
			holder.deleteBtn = (Button) convertView
					.findViewById(R.id.listview_sliddelete_demo_item_button2);
			holder.content = convertView.findViewById(R.id.listview_sliddelete_demo_item_ll_content);

			holder.deleteBtn.setTag(position);

			// 这里重新布置LayoutParams
			ViewGroup.LayoutParams lp = holder.content.getLayoutParams();
			// The width is only set for newly inflated rows; recycled rows keep the width set when
			// they were created.
			lp.width = mScreentWidth;

			convertView.setTag(holder);// 绑定ViewHolder对象
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();// 取出ViewHolder对象
		}

		/* 设置TextView显示的内容，即我们存放在动态数组中的数据 */
		holder.titleTv.setText(messBean.getTitle());
		holder.contentTv.setText(messBean.getContent());

		String time = TimeUtil.formatTimeStampString(activity, messBean.getTime());
		holder.timeTv.setText(time);

		holder.content.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(activity, NotificationActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable(MessCenterActivity.MESS_KEY, messBean);
				intent.putExtras(mBundle);
				activity.startActivityForResult(intent, Const.MESS_CENTER_FLAG);
			}
		});

		// The listener reads the ViewHolder back from v's tag, so it depends on setTag having run
		// when the row was inflated.
		convertView.setOnTouchListener(new View.OnTouchListener()
		{

			@SuppressLint("ClickableViewAccessibility") 
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				switch (event.getAction())
				{
				case MotionEvent.ACTION_UP:
					// 松手时根据滑动距离决定展开或收起删除按钮
					ViewHolder holder = (ViewHolder) v.getTag();
					int scrollX = holder.hSView.getScrollX();
					int actionW = holder.action.getWidth();
					// This is the snap rule. With a 200-wide action area, a release at scrollX 80
					// (below 100) scrolls back to 0 and hides the delete button, while a release
					// at 120 scrolls to 200 and shows it fully. ACTION_UP returns true to consume
					// the release; every other action returns false.
					if (scrollX < (actionW / 2))
					{
						holder.hSView.smoothScrollTo(0, 0);

					}
					else
					{
						holder.hSView.smoothScrollTo(actionW, 0);

					}
					return true;
				default:
					break;
				}

				return false;
			}
		});

		// A recycled row may still be scrolled open from the item it showed before, so it is reset
		// to closed before displaying this one.
		if (holder.hSView.getScrollX() != 0)
		{
			holder.hSView.scrollTo(0, 0);
		}
		holder.content.setBackgroundResource(R.color.white);
		holder.deleteBtn.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// position is the index captured when this row was bound. Removing from the list
				// before notifyDataSetChanged makes getCount report the new size, and the rebind
				// gives surviving rows listeners with their shifted indexes.
				list.remove(position);
				messDao.delete(messBean);
				notifyDataSetChanged();
			}
		});

		return convertView;
	}
}
