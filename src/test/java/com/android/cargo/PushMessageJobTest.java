/*
 * Robolectric tests that follow a pushed custom message from the push SDK's receive broadcast to
 * the driver's stored messages, the message centre list, one message's own screen and the order
 * centre's marquee notice. push() sends that broadcast, calls Host.idle and then moves the shadow
 * clock on a minute, so each pushed message carries a later time than the one before it. Each test
 * logs in through OrderCenterJobTest.login and then checks the result in views, through MessDao,
 * or in the CargoServer taken from Host.server(). rows() turns the visible rows into one string so
 * that a whole list can be checked with a single assert.
 */
package com.android.cargo;

import static com.android.cargo.ProfileJobTest.open;
import static com.android.cargo.OrderCenterJobTest.text;
import static com.android.cargo.ProfileJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.cargo.activity.NotificationActivity;
import com.android.cargo.bean.MessBean;
import com.android.cargo.dao.MessDao;
import com.android.cargo.server.CargoServer;
import com.android.cargo.server.Host;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/** Pushed messages: stored for the driver, the message centre, a message's screen, the order centre's notice. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageJobTest {

	/**
	 * The CargoServer from Host.server(), set again before each test; the last test edits its
	 * orders before logging in.
	 */
	private CargoServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
	}

	/** The push SDK's broadcast of a custom message; a minute later by the device's clock. */
	static void push(String title, String message) {
		Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).putExtra(JPushInterface.EXTRA_TITLE, title)
				.putExtra(JPushInterface.EXTRA_MESSAGE, message).putExtra(JPushInterface.EXTRA_EXTRA, "{}");
		RuntimeEnvironment.getApplication().sendBroadcast(push);
		Host.idle(50);
		// Moving the clock on gives every pushed message a distinct, later time, which the
		// newest-first order checked in the tests relies on.
		ShadowSystemClock.advanceBy(Duration.ofMinutes(1));
	}

	/** The list's rows as "title/content/time" ("time" where a time shows). */
	private static String rows(ListView list) {
		StringBuilder s = new StringBuilder();
		// Only rows laid out as children of the ListView are read, so rows scrolled off screen are
		// left out.
		for (int i = 0; i < list.getChildCount(); i++) {
			View row = list.getChildAt(i);
			// The time text varies with the clock, so it is written as "time" when present and
			// left blank when empty; a row with title A, content B and a time gives "A/B/time",
			// and rows are joined by single spaces.
			s.append(i == 0 ? "" : " ").append(text(row, R.id.mess_title_tv)).append('/')
					.append(text(row, R.id.mess_content_tv)).append('/').append(text(row, R.id.mess_time_tv).isEmpty() ? "" : "time");
		}
		return s.toString();
	}

	@Test
	public void theDriversPushesAreListedNewestFirstAndOpenedAndDeleted() {
		Activity main = OrderCenterJobTest.login("13800138001");
		push("运价调整", "北仑线运价上调");
		push("系统维护", "今晚22点维护");
		main.findViewById(R.id.personal_center_button).performClick();
		Host.idle(100);
		Activity centre = open(main, R.id.mess_center_rl);
		ListView list = (ListView) centre.findViewById(R.id.message_center_lv);
		// Two pushes give two rows, the second push on top.
		assertEquals("系统维护/今晚22点维护/time 运价调整/北仑线运价上调/time", rows(list));

		push("新单提醒", "有新的订单");
		// The centre is already open, so the new row comes in without a tap and the test waits
		// until three rows are laid out.
		Host.waitFor("the new row", () -> list.getChildCount() == 3);
		assertEquals("新单提醒/有新的订单/time", rows(list).split(" ")[0]);

		// Row 1 is now 系统维护. Scrolling its HorizontalScrollView by the width of the action panel
		// slides the delete button into view.
		View row = list.getChildAt(1);
		View hsv = row.findViewById(R.id.listview_sliddelete_demo_item_hsv);
		int action = row.findViewById(R.id.listview_sliddelete_demo_item_ll_action).getWidth();
		hsv.scrollTo(action, 0);
		assertEquals(action, hsv.getScrollX());
		TextView delete = (TextView) row.findViewById(R.id.listview_sliddelete_demo_item_button2);
		assertEquals("删除", delete.getText().toString());
		delete.performClick();
		Host.idle(50);
		assertEquals("新单提醒/有新的订单/time 运价调整/北仑线运价上调/time", rows(list));
		// The DAO gives the remaining two messages oldest first, the reverse of the list's order.
		List<MessBean> stored = new MessDao(centre).selectAll(1001L);
		assertEquals(2, stored.size());
		assertEquals("运价调整 新单提醒", stored.get(0).getTitle() + " " + stored.get(1).getTitle());

		// After the delete, row 1 is 运价调整; tapping its content opens that message.
		list.getChildAt(1).findViewById(R.id.listview_sliddelete_demo_item_ll_content).performClick();
		Activity shown = Host.next(centre, 1000);
		assertEquals(NotificationActivity.class, shown.getClass());
		// The detail screen must show the same time text as the list row.
		assertEquals("运价调整 北仑线运价上调 " + text(list.getChildAt(1), R.id.mess_time_tv),
				text(shown, R.id.notification_title_tv) + " " + text(shown, R.id.notification_content_tv)
						+ " " + text(shown, R.id.notification_time_tv));
		// the driver leaves the centre
		centre.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(centre.isFinishing());
	}

	@Test
	public void aPushToTheOpenCentreChangesTheListOnlyWithItsNotice() {
		Activity main = OrderCenterJobTest.login("13800138001");
		push("运价调整", "北仑线运价上调");
		main.findViewById(R.id.personal_center_button).performClick();
		Host.idle(100);
		ListView list = (ListView) open(main, R.id.mess_center_rl).findViewById(R.id.message_center_lv);

		// The broadcast is sent directly instead of through push(), so the test can step the main
		// looper one task at a time.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
				.putExtra(JPushInterface.EXTRA_TITLE, "系统维护").putExtra(JPushInterface.EXTRA_MESSAGE, "今晚22点维护"));
		// the main thread's work one piece at a time: the list view's count follows its adapter's
		for (int i = 0; i < 50 && list.getAdapter().getCount() == 1; i++) {
			// At each step the ListView's count must equal its adapter's count. The loop stops
			// once the adapter moves past one row, or after 50 tasks.
			assertEquals(list.getAdapter().getCount(), list.getCount());
			shadowOf(Looper.getMainLooper()).runOneTask();
		}
		assertEquals(list.getAdapter().getCount(), list.getCount());
		assertEquals(2, list.getCount());
	}

	@Test
	public void theOrderCentresNoticeShowsTheNewestMessageWhenNoOrderIsShown() {
		// Status 9 on every order leaves the order centre with no order to show, which is the case
		// where the notice is used.
		for (ObjectNode o : server.orders()) {
			o.put("statu", 9);
		}
		Activity main = OrderCenterJobTest.login("13800138001");
		TextView notice = (TextView) main.findViewById(R.id.order_center_marquee_tv);
		Host.idle(500);
		// Before any push the notice is hidden.
		assertFalse(notice.isShown());

		push("运价调整", "北仑线运价上调");
		push("系统维护", "今晚22点维护");

		// After two pushes the notice shows the content of the later one.
		assertTrue(notice.isShown());
		assertEquals("今晚22点维护", notice.getText().toString());
	}
}
