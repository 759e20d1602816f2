/*
 * Drives order-taking from the order detail screen under Robolectric and checks both the screens
 * and the server's state. Each test logs in with a phone, opens order 101 through openOrder101,
 * and presses the take button through take. It then waits for the dialog or toast its case must
 * produce. The server is read and changed through CargoServer.order and driver, which return the
 * server's own nodes. So a put made here changes the server's next answer, and the app's requests
 * show up in the same node. The list, tap, text, dialog and toast helpers come from
 * OrderCenterJobTest.
 */
package com.android.cargo;

import static com.android.cargo.OrderCenterJobTest.dialogWith;
import static com.android.cargo.OrderCenterJobTest.login;
import static com.android.cargo.OrderCenterJobTest.rows;
import static com.android.cargo.OrderCenterJobTest.row;
import static com.android.cargo.OrderCenterJobTest.tap;
import static com.android.cargo.OrderCenterJobTest.text;
import static com.android.cargo.OrderCenterJobTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.android.cargo.activity.DataPerfectOneActivity;
import com.android.cargo.activity.OrdersDetailActivity;
import com.android.cargo.data.Data;
import com.android.cargo.server.CargoServer;
import com.android.cargo.server.Host;
import com.android.cargo.util.SPUtil;
import com.android.cargo.util.StringUtils;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Taking an order from its detail (mode 0). */
@RunWith(RobolectricTestRunner.class)
public class TakeOrderJobTest {

