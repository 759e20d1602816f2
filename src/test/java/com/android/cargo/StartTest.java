/*
 * Checks that the app's first start, taken through Host.launch after the server is prepared, shows
 * the login activity. The account and password fields must be empty and visible, and the login
 * button visible.
 */
package com.android.cargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.android.cargo.activity.LoginActivity;
import com.android.cargo.server.Host;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, through the start command's own path (Host.launch, as StartApp runs it). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		Host.server();
	}

	@Test
	public void firstStartShowsTheLoginScreenWithItsFields() {
		Activity a = Host.launch();

		assertEquals(LoginActivity.class, a.getClass());
		EditText account = (EditText) a.findViewById(R.id.login_id_editText);
		EditText password = (EditText) a.findViewById(R.id.login_password_editText);
		// isShown is true only when the view and every one of its ancestors are visible. A zero
		// length means nothing was filled in ahead of the user.
		assertTrue(account.isShown() && account.getText().length() == 0);
		assertTrue(password.isShown() && password.getText().length() == 0);
		assertTrue(a.findViewById(R.id.login_login_button).isShown());
		assertTrue(Host.screen(a).startsWith("screen: " + LoginActivity.class.getName()));
	}
}
