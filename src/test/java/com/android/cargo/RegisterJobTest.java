/*
 * Tests for registration, reached from the login screen's link: asking for the code and its
 * countdown, the checks made on each field, the server's answers, and the agreement page.
 * register() opens the screen and fill() writes all four fields at once, so every step sets the
 * whole form. Results are read from toasts, from the CargoServer (the code it sent and the drivers
 * it holds), and from SPUtils, where a successful registration stores the user id and the login
 * flag. Other tests make the server stop or return broken replies for a given path, and each
 * request must then fail with exactly one toast.
 */
package com.android.cargo;

import static com.android.cargo.LoginJobTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.android.cargo.activity.AgreementActivity;
import com.android.cargo.activity.MainActivity;
import com.android.cargo.activity.RegisterActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Registration from the login screen's link: the code, the checks, the new driver, the agreement. */
@RunWith(RobolectricTestRunner.class)
public class RegisterJobTest {

	/**
	 * A number the server has no driver for, so it can be registered.
	 */
	private static final String PHONE = "13800138009";
	private CargoServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Launches the app, taps the register link on the login screen and expects RegisterActivity to
	 * open.
	 */
	private static Activity register() {
		Activity login = Host.launch();
		login.findViewById(R.id.register_tv).performClick();
		Activity r = Host.next(login, 1000);
		assertEquals(RegisterActivity.class, r.getClass());
		return r;
	}

	/**
	 * The fields in order are phone, code, password and the repeated password.
	 */
	private static void fill(Activity r, String phone, String code, String pw1, String pw2) {
		((EditText) r.findViewById(R.id.register_id_editText)).setText(phone);
		((EditText) r.findViewById(R.id.register_security_editText)).setText(code);
		((EditText) r.findViewById(R.id.register_password_editText)).setText(pw1);
		((EditText) r.findViewById(R.id.register_passwords_editText)).setText(pw2);
	}

	@Test
	public void aNewPhoneGetsItsCodeAndRegistersIntoTheMainScreen() {
		Activity r = register();
		TextView get = (TextView) r.findViewById(R.id.register_get_security_tv);
		// Only the phone is needed to ask for a code.
		fill(r, PHONE, "", "", "");
		get.performClick();
		Host.waitFor("the countdown", () -> get.getText().toString().startsWith("重新获取("));
		// The code is read back from the server, which records the one it sent for this phone.
		String code = server.code(PHONE);
		assertNotNull(code);
		String shown = get.getText().toString();
		// After three seconds on the main looper the countdown must show a different number of
		// seconds, and the link must still not be clickable.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(get.getText().toString().matches("重新获取\\(\\d+秒\\)"));
		assertNotEquals(shown, get.getText().toString());
		assertFalse(get.isClickable());

		fill(r, PHONE, code, "abc123", "abc123");
		// Ticks the box agreeing to the service agreement, which registration requires.
		r.findViewById(R.id.register_checkBox1).performClick();
		r.findViewById(R.id.register_sure_button).performClick();
		Activity main = Host.next(r, 10000);

		assertEquals(MainActivity.class, main.getClass());
		ObjectNode driver = server.driverByPhone(PHONE);
		assertEquals("abc123", driver.get("password").asText());
		// The user id stored on the phone must be the one the server gave the new driver.
		assertEquals(driver.get("userId").asLong(), SPUtils.get(app, Const.USER_ID, 0L));
		assertTrue((Boolean) SPUtils.get(app, "login", false));
	}

	@Test
	public void theCodeIsRefusedForAMalformedAndForARegisteredPhone() {
		Activity r = register();

		// Ten digits are refused on the phone at once. The registered number 13800138001 is
		// refused by the server, so the test waits for that toast, and no code is recorded for it.
		fill(r, "1380013800", "", "", "");
		r.findViewById(R.id.register_get_security_tv).performClick();
		assertEquals("手机号格式不对，请重新输入！", toast());
		fill(r, "13800138001", "", "", "");
		r.findViewById(R.id.register_get_security_tv).performClick();
		Host.waitFor("the refusal", () -> "此账户已经注册，不能再次注册！".equals(toast()));

		assertNull(server.code("13800138001"));
	}