	/**
	 * Set before each test from Host.server(); every test reads order 101 through it, and some
	 * also read or change a driver.
	 */
	private CargoServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
	}

	/** Logged in with this phone, opens order 101 (row 1 of the order centre) once filled. */
	static Activity openOrder101(Activity main) {
		ListView list = (ListView) main.findViewById(R.id.order_center_xListView);
		// The tap waits for all ten rows of the first page, so it lands on a filled list rather
		// than one still loading.
		Host.waitFor("the first page", () -> rows(list) == 10);
		tap(list, 1);
		Activity detail = Host.next(main, 5000);
		assertEquals(OrdersDetailActivity.class, detail.getClass());
		// A non-empty yard text is taken as the sign that the detail's reply has been shown. The
		// other fields read afterwards rely on that.
		Host.waitFor("the detail", () -> text(detail.getWindow().getDecorView(), R.id.order_details_suitcase_yard_tv).length() > 0);
		return detail;
	}

	/** 接单 up to the dialog holding the view id; the dialog. */
	static Dialog take(Activity detail, int id) {
		detail.findViewById(R.id.receive_order_btn).performClick();
		// The dialog appears only after the app's own checks, some of them requests, so it is
		// waited for. The id chooses which dialog counts, since the same click can end in a
		// confirmation, a profile dialog or a checking dialog.
		Host.waitFor("the dialog", () -> dialogWith(id) != null);
		// Looked up again because the waiting lambda cannot hand back what it found.
		return dialogWith(id);
	}

	@Test
	public void anApprovedDriverTakesTheOrderAndFindsItInReceivedOrders() {
		Activity main = login("13800138001");
		Activity detail = openOrder101(main);
		// o stays the server's live node for order 101, so later reads of statu and carrierId see
		// what the app's requests did to it.
		ObjectNode o = server.order(101);
		View d = detail.getWindow().getDecorView();
		assertEquals("宁波市鄞州区", text(d, R.id.order_details_start_tv));
		assertEquals("宁波市北仑区", text(d, R.id.order_details_end_tv));
		assertEquals("20 GP", text(d, R.id.order_details_box_type_tv));
		assertEquals("北仑二期堆场", text(d, R.id.order_details_suitcase_yard_tv));
		assertEquals("8.5吨", text(d, R.id.order_details_box_weight_tv));
		assertEquals("680.0", text(d, R.id.title2_freight_rates_tv));
		assertEquals("工厂装货，请准时到达", text(d, R.id.order_details_remark_message_tv));
		// The expected texts are formatted with the app's own StringUtils.getDate from the
		// server's values. The server turns the data file's relative times into times counted from
		// its own start, so these differ from run to run.
		assertEquals("截关时间：" + StringUtils.getDate(o.get("closeTime").asText()), text(d, R.id.title2_close_time_tv));
		assertEquals("装箱时间：" + StringUtils.getDate(o.get("handlingTime").asText()), text(d, R.id.title2_put_case_tv));

		// 放弃接单 closes the confirmation
		Dialog confirm = take(detail, R.id.order_details_receive_dialog_give_up);
		confirm.findViewById(R.id.order_details_receive_dialog_give_up).performClick();
		assertFalse(confirm.isShowing());
		// Giving up sends no take request, so the order's statu stays 0.
		assertEquals(0, o.get("statu").asInt());

		// A new confirmation is opened and confirmed. The success dialog follows the server's
		// answer, so it is waited for rather than read at once.
		take(detail, R.id.order_details_receive_dialog_sure).findViewById(R.id.order_details_receive_dialog_sure).performClick();
		Host.waitFor("the success dialog", () -> dialogWith(R.id.order_details_receive_dialog_close_btn) != null);
		Dialog success = dialogWith(R.id.order_details_receive_dialog_close_btn);
		assertEquals(1, o.get("statu").asInt());
		// The server sets carrierId to the user id the app sent with the request: here 1001, the
		// driver logged in with 13800138001.
		assertEquals(1001, o.get("carrierId").asLong());
		// the two places looked up: 宁波市鄞州区 to 宁波市北仑区 is about 29 km, one hour
		Host.waitFor("the time window", () -> Data.endOrderTime != null);
		// endOrderTime is handlingTime plus that hour, in milliseconds. With a handlingTime of
		// 7200 s, the expected value is (7200 + 3600) * 1000 = 10800000.
		assertEquals((o.get("handlingTime").asLong() + 3600) * 1000, Data.endOrderTime.getTime());

		success.findViewById(R.id.order_details_receive_dialog_close_btn).performClick();
		Host.result(main, detail);
		assertEquals(main.getString(R.string.received_orders), text(main.getWindow().getDecorView(), R.id.title_textview));
		ListView received = (ListView) main.findViewById(R.id.order_xListView);
		// The received list fills after a request of its own, so its one row is awaited before its
		// price is compared with the 680.0 shown on the detail.
		Host.waitFor("the received order", () -> rows(received) == 1);
		assertEquals("680.0", text(row(received, 0), R.id.title2_freight_rates_tv));
	}

	@Test
	public void anOrderTakenByAnotherDriverFirstIsRefused() {
		Activity detail = openOrder101(login("13800138001"));
		Dialog confirm = take(detail, R.id.order_details_receive_dialog_sure);
		// The order goes to driver 1003 after the confirmation opens and before sure is pressed.
		// The server takes only orders at statu 0, so it refuses. A carrierId still at 1003 shows
		// the app's request changed nothing.
		server.order(101).put("statu", 1).put("carrierId", 1003);

		confirm.findViewById(R.id.order_details_receive_dialog_sure).performClick();
		Host.waitFor("the refusal", () -> toast().contains("此订单已被人抢走了，下次要下手快点哟！"));
		assertEquals(1003, server.order(101).get("carrierId").asLong());
	}

	@Test
	public void aBrokenLoginReplyOrARecordWithoutStatusRefusesTheTakingWithoutACrash() {
		Activity detail = openOrder101(login("13800138001"));
		// From here on, /trucker/login answers with this HTML instead of JSON. The take button's
		// path reads that reply, and the app must end in the failure toast rather than crash on
		// it.
		server.setBroken("/trucker/login", "<html>502 Bad Gateway</html>");
		detail.findViewById(R.id.receive_order_btn).performClick();
		Host.waitFor("the failure", () -> toast().contains("接单失败，请稍后！"));

		server.setBroken("/trucker/login", null);
		// Passing null restores the normal login answer. Removing statu from driver 1001's live
		// node makes the next login reply lack a status, which the app must refuse with its own
		// message.
		server.driver(1001).remove("statu");
		detail.findViewById(R.id.receive_order_btn).performClick();
		Host.waitFor("the refusal", () -> toast().contains("账户状态有问题，不能接单！"));
		// Neither refusal may take the order.
		assertEquals(0, server.order(101).get("statu").asInt());
	}

	@Test
	public void takingTappedBeforeTheDetailArrivesSaysTheRequestFailed() {
		Activity main = login("13800138001");
		ListView list = (ListView) main.findViewById(R.id.order_center_xListView);
		Host.waitFor("the first page", () -> rows(list) == 10);
		// The server's request handling is synchronized on the server, so holding its monitor here
		// keeps the detail reply from being answered until the block ends. The take button is
		// therefore pressed on an empty detail, and the toast is checked at once, since waiting
		// here for the detail would never end.
		synchronized (server) { // the detail's reply waits
			tap(list, 1);
			Host.next(main, 5000).findViewById(R.id.receive_order_btn).performClick();
			assertTrue(toast().contains("数据请求失败，请稍后请求！"));
		}
	}

	@Test
	public void aDriverWithAnUnfinishedOrderIsRefused() {
		Activity detail = openOrder101(login("13800138003")); // holds 120

		detail.findViewById(R.id.receive_order_btn).performClick();
		Host.waitFor("the refusal", () -> toast().contains("您接的单还未完成，请先完成了再接单哟！"));
		// The refusal comes before any confirmation: no dialog with the sure button was opened,
		// and order 101 is untouched.
		assertNull(dialogWith(R.id.order_details_receive_dialog_sure));
		assertEquals(0, server.order(101).get("statu").asInt());
	}

	@Test
	public void aDriverNotApprovedIsSentToCompleteTheProfileOrToldItIsChecked() {
		Activity main = login("13800138002");
		Activity detail = openOrder101(main);

		// Driver 13800138002 is not approved, so taking ends in the dialog with the perfect
		// button. That button must open the first profile-completion screen.
		take(detail, R.id.user_check_dialog_perfect_btn).findViewById(R.id.user_check_dialog_perfect_btn).performClick();
		assertEquals(DataPerfectOneActivity.class, Host.next(detail, 5000).getClass());

		// With user_data_finish set in SPUtil's preferences, the profile counts as sent. Taking
		// the reopened order must then end in the checking dialog instead, and must still leave
		// the order at statu 0.
		SPUtil.put(main, "user_data_finish", true);
		tap((ListView) main.findViewById(R.id.order_center_xListView), 1);
		Activity again = Host.next(main, 5000);
		Host.waitFor("the detail", () -> text(again.getWindow().getDecorView(), R.id.order_details_suitcase_yard_tv).length() > 0);
		take(again, R.id.user_checking_dialog_close_btn);
		assertEquals(0, server.order(101).get("statu").asInt());
	}
}
