/*
 * Tests for a start after the first one: the version check and where the app goes next. setUp
 * marks the first start as done, and loggedIn() stores the login flag and a user id. Each test
 * then launches through Host.launch and checks the activity that opens. A version that is the
 * same, lower or unreadable, or a check that fails, goes on to login, the order centre, or the
 * filling of an order already in progress. A higher version asks for the update, downloads it to
 * external storage and then refuses to install it.
 */
package com.android.cargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.widget.TextView;

import com.android.cargo.activity.FillBillsActivity;
import com.android.cargo.activity.LoadingActivity;
import com.android.cargo.activity.LoginActivity;
import com.android.cargo.activity.MainActivity;
import com.android.cargo.bean.OrderBean;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** A later start: the version check, then the login screen, the order centre or the order in progress. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {

	private CargoServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
		app = RuntimeEnvironment.getApplication();
		// Without this flag set to false the launch would not take the later-start path.
		SPUtils.put(app, "firststart", false);
	}

	private void loggedIn(long userId) {
		SPUtils.put(app, "login", true);
		SPUtils.put(app, Const.USER_ID, userId);
	}

	@Test
	public void sameVersionNotLoggedInOpensTheLoginScreen() {
		assertEquals(LoginActivity.class, Host.launch().getClass());
	}

	@Test
	public void sameVersionLoggedInWithNoOrderInProgressOpensTheOrderCentre() {
		loggedIn(1001);

		Activity a = Host.launch();

		assertEquals(MainActivity.class, a.getClass());
		// The order centre is opened with 100 in "intent_falg" and shows the orders_center title.
		assertEquals(100, a.getIntent().getIntExtra("intent_falg", 0));
		assertEquals(a.getString(R.string.orders_center),
				((TextView) a.findViewById(R.id.title_textview)).getText().toString());
	}

	@Test
	public void sameVersionLoggedInWithAnOrderInProgressOpensItsFilling() {
		// Status 3 on order 120 is the order in progress for driver 1003, so the launch goes
		// straight to filling it.
		server.order(120).put("statu", 3);
		loggedIn(1003);

		Activity a = Host.launch();

		assertEquals(FillBillsActivity.class, a.getClass());
		OrderBean order = (OrderBean) a.getIntent().getSerializableExtra("orderBean");
		assertEquals(120L, (long) order.getId());
		assertEquals("B120", order.getBlNo());
	}

	@Test
	public void aLowerOrUnreadableVersionOrAFailedCheckGoesOnToTheLoginScreen() {
		// Three cases, each on a fresh launch: version 0.9, the unreadable "1.0 beta" and a
		// stopped server all lead to the login screen.
		server.setVersion("0.9");
		assertEquals(LoginActivity.class, Host.launch().getClass());

		server.setVersion("1.0 beta");
		assertEquals(LoginActivity.class, Host.launch().getClass());

		server.stop();
		assertEquals(LoginActivity.class, Host.launch().getClass());
	}

	@Test
	public void aHigherVersionAsksForTheUpdateAndTheSignatureCheckRefusesIt() {
		server.setVersion("2.0");
		// a phone with its SD card in, where the app saves the download
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

		Activity a = Host.launch();

		assertEquals(LoadingActivity.class, a.getClass());
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		assertEquals("系统提示", shadowOf(ask).getTitle().toString());
		assertEquals("已检测到您的版本过低，请升级后使用", shadowOf(ask).getMessage().toString());
		// Confirming the update starts the download, and its progress dialog becomes the latest
		// dialog.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Host.idle(0);
		ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();

		Host.waitFor("the refusal's toast", () -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("程序出错，无法重新安装主程序。", ShadowToast.getTextOfLatestToast().trim());
		// The downloaded file is 8192 bytes: the progress dialog's maximum and its final progress
		// both equal that length, as does the saved CarGoTechnology.apk.
		assertEquals(8192, progress.getMax());
		assertEquals(8192, progress.getProgress());
		assertEquals(8192, new File(Environment.getExternalStorageDirectory(), "CarGoTechnology.apk").length());
		// After the refusal the progress dialog closes, no installer activity is started, and the
		// loading screen stays open.
		Host.idle(200);
		assertFalse(progress.isShowing());
		assertNull(shadowOf(app).getNextStartedActivity());
		assertFalse(a.isFinishing());
	}
}
