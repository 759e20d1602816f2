/*
 * Tests for the 已接订单 tab and for starting one of its orders: paging and pull-to-refresh, the
 * order's detail, the bill-number dialog and its checks, and the hand-over to FillBillsActivity.
 * The helpers run in a chain: received() switches the main screen to the tab, open() taps a row
 * and waits until the detail is filled, billDialog() presses 做单 and waits for the dialog, enter()
 * types the numbers and confirms, and started() reads which order FillBillsActivity was given. A
 * successful start moves the order's status on the server from 1 to 3, and a refused one leaves it
 * at 1.
 */
package com.android.cargo;

import static com.android.cargo.OrderCenterJobTest.dialogWith;
import static com.android.cargo.OrderCenterJobTest.login;
import static com.android.cargo.OrderCenterJobTest.pull;
import static com.android.cargo.OrderCenterJobTest.rows;
import static com.android.cargo.OrderCenterJobTest.tap;
import static com.android.cargo.OrderCenterJobTest.text;
import static com.android.cargo.OrderCenterJobTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.android.cargo.activity.FillBillsActivity;
import com.android.cargo.activity.OrdersDetailActivity;
import com.android.cargo.bean.OrderBean;
import com.android.cargo.server.CargoServer;
import com.android.cargo.server.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 已接订单 and doing one of them (detail in mode 1); driver 1003 holds order 120. */
@RunWith(RobolectricTestRunner.class)
public class ReceivedOrdersJobTest {

	private CargoServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
	}

	/**
	 * Switches the main screen to the received orders and returns the list that shows them.
	 */
	private static ListView received(Activity main) {
		main.findViewById(R.id.received_orders_button).performClick();
		return (ListView) main.findViewById(R.id.order_xListView);
	}

	/** Opens row i of 已接订单 once its detail is filled. */
	private static Activity open(Activity main, ListView list, int i) {
		tap(list, i);
		Activity detail = Host.next(main, 5000);
		assertEquals(OrdersDetailActivity.class, detail.getClass());
		// The shipper's phone row turning visible is taken as the sign that the detail's reply has
		// been applied.
		Host.waitFor("the detail", () -> detail.findViewById(R.id.phone_shipper_linearlayout).getVisibility() == View.VISIBLE);
		return detail;
	}

	/** 做单: the dialog asking for the bill number. */
	private static Dialog billDialog(Activity detail) {
		detail.findViewById(R.id.receive_order_btn).performClick();
		// The dialog is found by its confirm button's id through dialogWith.
		Host.waitFor("the bill number dialog", () -> dialogWith(R.id.dialog_suitcase_num_btn) != null);
		return dialogWith(R.id.dialog_suitcase_num_btn);
	}

	/** Types the bill numbers (the second only for two boxes) and confirms. */
	private static void enter(Dialog d, String... numbers) {
		((EditText) d.findViewById(R.id.dialog_suitcase_num_et)).setText(numbers[0]);
		// A second number is typed only when one is given, and its field must already be showing,
		// as it is for two boxes.
		if (numbers.length > 1) {
			assertTrue(d.findViewById(R.id.dialog_suitcase_nums_et).isShown());
			((EditText) d.findViewById(R.id.dialog_suitcase_nums_et)).setText(numbers[1]);
		}
		d.findViewById(R.id.dialog_suitcase_num_btn).performClick();
		Host.idle(100);
	}

	private static long started(Activity fill) {
		assertEquals(FillBillsActivity.class, fill.getClass());
		// The id comes from the OrderBean passed in the "orderBean" extra.
		return ((OrderBean) fill.getIntent().getSerializableExtra("orderBean")).getId();
	}

	@Test
	public void theListPagesAndRefreshesAndTheRightBillNumberStartsTheOrder() {
		// Orders 101 to 113 make 13 orders for driver 1003, plus order 120, so 14 in all: the
		// first page shows 10, the footer loads the other 4, and a pull goes back to page 1.
		for (long id = 101; id <= 113; id++) {
			server.order(id).put("statu", 1).put("carrierId", 1003);
		}
		Activity main = login("13800138003");
		ListView list = received(main);
		Host.waitFor("the first page", () -> rows(list) == 10);
		list.findViewById(R.id.xlistview_footer_content).performClick();
		Host.waitFor("the second page", () -> rows(list) == 14);
		pull(list);
		Host.waitFor("page 1 again", () -> rows(list) == 10);

		Activity detail = open(main, list, 0); // 120, the newest
		assertEquals(main.getString(R.string.do_order), text(detail.getWindow().getDecorView(), R.id.receive_order_btn));
		assertEquals(main.getString(R.string.give_up), text(detail.getWindow().getDecorView(), R.id.give_up_btn));
		detail.findViewById(R.id.phone_shipper_linearlayout).performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// Tapping the shipper's phone row starts a tel: intent for the shipper's number.
		assertEquals("tel:13905741120", call.getDataString());

		// The lower-case "b120" is accepted, so the bill number is compared without regard to
		// case.
		enter(billDialog(detail), "b120");
		assertEquals(120, started(Host.next(detail, 5000)));
		assertEquals(3, server.order(120).get("statu").asInt());
	}

	@Test
	public void giveUpReturnsToTheListAndAnEmptyOrWrongBillNumberIsRefused() {
		Activity main = login("13800138003");
		ListView list = received(main);
		Host.waitFor("the list", () -> rows(list) == 1);

		Activity detail = open(main, list, 0);
		detail.findViewById(R.id.give_up_btn).performClick(); // 放弃
		// Host.result is called for the main screen and the detail after 放弃; the main screen must
		// still show the 已接订单 title.
		Host.result(main, detail);
		assertEquals(main.getString(R.string.received_orders), text(main.getWindow().getDecorView(), R.id.title_textview));

		Dialog bill = billDialog(open(main, list, 0));
		// A blank number is refused on the phone. "B121" is not this order's number, so it is
		// refused with a different toast, and the order keeps status 1.
		enter(bill, " ");
		assertTrue(toast().contains("请输入正确的提箱单号！"));
		enter(bill, "B121");
		assertTrue(toast().contains("您的提箱单号不正确，请重新提交！"));
		assertEquals(1, server.order(120).get("statu").asInt());
	}

	@Test
	public void doOrderTappedBeforeTheDetailArrivesSaysTheRequestFailed() {
		Activity main = login("13800138003");
		ListView list = received(main);
		Host.waitFor("the list", () -> rows(list) == 1);

		// While the test holds the server's lock the detail's reply cannot come back, so the 做单
		// press lands before the detail is filled and must give the failure toast.
		synchronized (server) { // the detail's reply waits
			tap(list, 0);
			Activity detail = Host.next(main, 5000);
			detail.findViewById(R.id.receive_order_btn).performClick();
			assertTrue(toast().contains("数据请求失败，请稍后请求！"));
		}
	}

	@Test
	public void twoBoxesTakeBothBillNumbersInEitherOrder() {
		server.order(104).put("statu", 1).put("carrierId", 1003);
		Activity main = login("13800138003");
		ListView list = received(main);
		Host.waitFor("the list", () -> rows(list) == 2); // 120, 104

		Dialog bill = billDialog(open(main, list, 1));
		// One right number paired with a wrong one is refused. The right pair is then accepted in
		// the other order and partly in lower case.
		enter(bill, "B104A", "B104C");
		assertTrue(toast().contains("您的提箱单号不正确，请重新提交！"));
		enter(bill, "b104b", "B104A");
		assertEquals(104, started(Host.next(main, 5000)));
		assertEquals(3, server.order(104).get("statu").asInt());
	}
}
