/*
 * Shows a row of equal-width toggle buttons, one per drop-down view, and displays the chosen view
 * in one shared PopupWindow anchored below the row. setValue must run first to build the buttons.
 * onTabClick opens, switches or closes the popup. onDismiss, reached on every dismissal including
 * outside taps, unchecks all buttons and clears selectPosition.
 */
package com.android.cargo.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ToggleButton;

import java.util.ArrayList;

/**
 * 一排可切换的标签，点击标签在下方弹出对应的下拉视图，再点一次收起。
 */
public class ExpandTabView extends LinearLayout implements PopupWindow.OnDismissListener {

	private ArrayList<ToggleButton> toggleButtons = new ArrayList<ToggleButton>();
	private ArrayList<View> views;
	private PopupWindow popupWindow;
	/** 当前展开的标签，-1表示没有 */
	private int selectPosition = -1;

	public ExpandTabView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/** 每个标签一个文字和一个下拉视图 */
	public void setValue(ArrayList<String> texts, ArrayList<View> views) {
		// Rebuilding discards earlier buttons; texts needs at least as many entries as views.
		this.views = views;
		removeAllViews();
		toggleButtons.clear();
		for (int i = 0; i < views.size(); i++) {
			ToggleButton tButton = new ToggleButton(getContext());
			final int position = i;
			tButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					onTabClick(position);
				}
			});
			// Width 0 with weight 1 splits the row evenly between tabs.
			addView(tButton, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
			toggleButtons.add(tButton);
			setTitle(texts.get(i), i);
		}
	}

	public void setTitle(String title, int position) {
		ToggleButton tButton = toggleButtons.get(position);
		// Using the same text on and off keeps the label fixed when the button toggles.
		tButton.setTextOn(title);
		tButton.setTextOff(title);
		tButton.setText(title);
	}

	public String getTitle(int position) {
		return toggleButtons.get(position).getText().toString();
	}

	/** 收起已展开的下拉视图 */
	public void onPressBack() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	private void onTabClick(int position) {
		// This is read before onPressBack, because dismissing calls onDismiss, which resets
		// selectPosition to -1. Clicking the open tab therefore only closes it, while clicking
		// another tab switches.
		boolean same = position == selectPosition;
		onPressBack();
		if (same) {
			return;
		}
		// Created once on the first click and reused. Focusable plus outside-touchable lets a tap
		// outside or Back dismiss it.
		if (popupWindow == null) {
			popupWindow = new PopupWindow(getContext());
			popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setOnDismissListener(this);
		}
		View view = views.get(position);
		// 同一个视图会多次放进弹窗，先从上一次的容器中移除
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		popupWindow.setContentView(view);
		selectPosition = position;
		// A ToggleButton flips its own state on click, so every button is set explicitly to leave
		// only this one checked.
		for (int i = 0; i < toggleButtons.size(); i++) {
			toggleButtons.get(i).setChecked(i == position);
		}
		popupWindow.showAsDropDown(this);
	}

	@Override
	public void onDismiss() {
		selectPosition = -1;
		for (ToggleButton tButton : toggleButtons) {
			tButton.setChecked(false);
		}
	}
}
