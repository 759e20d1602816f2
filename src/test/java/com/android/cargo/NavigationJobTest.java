/*
 * Tests navigation from the bill-filling screen. A fake location fix is set before the screen
 * starts with order 101 in hand through FillBillsJobTest, and it is cleared after each test. The
 * test waits for the two geocoded via points and presses the navigate button. It checks the
 * navigation screen's origin, destination and three-point route, then goes back, hands the
 * cancelled result to the filling screen and presses again, expecting exactly one new navigation
 * screen.
 */
package com.android.cargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.android.cargo.activity.DoOrdresActivity;
import com.android.cargo.activity.FillBillsActivity;
import com.android.cargo.server.CargoServer;
import com.android.cargo.server.Host;
import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** 导航 on the filling screen: from the fix through the order's origin to its destination. */
@RunWith(RobolectricTestRunner.class)
public class NavigationJobTest {

	private CargoServer server;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
	}

	@After
	public void tearDown() {
		// Cleared in @After, so even a failing test removes the fake fix.
		LocationClient.clearTestLocation();
	}

	@Test
	public void navigationRunsFromTheFixThroughOriginToDestinationAndBackStopsListening() {
		// Latitude comes first, then longitude; the route text later prints them as (longitude,
		// latitude), e.g. (121.8, 29.88).
		LocationClient.setTestLocation(29.88, 121.8, "宁波市北仑区新碶街道");
		Activity fill = FillBillsJobTest.startWithOrderInHand(server, 101, 0);
		// mViaPoints is static and is read from the class; its two entries are the order's origin
		// and destination, while the fix becomes the route's first line.
		Host.waitFor("the geocoded via points", () -> FillBillsActivity.mViaPoints.size() == 2);

		fill.findViewById(R.id.fill_bills_back_btn).performClick();
		Activity nav = Host.next(fill, 5000);

		assertEquals(DoOrdresActivity.class, nav.getClass());
		assertEquals("起点：宁波市鄞州区 云龙镇工业区12号", ((TextView) nav.findViewById(R.id.doordres_start_tv)).getText().toString());
		assertEquals("终点：宁波市北仑区 穿山港区集装箱码头", ((TextView) nav.findViewById(R.id.doordres_end_tv)).getText().toString());
		assertEquals("1. 宁波市北仑区新碶街道 (121.8, 29.88)\n"
				+ "2. 宁波市鄞州区 云龙镇工业区12号 (121.55, 29.82)\n"
				+ "3. 宁波市北仑区 穿山港区集装箱码头 (121.84, 29.9)",
				((TextView) nav.findViewById(R.id.doordres_route_tv)).getText().toString());

		// Both a down and an up event are sent for the back key.
		nav.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		nav.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(nav.isFinishing());
		// Only the navigation screen closes; the filling screen stays for the second press.
		assertFalse(fill.isFinishing());
		// Android hands the finished screen's result back to the one that started it.
		shadowOf(fill).receiveResult(nav.getIntent(), Activity.RESULT_CANCELED, null);

		// 导航 again: one listener, one navigator.
		fill.findViewById(R.id.fill_bills_back_btn).performClick();
		// Idle time so the second press can run through to starting a screen before the queue is
		// read.
		Host.idle(500);
		assertEquals(DoOrdresActivity.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
		// A second queued start would mean that a listener left from the first round fired as
		// well.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}
}
