/*
 * Tests the income screen reached from the personal centre and its month list and order detail.
 * since() works out the expected totals from the server's orders, so the period checks do not
 * depend on today's date. The month list's adapter count includes a header and a footer, so n
 * orders give n + 2 entries. Further tests pull to refresh and tap the footer for more, check that
 * closed screens unregister their receivers, and check a reused row.
 */
package com.android.cargo;

import static com.android.cargo.ProfileJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.cargo.activity.IncomeDetailsActivity;
import com.android.cargo.activity.MonthDetailActivity;
import com.android.cargo.activity.OrdersDetailActivity;
import com.android.cargo.server.CargoServer;
import com.android.cargo.server.Host;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

/** 收入明细 and 按月显示: the driver's completed orders and what they brought. */
@RunWith(RobolectricTestRunner.class)
public class IncomeJobTest {

	private CargoServer server;
	private Activity main;
	private Activity income;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
		main = PersonalCenterJobTest.personalCentre("13800138001");
		main.findViewById(R.id.income_detail_relativelayout).performClick();
		income = Host.next(main, 1000);
		assertEquals(IncomeDetailsActivity.class, income.getClass());
	}

	/** What the replacement holds as 1001's completed orders since the day, as the screen shows it. */
	private String since(LocalDate day) {
		// The start of the day in the phone's time zone, in epoch seconds, the same unit as
		// completedTime.
		long from = day.atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
		int n = 0;
		double cost = 0;
		for (ObjectNode o : server.orders()) {
			if (o.path("carrierId").asLong() == 1001 && o.path("statu").asInt() == 5
					&& o.path("completedTime").asLong() >= from) {
				n++;
				// Adds the final money and the addition fee as doubles. Concatenating them gives
				// the screen's format, e.g. 1700 + 90 shows as 1790.0.
				cost += o.get("carrierFinalMoney").asDouble() + o.get("carrierAdditionFee").asDouble();
			}
		}
		return "做单数：" + n + " 做单收入：" + cost;
	}

	private static void back(Activity a) {
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// One back press must finish the screen.
		assertTrue(a.isFinishing());
	}

	private Activity monthDetail() {
		income.findViewById(R.id.month_detail_btn).performClick();
		Activity month = Host.next(income, 1000);
		assertEquals(MonthDetailActivity.class, month.getClass());
		return month;
	}

	private static ListView waitForRows(Activity month, int rows) {
		ListView list = (ListView) month.findViewById(R.id.month_detail_xListView);
		// the list's header and footer are rows too
		Host.waitFor(rows + " orders", () -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 2);
		return list;
	}

	@Test
	public void showsThePeriodsThenTheMonthsOrdersAndOneInDetail() {
		Host.waitFor("the income", () -> text(income, R.id.week_num).startsWith("做单数："));
		LocalDate today = LocalDate.now();

		// This week's count and total are fixed values from the server's orders, not recomputed.
		assertEquals("做单数：3", text(income, R.id.week_num));
		assertEquals("做单收入：4190.0", text(income, R.id.week_income));
		assertEquals(since(today.withDayOfMonth(1)), text(income, R.id.month_num) + " " + text(income, R.id.month_income));
		// The quarter's first month is (m − 1) / 3 × 3 + 1. For May this is (5 − 1) / 3 = 1, then
		// 1 × 3 + 1 = 4, so the quarter starts on 1 April.
		assertEquals(since(today.withDayOfMonth(1).withMonth((today.getMonthValue() - 1) / 3 * 3 + 1)),
				text(income, R.id.quarter_num) + " " + text(income, R.id.quarter_income));
		assertEquals(since(today.withDayOfYear(1)), text(income, R.id.year_num) + " " + text(income, R.id.year_income));

		Activity month = monthDetail();
		ListView list = waitForRows(month, 3);
		// 130: 1700 + 90; 131: 1600; 132: 650 + 150
		assertTrue(Host.screen(month).contains("[实收款：] [1790.0]"));
		assertTrue(Host.screen(month).contains("[实收款：] [800.0]"));
		// Position 1 is the first order, because position 0 is the header.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Activity detail = Host.next(month, 1000);
		assertEquals(OrdersDetailActivity.class, detail.getClass());
		Host.waitFor("the order", () -> text(detail, R.id.title2_freight_rates_tv).length() > 0);
		assertEquals("实收款：", text(detail, R.id.title2_freight_rates_tvs));
		assertEquals("1790.0", text(detail, R.id.title2_freight_rates_tv));

		back(detail);
		back(month);
		back(income);
	}

	@Test
	public void aRefreshWithNoOrdersLeftEmptiesTheList() {
		// Touch mode, as in the refresh test below, so the drag is handled as a finger would be.
		ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
		Activity month = monthDetail();
		ListView list = waitForRows(month, 3);
		for (ObjectNode o : server.orders()) {
			// Moves every order away from driver 1001, so the refresh finds none.
			o.put("carrierId", 0);
		}
		long t = 0;
		// A press at y 0, a drag to y 1000 and a release make a pull-down that starts the refresh.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 1000, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 1000, 0));
		Host.waitFor("the refresh", () -> list.getAdapter().getCount() == 2); // header and footer
		Host.waitFor("no order shown", () -> !Host.screen(month).contains("实收款："));
	}

	@Test
	public void leavingTheIncomeScreenDropsItsReceiver() {
		Host.waitFor("the income", () -> text(income, R.id.week_num).startsWith("做单数："));
		// A second income screen is opened and fully closed. The one from setUp, still open, must
		// leave exactly one receiver registered.
		Robolectric.buildActivity(IncomeDetailsActivity.class).setup().pause().stop().destroy();
		assertEquals(1, MainJobTest.receivers("Payments_detail")); // the screen still open
	}

	@Test
	public void refreshAndMoreBringTheNewlyCompletedOrders() {
		// a finger on the screen: touch mode, as on a phone (no row selected to keep in view)
		ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
		// ten more completed orders: a full first page and a second one
		for (long id = 101; id <= 110; id++) {
			server.order(id).put("statu", 5).put("carrierId", 1001).put("carrierFinalMoney", 100.0)
					.put("completedTime", Instant.now().getEpochSecond());
		}
		Activity month = monthDetail();
		ListView list = waitForRows(month, 10);
		month.findViewById(R.id.xlistview_footer_content).performClick();
		// 13 rows are the ten new orders plus the three already completed.
		waitForRows(month, 13);

		// Order 111 gets a lastUpdateTime a minute ahead and must appear at the top after the
		// refresh.
		server.order(111).put("statu", 5).put("carrierId", 1001).put("carrierFinalMoney", 100.0)
				.put("lastUpdateTime", Instant.now().getEpochSecond() + 60);
		long t = 0;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 1000, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 1000, 0));
		// 111 on top: 100 + 80 + 120
		Host.waitFor("the refreshed first page", () -> ((TextView) list.getAdapter().getView(1, null, list)
				.findViewById(R.id.title2_freight_rates_tv)).getText().toString().equals("300.0"));
		// 12 entries are ten rows plus the header and footer: a refresh shows only the first page
		// again.
		assertEquals(12, list.getAdapter().getCount());
	}

	/** The month's list and an order's detail let go of their receivers when they close. */
	@Test
	public void closedMonthAndOrderLetGoOfTheirReceivers() {
		// The month screen is built on its own, without the income screen, so that it can be
		// closed step by step.
		ActivityController<MonthDetailActivity> month = Robolectric.buildActivity(MonthDetailActivity.class).setup();
		ListView list = waitForRows(month.get(), 3);
		list.performItemClick(list.getChildAt(1), 1, 0);
		// The intent the row click started is reused to build the detail screen.
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		ActivityController<OrdersDetailActivity> detail = Robolectric.buildActivity(OrdersDetailActivity.class, open).setup();
		Host.waitFor("the order", () -> text(detail.get(), R.id.title2_freight_rates_tv).length() > 0);

		detail.pause().stop().destroy();
		month.pause().stop().destroy();
		assertEquals(0, MainJobTest.receivers("ROD1"));
		assertEquals(0, MainJobTest.receivers("MONTH_DETAIL"));
	}

	@Test
	public void anOrderWithNoAdditionFeeShowsItsFinalMoneyInARowMadeAgain() {
		server.order(131).remove("carrierAdditionFee");
		Activity month = monthDetail();
		ListView list = waitForRows(month, 3);
		// the row of 130 (1700 + 90) used again for 131, as the list does while scrolling
		View row = list.getAdapter().getView(2, list.getAdapter().getView(1, null, list), list);
		// Order 131 now has no addition fee, so the reused row must show 1600.0 alone, with
		// nothing carried over from 130's 90.
		assertEquals("1600.0", ((TextView) row.findViewById(R.id.title2_freight_rates_tv)).getText().toString());
	}
}
