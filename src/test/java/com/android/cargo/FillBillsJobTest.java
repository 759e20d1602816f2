/*
 * Tests the four-step screen for an order being carried. startWithOrderInHand marks an order on
 * the server as carried by driver 1001 and fills the preferences, so that a launch goes straight
 * to FillBillsActivity at the given step. In each state, only the button of the current step has a
 * click listener. The tests wait on that listener as the sign that the previous step's request
 * went through. They also cover the box-number dialog's refusals, resuming at a stored step, the
 * refused back key and the two phone buttons.
 */
package com.android.cargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.android.cargo.activity.FillBillsActivity;
import com.android.cargo.activity.MainActivity;
import com.android.cargo.data.Const;
import com.android.cargo.server.CargoServer;
import com.android.cargo.server.Host;
import com.android.cargo.util.SPUtils;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Filling in an order that driver 1001 is doing: the four steps, their refusals, resuming. */
@RunWith(RobolectricTestRunner.class)
public class FillBillsJobTest {

	private CargoServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
		app = RuntimeEnvironment.getApplication();
	}

	/** Driver 1001, logged in before, has started doing the order (statu 3) and reached step; the app starts. */
	static Activity startWithOrderInHand(CargoServer server, long orderId, int step) {
		// Static and package-visible so that LocationReportJobTest can start from the same state.
		Application app = RuntimeEnvironment.getApplication();
		ObjectNode o = server.order(orderId);
		// statu 3 together with the carrier fields puts the order in the driver's hands.
		o.put("statu", 3).put("carrierId", 1001).put("carrier", "张伟").put("carrierPhone", "13800138001");
		SPUtils.put(app, "firststart", false);
		SPUtils.put(app, "login", true);
		SPUtils.put(app, Const.USER_ID, 1001L);
		// submit_action counts the steps already finished. A value of 0 opens step 1, 2 opens step
		// 3 (see the resume test), and after three steps it reads 3.
		SPUtils.put(app, "submit_action", step);
		return Host.launch();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		Host.idle(0);
	}

	/** Opens step 1's dialog and types the fields (null leaves one empty), then presses 提交. */
	private static void submitBoxes(Activity a, String... texts) {
		// A dialog still showing after a refused submit is reused, so repeated calls type into it
		// instead of opening a second one.
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) {
			click(a, R.id.submit_boxNo_btn);
			d = ShadowDialog.getLatestDialog();
		}
		int[] ids = { R.id.dialog_fill_box_code_et, R.id.dialog_fill_box_codes_et, R.id.dialog_fill_boxseal_code_et,
				R.id.dialog_fill_boxseal_codes_et };
		// Fields fill in the order box one, box two, seal one, seal two. Fields past the given
		// texts are left as they were, and a one-box order uses fields 0 and 2.
		for (int i = 0; i < texts.length; i++) {
			((EditText) d.findViewById(ids[i])).setText(texts[i] == null ? "" : texts[i]);
		}
		d.findViewById(R.id.dialog_fill_box_code_btn).performClick();
		Host.idle(0);
	}

	private boolean done(long orderId, int action) {
		// True when the action number appears anywhere in the JSON text of the order's records.
		return server.order(orderId).path("records").toString().contains(String.valueOf(action));
	}

	@Test
	public void theOrderIsFilledInStepByStepToItsEnd() {
		Activity a = startWithOrderInHand(server, 101, 0);

		assertEquals(FillBillsActivity.class, a.getClass());
		String screen = Host.screen(a);
		// The screen must show the price 680.0 and both times, whose text begins with a year
		// starting with 20.
		assertTrue(screen, screen.contains("[680.0]") && screen.contains("截关时间：20") && screen.contains("装箱时间：20"));
		assertTrue(a.findViewById(R.id.submit_boxNo_btn).hasOnClickListeners());
		for (int id : new int[] { R.id.submit_blNo_btn, R.id.submit_boxseal_btn, R.id.submit_btn }) {
			assertFalse(a.findViewById(id).hasOnClickListeners());
		}
		// The screen must already have shown this toast, trailing spaces included, by the time it
		// is up.
		assertTrue(ShadowToast.showedToast("key校验失败, 无法连接授权服务器  "));

		submitBoxes(a, "TGHU1010001", null, "S10101");
		Host.waitFor("step 2", () -> a.findViewById(R.id.submit_blNo_btn).hasOnClickListeners());
		assertEquals("TGHU1010001", server.order(101).get("boxNo").asText());
		assertEquals("S10101", server.order(101).get("sealNo").asText());
		// Step 1 is locked once it is done.
		assertFalse(a.findViewById(R.id.submit_boxNo_btn).isClickable());

		click(a, R.id.submit_blNo_btn);
		Host.waitFor("step 3", () -> a.findViewById(R.id.submit_boxseal_btn).hasOnClickListeners());
		assertTrue(done(101, 17));
		click(a, R.id.submit_boxseal_btn);
		Host.waitFor("step 4", () -> a.findViewById(R.id.submit_btn).hasOnClickListeners());
		assertTrue(done(101, 3));
		// After three finished steps the stored step count is 3, and the final submit below
		// completes the order.
		assertEquals(3, SPUtils.get(app, "submit_action", 0));
		click(a, R.id.submit_btn);

		Activity main = Host.next(a, 10000);
		assertEquals(MainActivity.class, main.getClass());
		ObjectNode o = server.order(101);
		// Completion sets statu 5, a completedTime and a final money equal to the price shown at
		// the start.
		assertEquals(5, o.get("statu").asInt());
		assertTrue(o.has("completedTime"));
		assertEquals(680.0, o.get("carrierFinalMoney").asDouble(), 0.001);
		assertTrue(a.isFinishing());
	}

	@Test
	public void oneBoxNeedsItsBoxAndSealNumbers() {
		Activity a = startWithOrderInHand(server, 101, 0);

		// With order 101 (one box), the third argument lands in seal field one. A missing box
		// number is reported before anything else.
		submitBoxes(a, null, null, "S10101");
		assertEquals("请输入正确的箱号！  ", ShadowToast.getTextOfLatestToast());
		// A seal field holding only a space counts as missing.
		submitBoxes(a, "TGHU1010001", null, " ");
		assertEquals("请输入正确的箱封号！  ", ShadowToast.getTextOfLatestToast());
		// Gives time for any request to run, then checks that none reached the server.
		Host.idle(300);
		assertFalse(server.order(101).has("boxNo"));
		assertFalse(a.findViewById(R.id.submit_blNo_btn).hasOnClickListeners());
	}

	@Test
	public void twoBoxesNeedAllFourFieldsEachWithItsToast() {
		Activity a = startWithOrderInHand(server, 104, 0);

		// Order 104 has two boxes. Each submit shows only the first missing field, in the order
		// box one, box two, seal one, seal two.
		submitBoxes(a, null, null, null, null);
		assertEquals("请输入正确的箱号一！  ", ShadowToast.getTextOfLatestToast());
		submitBoxes(a, "TGHU1040001");
		assertEquals("请输入正确的箱号二！  ", ShadowToast.getTextOfLatestToast());
		submitBoxes(a, "TGHU1040001", "TGHU1040002");
		assertEquals("请输入正确的箱封号一！  ", ShadowToast.getTextOfLatestToast());
		submitBoxes(a, "TGHU1040001", "TGHU1040002", "S10401");
		assertEquals("请输入正确的箱封号二！  ", ShadowToast.getTextOfLatestToast());
		assertFalse(server.order(104).has("boxNo"));

		submitBoxes(a, "TGHU1040001", "TGHU1040002", "S10401", "S10402");
		Host.waitFor("step 2", () -> a.findViewById(R.id.submit_blNo_btn).hasOnClickListeners());
		// The two numbers are stored together, joined by a comma.
		assertEquals("TGHU1040001,TGHU1040002", server.order(104).get("boxNo").asText());
		assertEquals("S10401,S10402", server.order(104).get("sealNo").asText());
	}

	@Test
	public void aLaterStartResumesAtTheStepReachedWhereBackStaysAndCallsDial() {
		Activity a = startWithOrderInHand(server, 101, 2);

		assertEquals(FillBillsActivity.class, a.getClass());
		assertTrue(a.findViewById(R.id.submit_boxseal_btn).hasOnClickListeners());
		for (int id : new int[] { R.id.submit_boxNo_btn, R.id.submit_blNo_btn, R.id.submit_btn }) {
			assertFalse(a.findViewById(id).hasOnClickListeners());
		}

		// Both key events are sent. The screen refuses with a toast and stays open, because the
		// order is unfinished.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals("您的单据还没有完成，请完成单据！  ", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());

		click(a, R.id.fill_bill_phone_shipper);
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The shipper's number comes from the order on the server.
		assertEquals("tel:13905741000", call.getDataString());
		click(a, R.id.fill_bill_phone_servicer);
		assertEquals("tel:" + a.getString(R.string.service_phone_num), shadowOf(app).getNextStartedActivity().getDataString());
		// Two clicks give exactly two calls and nothing more.
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
