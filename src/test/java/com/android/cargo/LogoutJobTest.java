/*
 * Tests logging out from the settings screen. It seeds a login flag and user id in the SPUtils
 * store, a card number in the SPUtil store, and one order and one message in the local tables. The
 * logout row is pressed twice: the dismiss button first, so the unchanged order count shows that
 * cancelling deletes nothing, then the confirm button. After confirming, the test expects the
 * login screen, the settings screen finishing, both tables empty, the SPUtil file empty and the
 * SPUtils file holding only login set to false.
 */
package com.android.cargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.android.cargo.activity.LoginActivity;
import com.android.cargo.activity.SettingActivity;
import com.android.cargo.bean.MessBean;
import com.android.cargo.bean.OrderBean;
import com.android.cargo.dao.MessDao;
import com.android.cargo.dao.OrderDao;
import com.android.cargo.data.Const;
import com.android.cargo.server.Host;
import com.android.cargo.util.SPUtil;
import com.android.cargo.util.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Map;

/** Logout from the settings screen: 取消 keeps all, 确定 empties the stores and shows the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LogoutJobTest {

	@Test
	public void logoutEmptiesOrdersMessagesAndPreferencesAndShowsTheLoginScreen() throws Exception {
		Host.server();
		Application app = RuntimeEnvironment.getApplication();
		// Two preference stores are seeded, SPUtils and SPUtil, because the final asserts check
		// each file on its own and expect different end states.
		SPUtils.put(app, "login", true);
		SPUtils.put(app, Const.USER_ID, 1001L);
		SPUtil.put(app, Const.CARD_NO, "6217001234567890122");
		OrderBean order = new OrderBean();
		order.setId(101L);
		order.setStatu((byte) 0);
		OrderDao orders = new OrderDao(app);
		orders.saveList(Collections.singletonList(order));
		MessBean mess = new MessBean();
		mess.setTime(1000L);
		mess.setUserId(1001L);
		mess.setTitle("通知");
		MessDao messes = new MessDao(app);
		// The message belongs to user 1001, the same id put in the preferences, so
		// selectAll(1001L) at the end would find it if logout left it behind.
		messes.saveList(mess);
		Activity s = Host.start(new Intent(app, SettingActivity.class));

		s.findViewById(R.id.setting_logout_tv).performClick();
		Dialog ask = ShadowDialog.getLatestDialog();
		assertTrue(ask.isShowing());
		// Checked right after dismiss, the single stored order shows that the cancel path deletes
		// nothing.
		ask.findViewById(R.id.logout_dismiss_btn).performClick();
		assertFalse(ask.isShowing());
		assertEquals(1, orders.selectAll().size());
		// The dialog is opened a second time for the confirm button, because the first one is
		// already closed.
		s.findViewById(R.id.setting_logout_tv).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.logout_sure_btn).performClick();
		// The confirm path must start a new screen from s, which the test takes through Host.next.
		Activity login = Host.next(s, 1000);

		assertEquals(LoginActivity.class, login.getClass());
		assertTrue(s.isFinishing());
		assertEquals(0, orders.selectAll().size());
		assertEquals(0, messes.selectAll(1001L).size());
		// SPUtil's file must be emptied completely, card number included.
		assertTrue(app.getSharedPreferences(SPUtil.FILE_NAME, Context.MODE_PRIVATE).getAll().isEmpty());
		Map<String, ?> left = app.getSharedPreferences(SPUtils.FILE_NAME, Context.MODE_PRIVATE).getAll();
		// SPUtils is not wiped: login is rewritten to false and USER_ID is gone, so exactly one
		// entry remains.
		assertEquals(Collections.singletonMap("login", false), left);
	}
}
