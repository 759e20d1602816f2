/*
 * Tests the three-page driver profile, reached two ways: from the personal centre's 完善资料 row, or
 * through pageOneFromAnOrder, which takes order 101 and picks the profile button in the dialog
 * that follows. The button labels depend on the entry: 返回, 上一页, 下一页 and 保存 from the personal
 * centre, and 取消, 上一步, 下一步 and 完成 from an order. Each entry ends on its own finish-dialog button.
 * The tests check that every next press sends the page's fields to the server's driver node before
 * the next page opens, that wrong fields are refused in screen order with a toast each, and that
 * cancelling from an order clears the stored form.
 */
package com.android.cargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.android.cargo.activity.DataPerfectOneActivity;
import com.android.cargo.activity.DataPerfectThreeActivity;
import com.android.cargo.activity.DataPerfectTwoActivity;
import com.android.cargo.activity.MainActivity;
import com.android.cargo.data.Const;
import com.android.cargo.server.CargoServer;
import com.android.cargo.server.Host;
import com.android.cargo.util.SPUtil;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Completing the driver's profile: its three pages, from the personal centre and from an order. */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobTest {

	/**
	 * Driver nodes are read back from it to see what each page sent.
	 */
	private CargoServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
	}

	/** Clicks the view and opens the screen it starts. */
	static Activity open(Activity a, int id) {
		a.findViewById(id).performClick();
		// Host.next gives the screen that the click started.
		return Host.next(a, 10000);
	}

	/** The profile's first page, from the personal centre's 完善资料. */
	static Activity pageOne(String phone) {
		return open(PersonalCenterJobTest.personalCentre(phone), R.id.change_user_data_rl);
	}

	/** The profile's first page, from an open order's 接单 and the dialog's 完善资料. */
	static Activity pageOneFromAnOrder(String phone) {
		// A one-element array, because the anonymous receiver can only change the contents of a
		// final local.
		boolean[] listed = new boolean[1];
		// Registered before login so the orderlist broadcast from this start cannot be missed.
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				listed[0] = true;
			}
		}, new IntentFilter("orderlist"));
		Activity main = OrderCenterJobTest.login(phone);
		// Waiting for this broadcast rather than a row count ties the list to this login.
		Host.waitFor("this start's order list", () -> listed[0]);
		Host.idle(0);
		ListView orders = (ListView) main.findViewById(R.id.order_center_xListView);
		orders.performItemClick(null, 2, 0); // order 101; the first, 120, is another driver's
		Activity detail = Host.next(main, 10000);
		detail.findViewById(R.id.receive_order_btn).performClick();
		// Taking the order must bring up the dialog that holds the profile button.
		Host.waitFor("the profile dialog", () -> dialog(R.id.user_check_dialog_perfect_btn) != null);
		tap(R.id.user_check_dialog_perfect_btn);
		return Host.next(detail, 10000);
	}

	/** Clicks the view of the showing dialog. */
	static void tap(int id) {
		dialog(id).findViewById(id).performClick();
	}

	/** The showing dialog that holds the view, or null. */
	static Dialog dialog(int id) {
		Dialog d = ShadowDialog.getLatestDialog();
		// Only the latest dialog is checked, unlike OrderCenterJobTest.dialogWith, which searches
		// every shown dialog.
		return d != null && d.isShowing() && d.findViewById(id) != null ? d : null;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	static void check(Activity a, int... ids) {
		for (int id : ids) {
			a.findViewById(id).performClick();
		}
	}

	/** Clicks 下一步 (or 下一页) and returns the toast it shows, or null where it shows none. */
	private static String next(Activity a, int id) {
		// Resetting first keeps a toast from an earlier click from being taken for this one.
		ShadowToast.reset();
		a.findViewById(id).performClick();
		Host.idle(0);
		// Trimmed, so surrounding whitespace does not affect the comparison.
		return ShadowToast.getTextOfLatestToast() == null ? null : ShadowToast.getTextOfLatestToast().trim();
	}

	@Test
	public void fromThePersonalCentreThePagesShowTheStoredDataAndSaveTheProfile() {
		Activity one = pageOne("13800138001");
		assertEquals("张伟", text(one, R.id.user_name_et));
		assertEquals("330206198001011230", text(one, R.id.user_id_card_et));
		assertTrue(((CompoundButton) one.findViewById(R.id.user_sex_nan_radio)).isChecked());
		assertEquals("返回 下一页", text(one, R.id.data_perfect_one_dismiss) + " " + text(one, R.id.data_perfect_one_next));
		// Only the plate is typed; every other field keeps its stored value.
		type(one, R.id.user_license_num_et, "浙B99999");

		Activity two = open(one, R.id.data_perfect_one_next);
		assertEquals(DataPerfectTwoActivity.class, two.getClass());
		// The plate is already on the server when page two opens, so the next button sent page
		// one.
		assertEquals("浙B99999", server.driver(1001).get("plateNo").asText());
		assertEquals("张伟", text(two, R.id.data_perfect_two_name));
		// The stored card number is shown in groups of four, with the last group holding three
		// digits.
		assertEquals("6217 0012 3456 7890 122", text(two, R.id.user_card_no_et));
		assertEquals("上一页 下一页", text(two, R.id.data_perfect_two_last) + " " + text(two, R.id.data_perfect_two_next));
		type(two, R.id.user_belong_bank_et, "工商银行");

		Activity three = open(two, R.id.data_perfect_two_next);
		assertEquals(DataPerfectThreeActivity.class, three.getClass());
		assertEquals("工商银行", server.driver(1001).get("bankName").asText());
		assertEquals("上一页 保存", text(three, R.id.data_perfect_three_last) + " " + text(three, R.id.data_perfect_three_finish));
		server.driver(1001).remove("bankName"); // 保存 sends the whole profile again
		three.findViewById(R.id.data_perfect_three_finish).performClick();
		Host.waitFor("the finishing dialog", () -> dialog(R.id.user_check_dialog_finishs_btn) != null);

		// bankName is back, so 保存 sent it again.
		assertEquals("工商银行", server.driver(1001).get("bankName").asText());
		// Saving also sets user_data_finish in SPUtil.
		assertEquals(true, SPUtil.get(three, "user_data_finish", false));
		tap(R.id.user_check_dialog_finishs_btn);
		assertEquals(MainActivity.class, Host.next(three, 1000).getClass());
	}

	@Test
	public void fromAnOrderTheTypedProfileIsSentPageByPage() {
		Activity one = pageOneFromAnOrder("13800138002");
		assertEquals(DataPerfectOneActivity.class, one.getClass());
		assertEquals("李强", text(one, R.id.user_name_et));
		assertEquals("取消 下一步", text(one, R.id.data_perfect_one_dismiss) + " " + text(one, R.id.data_perfect_one_next));
		type(one, R.id.user_id_card_et, "110101199003070011");
		// The clicked radio buttons become the fields checked below, in the order pagerId, sex,
		// speciality, weightTrucker, whiteCard.
		check(one, R.id.user_sex_nan_radio, R.id.user_exit_radio, R.id.user_is_full_car_radio, R.id.user_no_white_card_radio);

		Activity two = open(one, R.id.data_perfect_one_next);
		ObjectNode d = server.driver(1002);
		assertEquals("110101199003070011 1 1 0 0", d.get("pagerId").asText() + " " + d.get("sex") + " "
				+ d.get("speciality") + " " + d.get("weightTrucker") + " " + d.get("whiteCard"));
		assertEquals("李强", text(two, R.id.data_perfect_two_name));
		assertEquals("上一步 下一步", text(two, R.id.data_perfect_two_last) + " " + text(two, R.id.data_perfect_two_next));
		type(two, R.id.user_belong_bank_et, "农业银行");
		type(two, R.id.user_card_no_et, "6228480402564890018");
		// The field groups the typed digits, but the server later receives them without spaces.
		assertEquals("6228 4804 0256 4890 018", text(two, R.id.user_card_no_et));

		Activity three = open(two, R.id.data_perfect_two_next);
		assertEquals("农业银行 6228480402564890018", d.get("bankName").asText() + " " + d.get("bankNo").asText());
		assertEquals("上一步 完成", text(three, R.id.data_perfect_three_last) + " " + text(three, R.id.data_perfect_three_finish));
		three.findViewById(R.id.data_perfect_three_finish).performClick();
		Host.waitFor("the finishing dialog", () -> dialog(R.id.user_check_dialog_finish_btn) != null);
		tap(R.id.user_check_dialog_finish_btn);
		assertEquals(MainActivity.class, Host.next(three, 1000).getClass());
	}

	@Test
	public void pagesOneAndTwoRefuseWrongFieldsInScreenOrderAndSendNothing() {
		Activity one = pageOne("13800138002");
		// Each missing or wrong field is fixed in turn, so the order of toasts proves the order of
		// checks: name, sex, ID card, plate, speciality, full truck, white card.
		type(one, R.id.user_name_et, "");
		assertEquals("请输入您的姓名！", next(one, R.id.data_perfect_one_next));
		type(one, R.id.user_name_et, "李强");
		assertEquals("请选择您的性别！", next(one, R.id.data_perfect_one_next));
		check(one, R.id.user_sex_nv_radio);
		// This number differs from the accepted one below only in its last digit, yet it is
		// refused.
		type(one, R.id.user_id_card_et, "110101199003070012");
		assertEquals("请输入正确的身份证号！", next(one, R.id.data_perfect_one_next));
		type(one, R.id.user_id_card_et, "110101199003070011");
		// Both a too-short and a too-long plate are refused.
		for (String plate : new String[] { "浙B12", "浙B1234567890123456789" }) {
			type(one, R.id.user_license_num_et, plate);
			assertEquals(plate, "请输入正确的车牌号！", next(one, R.id.data_perfect_one_next));
		}
		type(one, R.id.user_license_num_et, "浙B54321");
		assertEquals("请选择擅长业务！", next(one, R.id.data_perfect_one_next));
		check(one, R.id.user_import_radio);
		assertEquals("请选择是否重车！", next(one, R.id.data_perfect_one_next));
		check(one, R.id.user_no_full_car_radio);
		assertEquals("请选择是否白卡！", next(one, R.id.data_perfect_one_next));
		// None of the refusals so far sent anything.
		assertFalse(server.driver(1002).has("pagerId"));
		check(one, R.id.user_is_white_card_radio);

		Activity two = open(one, R.id.data_perfect_one_next);
		assertEquals("请输入所属银行！", next(two, R.id.data_perfect_two_next));
		type(two, R.id.user_belong_bank_et, "农业银行");
		// This card differs from the one accepted in the test above only in its last digit, yet it
		// is refused.
		type(two, R.id.user_card_no_et, "6228480402564890017");
		assertEquals("请输入正确的银行卡号！", next(two, R.id.data_perfect_two_next));
		assertFalse(server.driver(1002).has("bankNo"));

		two.findViewById(R.id.data_perfect_two_last).performClick();
		assertTrue(two.isFinishing());
		// Going back from page two finishes it with result code 10 and leaves page one open.
		assertEquals(10, shadowOf(two).getResultCode());
		assertFalse(one.isFinishing());
	}

	@Test
	public void cancellingFromAnOrderBeforeAnySendClearsTheForm() {
		Activity one = pageOneFromAnOrder("13800138002");
		check(one, R.id.user_sex_nan_radio);

		// Only the sex was clicked, and nothing has been sent yet.
		one.findViewById(R.id.data_perfect_one_dismiss).performClick();

		assertTrue(one.isFinishing());
		// The result is Const.ORDERS_DETAIL_FLAG, the stored CNAME and SEX are emptied, and the
		// server never received a sex.
		assertEquals(Const.ORDERS_DETAIL_FLAG, shadowOf(one).getResultCode());
		assertEquals("", SPUtil.get(one, Const.CNAME, ""));
		assertEquals("", SPUtil.get(one, Const.SEX, ""));
		assertNull(server.driver(1002).get("sex"));
	}
}
