/*
 * Drives the personal-data screen under Robolectric against the server from Host. setUp opens the
 * screen from the personal centre reached with phone 13800138001. The tests change the phone using
 * a code the server sent and change the password. They also check that bad input is refused with
 * the expected toast and leaves the server and saved preferences unchanged. open must come before
 * type or toastOf, since both act on the dialog it captures.
 */
package com.android.cargo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.android.cargo.activity.ChangePersonalDataActivity;
import com.android.cargo.data.Const;
import com.android.cargo.server.CargoServer;
import com.android.cargo.server.Host;
import com.android.cargo.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 个人资料: changing the phone (with a code to the current one) and the password. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountJobTest {

	private CargoServer server;
	private Application app;
	private Activity screen;
	private Dialog dialog;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
		app = RuntimeEnvironment.getApplication();
		// Later assertions expect this phone's driver to have userId 1001 and password abc123.
		Activity main = PersonalCenterJobTest.personalCentre("13800138001");
		main.findViewById(R.id.person_data_linearlayout).performClick();
		// Host.next gives the activity started by that click, checked below to be the
		// personal-data screen.
		screen = Host.next(main, 1000);
		assertEquals(ChangePersonalDataActivity.class, screen.getClass());
	}

	private void open(int button) {
		screen.findViewById(button).performClick();
		// The dialog opened by the click; type and toastOf use it until the next open.
		dialog = ShadowDialog.getLatestDialog();
	}

	private void type(int field, String text) {
		((EditText) dialog.findViewById(field)).setText(text);
	}

	/** Clicks the button and waits for the toast it brings. */
	private String toastOf(int button) {
		// Reset so a toast from an earlier step is not read as this one's.
		ShadowToast.reset();
		dialog.findViewById(button).performClick();
		Host.waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast().trim();
	}

	/**
	 * Asks for a code to the current phone; returns it once the app has handled the reply (a later
	 * reply would be taken for the phone change's, as both share the screen's "action").
	 */
	private String code() {
		dialog.findViewById(R.id.get_security_code_btn).performClick();
		// Once no receiver for this action remains, the app has handled the reply.
		Host.waitFor("the code's reply", () -> !shadowOf(app).hasReceiverForIntent(new Intent("Req_change_mdn")));
		// The code the server issued for the current phone, not for the new one.
		return server.code("13800138001");
	}

	private void phoneChange(String code, String phone) {
		type(R.id.num_security_code_et, code);
		type(R.id.cell_num_et, phone);
	}

	private void passwordChange(String old, String pw, String again) {
		type(R.id.old_password_et, old);
		type(R.id.new_password_et, pw);
		type(R.id.new_password_again_et, again);
	}

	@Test
	public void changesPhoneWithTheCodeThenThePassword() {
		TextView phone = (TextView) screen.findViewById(R.id.change_personal_data_phone_tv);
		assertEquals("张伟", ((TextView) screen.findViewById(R.id.change_personal_data_name_tv)).getText().toString());
		assertEquals("13800138001", phone.getText().toString());

		open(R.id.change_phonenum_btn);
		phoneChange(code(), "13900139001");
		assertEquals("修改账号成功！", toastOf(R.id.change_phonenum_save_btn));

		// The screen, the saved preferences and the server all move to the new phone, and userId
		// 1001 stays with it.
		assertEquals("13900139001", phone.getText().toString());
		assertEquals("13900139001", SPUtils.get(app, Const.PHONE, ""));
		assertEquals(1001, server.driverByPhone("13900139001").get("userId").asLong());

		open(R.id.change_password_btn);
		// Runs after the phone change on the same screen; abc123 is still the old password.
		passwordChange("abc123", "xyz789", "xyz789");
		assertEquals("修改密码成功！", toastOf(R.id.change_password_save_btn));
		assertEquals("xyz789", server.driver(1001).get("password").asText());
		assertEquals("xyz789", SPUtils.get(app, Const.PWD, ""));
	}

	@Test
	public void aBadCodeOrPhoneIsRefused() {
		open(R.id.change_phonenum_btn);
		// Checks apply in order: code format, phone format, then the server's code check and the
		// phone's owner. An empty code and one with a space fail format, while a 4-digit code
		// passes on to the phone check.
		phoneChange("", "13900139001");
		assertEquals("验证码格式不正确！", toastOf(R.id.change_phonenum_save_btn));
		phoneChange("12 34", "13900139001");
		assertEquals("验证码格式不正确！", toastOf(R.id.change_phonenum_save_btn));
		phoneChange("1234", "1390013900");
		assertEquals("请输入正确的手机号！", toastOf(R.id.change_phonenum_save_btn));
		phoneChange("123456", "13900139001");
		assertEquals("验证码错误", toastOf(R.id.change_phonenum_save_btn));
		// A valid code with a phone already held by driver 1003 is refused.
		phoneChange(code(), "13800138003");
		assertEquals("该手机号已被其他司机使用", toastOf(R.id.change_phonenum_save_btn));

		// After every refusal nothing has moved: screen, server and preferences keep the old
		// phone.
		assertEquals("13800138001", ((TextView) screen.findViewById(R.id.change_personal_data_phone_tv)).getText().toString());
		assertEquals(1001, server.driverByPhone("13800138001").get("userId").asLong());
		assertEquals(1003, server.driverByPhone("13800138003").get("userId").asLong());
		assertEquals("13800138001", SPUtils.get(app, Const.PHONE, ""));
	}

	@Test
	public void aBadPasswordIsRefused() {
		open(R.id.change_password_btn);
		// Checks apply in order: old password format, new password format, match of the two new
		// entries, then the server's check of the old password.
		passwordChange("", "xyz789", "xyz789");
		assertEquals("原密码格式错误", toastOf(R.id.change_password_save_btn));
		passwordChange("abc123", "xyz", "xyz");
		assertEquals("新密码格式不正确！", toastOf(R.id.change_password_save_btn));
		passwordChange("abc123", "xyz789", "xyz788");
		assertEquals("两个新密码不一致！", toastOf(R.id.change_password_save_btn));
		passwordChange("abc124", "xyz789", "xyz789");
		assertEquals("原密码错误", toastOf(R.id.change_password_save_btn));

		assertEquals("abc123", server.driver(1001).get("password").asText());
		assertEquals("abc123", SPUtils.get(app, Const.PWD, ""));
	}
}
