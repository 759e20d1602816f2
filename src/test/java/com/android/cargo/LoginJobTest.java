/*
 * Tests the login screen. login types a phone and password and presses the button, and toast()
 * trims the latest toast because the app's toasts carry trailing spaces. The right password must
 * open the main screen and store the driver's name, phone, id, card and id-card numbers. A
 * ten-digit phone and a short password are refused without waiting, while a wrong password is
 * refused by the server.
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
import android.widget.EditText;

import com.android.cargo.activity.LoginActivity;
import com.android.cargo.activity.MainActivity;
import com.android.cargo.data.Const;
import com.android.cargo.server.Host;
import com.android.cargo.util.SPUtil;
import com.android.cargo.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login from the login screen, its refusals and the forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

	private Application app;

	@Before
	public void setUp() throws Exception {
		Host.server();
		app = RuntimeEnvironment.getApplication();
	}

	private static void login(Activity a, String phone, String password) {
		((EditText) a.findViewById(R.id.login_id_editText)).setText(phone);
		((EditText) a.findViewById(R.id.login_password_editText)).setText(password);
		a.findViewById(R.id.login_login_button).performClick();
	}

	static String toast() {
		String t = ShadowToast.getTextOfLatestToast();
		// Null when no toast has been shown yet.
		return t == null ? null : t.trim();
	}

	@Test
	public void theRightPasswordOpensTheMainScreenWithTheDriverStored() {
		Activity a = Host.launch();
		login(a, "13800138001", "abc123");

		Activity main = Host.next(a, 10000);

		assertEquals(MainActivity.class, main.getClass());
		assertEquals(1001L, SPUtils.get(app, Const.USER_ID, 0L));
		assertEquals("张伟", SPUtils.get(app, Const.CNAME, ""));
		assertEquals("13800138001", SPUtils.get(app, Const.PHONE, ""));
		// The card number and id-card number are read through SPUtil, while the other fields are
		// read through SPUtils.
		assertEquals("6217001234567890122", SPUtil.get(app, Const.CARD_NO, ""));
		assertEquals("330206198001011230", SPUtil.get(app, Const.ID_CARD, ""));
		// once logged in, the login screen goes straight on to the main screen
		Activity again = Host.start(new Intent(app, LoginActivity.class));
		assertTrue(again.isFinishing());
		assertEquals(MainActivity.class, Host.next(again, 1000).getClass());
	}

	@Test
	public void aMalformedPhoneABadPasswordAndAWrongOneAreRefused() {
		Activity a = Host.launch();

		// A phone number of ten digits is refused.
		login(a, "1380013800", "abc123");
		assertEquals(a.getString(R.string.input_right_id), toast());
		login(a, "13800138001", "abc");
		// Checked right after the click with no wait, unlike the server's refusal below.
		assertEquals("密码不对！", toast());
		login(a, "13800138001", "abc124");
		Host.waitFor("the server's refusal", () -> "账号或密码错误".equals(toast()));

		assertNull(shadowOf(app).getNextStartedActivity());
		// After all three refusals, no screen was started and the login flag is still false.
		assertFalse((Boolean) SPUtils.get(app, "login", false));
	}

	@Test
	public void theForgottenPasswordDialogCallsTheServicePhone() {
		Activity a = Host.launch();

		a.findViewById(R.id.forget_password_tv).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		// Confirming closes the dialog and calls the service number from the app's strings.
		d.findViewById(R.id.login_sure_btn).performClick();

		assertFalse(d.isShowing());
		Intent call = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:" + a.getString(R.string.service_phone_num), call.getDataString());
	}
}
