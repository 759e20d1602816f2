/*
 * Shows one message from the message center: it reads the MessBean passed under
 * MessCenterActivity.MESS_KEY and fills the title, content and time views.
 */
package com.android.cargo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.android.cargo.R;
import com.android.cargo.bean.MessBean;
import com.android.cargo.util.TimeUtil;

public class NotificationActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		initResource();
	}
	private void initResource() {
		Intent intent = getIntent();
		//消息
		MessBean messBean = (MessBean) intent.getSerializableExtra(MessCenterActivity.MESS_KEY);
		//控件
		TextView title_textview= (TextView) findViewById(R.id.title_textview);
		TextView notification_content_tv = (TextView) findViewById(R.id.notification_content_tv);
		TextView notification_title_tv = (TextView) findViewById(R.id.notification_title_tv);
		TextView notification_time_tv = (TextView) findViewById(R.id.notification_time_tv);
		// The stored time value is turned into display text by TimeUtil, with this activity as the
		// context.
		String time = TimeUtil.formatTimeStampString(this, messBean.getTime());
		title_textview.setText(R.string.message_centers);
		notification_title_tv.setText(messBean.getTitle());
		notification_content_tv.setText(messBean.getContent());
		notification_time_tv.setText(time);
	}
}
