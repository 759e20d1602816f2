/*
 * Tests the history tab and the order detail screen it opens, reusing OrderCenterJobTest's login
 * and list helpers. Each test logs in as driver 1001, presses the history button and reads the
 * list from the view of fragment 2, waiting for the three finished orders. open taps a row,
 * expects OrdersDetailActivity and waits until the fee section is visible. The tests edit server
 * orders first to cover missing fields, a missing addition fee, row reuse, and a refresh that
 * returns nothing.
 */
package com.android.cargo;

import static com.android.cargo.OrderCenterJobTest.login;
import static com.android.cargo.OrderCenterJobTest.pull;
import static com.android.cargo.OrderCenterJobTest.row;
import static com.android.cargo.OrderCenterJobTest.rows;
import static com.android.cargo.OrderCenterJobTest.tap;
import static com.android.cargo.OrderCenterJobTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.android.cargo.activity.MainActivity;
import com.android.cargo.activity.OrdersDetailActivity;
import com.android.cargo.server.CargoServer;
import com.android.cargo.server.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** 历史订单 and an order's detail (mode 2) with its fees; driver 1001 finished 130-132. */
@RunWith(RobolectricTestRunner.class)
public class OrderHistoryJobTest {

	/**
	 * Tests remove or change fields on its orders before login.
	 */
	private CargoServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
	}

	private static Activity open(Activity main, ListView list, int i) {
		tap(list, i);
		// The detail screen is the one started from main.
		Activity detail = Host.next(main, 5000);
		assertEquals(OrdersDetailActivity.class, detail.getClass());
		// The addfee_rl section becoming visible is the signal used that the detail has loaded.
		Host.waitFor("the detail", () -> detail.findViewById(R.id.addfee_rl).getVisibility() == View.VISIBLE);
		return detail;
	}

	@Test
	public void theHistoryShowsBoxSealAndBillNumbersAndUnfoldsTheFees() {
		Activity main = login("13800138001");
		main.findViewById(R.id.order_history_button).performClick();
		// Fragment 2 holds the history list, so the view is looked up in that fragment rather than
		// in the activity.
		ListView history = (ListView) ((MainActivity) main).fragments.get(2).getView().findViewById(R.id.order_xListView);
		Host.waitFor("the history", () -> rows(history) == 3); // 130, 131, 132

		Activity detail = open(main, history, 0); // 130, one fee
		View d = detail.getWindow().getDecorView();
		assertEquals("TGHU0130007", text(d, R.id.order_detail_boxNos_tv));
		assertEquals("S001303", text(d, R.id.order_detail_box_seals_tv));
		assertEquals("B130", text(d, R.id.order_detail_suitcase_tips_tv));
		Button fee = (Button) detail.findViewById(R.id.addfee_btn);
		ListView fees = (ListView) detail.findViewById(R.id.order_detail_addfee_lv);
		// With a fee present, the button is clickable and the fee list starts hidden; each press
		// toggles it.
		assertTrue(fee.isClickable());
		assertEquals(View.GONE, fees.getVisibility());
		fee.performClick();
		Host.waitFor("the fees", () -> fees.getVisibility() == View.VISIBLE);
		assertEquals(1, fees.getAdapter().getCount());
		View row = fees.getAdapter().getView(0, null, fees);
		assertEquals("高速过路费", text(row, R.id.item_add_fee_name_tv));
		assertEquals("90.0", text(row, R.id.item_add_fee_tv));
		fee.performClick();
		assertEquals(View.GONE, fees.getVisibility());

		// onKeyDown is called directly, then Host.result returns detail's result to main before
		// the next row is opened.
		detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Host.result(main, detail);
		Activity none = open(main, history, 1); // 131, no fees
		Button grey = (Button) none.findViewById(R.id.addfee_btn);
		// Without fees the button is not clickable and is drawn in the reminder_text colour.
		assertFalse(grey.isClickable());
		assertEquals(main.getResources().getColor(R.color.reminder_text), grey.getCurrentTextColor());
	}

	@Test
	public void aRefreshWithNoOrdersEmptiesTheListAndARowMadeAgainShowsOnlyItsOwnOrder() {
		// Order 131 loses its close time, origin, destination and box type, and gets handling time
		// 0, so empty fields can be checked.
		server.order(131).remove("closeTime");
		server.order(131).put("handlingTime", 0);
		server.order(131).remove(List.of("orignPlace", "destPlace", "ctype"));
		Activity main = login("13800138001");
		main.findViewById(R.id.order_history_button).performClick();
		ListView history = (ListView) ((MainActivity) main).fragments.get(2).getView().findViewById(R.id.order_xListView);
		Host.waitFor("the history", () -> rows(history) == 3); // 130, 131, 132

		// the row of 130 used again for 131, as the list does while scrolling
		View row = history.getAdapter().getView(2, row(history, 0), history);
		// Each field must be overwritten rather than kept from 130: the labels stay bare, the
		// texts are empty, and the fee is 131's 1600.0.
		assertEquals("截关时间：", text(row, R.id.title2_close_time_tv));
		assertEquals("装箱时间：", text(row, R.id.title2_put_case_tv));
		assertEquals("", text(row, R.id.order_center_starts_tv));
		assertEquals("", text(row, R.id.order_center_ends_tv));
		assertEquals("", text(row, R.id.order_center_box_type_tv));
		assertEquals("1600.0", text(row, R.id.title2_freight_rates_tv));

		for (long id = 130; id <= 132; id++) {
			// Giving all three orders to driver 1003 makes the next history reply empty for 1001.
			server.order(id).put("carrierId", 1003);
		}
		pull(history);
		Host.waitFor("the empty reply", () -> rows(history) == 0);
		// Idling after the wait lets any later list update run before the count is read.
		Host.idle(200);
		assertEquals(2, history.getCount()); // what the list view was told: its header and footer only
	}

	@Test
	public void anOrderWithNoAdditionFeeShowsItsDetailWithTheFeeButtonGrey() {
		// With no carrierAdditionFee field at all, rather than an empty one, the detail must still
		// open.
		server.order(131).remove("carrierAdditionFee");
		Activity main = login("13800138001");
		main.findViewById(R.id.order_history_button).performClick();
		ListView history = (ListView) ((MainActivity) main).fragments.get(2).getView().findViewById(R.id.order_xListView);
		Host.waitFor("the history", () -> rows(history) == 3);

		assertFalse(open(main, history, 1).findViewById(R.id.addfee_btn).isClickable());
	}
}