	@Test
	public void registeringRefusesEachBadFieldAndAWrongCode() {
		Activity r = register();
		// Each case gives code, password, repeated password and the toast it should bring. The
		// cases have, in turn, no code, passwords that differ, a password that is too short, and a
		// valid form with the agreement box still unticked.
		String[][] cases = { { "", "abc123", "abc123", "请输入验证码！" },
				{ "123456", "abc123", "abc124", "两次密码不一致，请重新输入！" },
				{ "123456", "ab", "ab", "密码格式不对，请重新输入！" },
				{ "123456", "abc123", "abc123", "必须同意遵守《卡哥服务协议》" } };
		for (String[] c : cases) {
			fill(r, PHONE, c[0], c[1], c[2]);
			r.findViewById(R.id.register_sure_button).performClick();
			assertEquals(c[3], toast());
		}

		// With the box now ticked the form passes the phone's checks, but 123456 was never sent as
		// a code, so the server refuses it.
		r.findViewById(R.id.register_checkBox1).performClick();
		r.findViewById(R.id.register_sure_button).performClick();
		Host.waitFor("the server's refusal", () -> "验证码错误".equals(toast()));

		assertNull(server.driverByPhone(PHONE));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void withTheServerDownTheCodeAndTheRegisteringEachFailOnce() {
		Activity r = register();
		// Toasts are counted from here, with the server stopped. Each of the two requests must add
		// one toast, and after a further Host.idle(500) the total must be exactly two.
		server.stop();
		int shown = ShadowToast.shownToastCount();

		fill(r, PHONE, "", "", "");
		r.findViewById(R.id.register_get_security_tv).performClick();
		Host.waitFor("the failure", () -> ShadowToast.shownToastCount() > shown);
		fill(r, PHONE, "123456", "abc123", "abc123");
		r.findViewById(R.id.register_checkBox1).performClick();
		r.findViewById(R.id.register_sure_button).performClick();
		Host.waitFor("the failure", () -> ShadowToast.shownToastCount() > shown + 1);
		Host.idle(500);

		assertEquals(shown + 2, ShadowToast.shownToastCount());
		assertEquals("操作失败，请重试！", toast());
	}

	@Test
	public void brokenRepliesFailTheCodeWithoutACrash() {
		Activity r = register();
		int shown = ShadowToast.shownToastCount();
		fill(r, PHONE, "", "", "");
		// First the phone check answers with an empty JSON object. Then that path is restored and
		// the code request answers with an HTML page. Each broken reply must give one toast, and
		// no code is recorded.
		server.setBroken("/trucker/register_phone", "{}");
		r.findViewById(R.id.register_get_security_tv).performClick();
		Host.waitFor("the failure", () -> ShadowToast.shownToastCount() == shown + 1);
		server.setBroken("/trucker/register_phone", null);
		server.setBroken("/trucker/register_send_security", "<html>502 Bad Gateway</html>");
		r.findViewById(R.id.register_get_security_tv).performClick();
		Host.waitFor("the failure", () -> ShadowToast.shownToastCount() == shown + 2);

		assertEquals("操作失败，请重试！", toast());
		assertNull(server.code(PHONE));
	}

	@Test
	public void theAgreementLinkOpensTheAgreementPage() {
		Activity r = register();

		r.findViewById(R.id.agreement_tv).performClick();
		Activity a = Host.next(r, 1000);

		assertEquals(AgreementActivity.class, a.getClass());
		WebView page = (WebView) a.findViewById(R.id.wepView_agreement);
		// The agreement page loads the URL kept in the agreement_url string resource.
		assertEquals(a.getString(R.string.agreement_url), shadowOf(page).getLastLoadedUrl());
	}
}
