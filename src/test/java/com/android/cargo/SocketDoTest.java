/*
 * Tests for sending socket requests through FinanceRequest.requestData. The request runs on its
 * own thread, and its reply comes back as a broadcast whose action is the request's action (here
 * Const.FINANCE), with the reply in the "response" extra. finance() registers a receiver for that
 * action, starts the request and waits until the extra arrives. The reply is JSON read as a
 * RetCodeBean whose data is AES-encrypted under CgKey.getCgKey() and Const.IV.
 * ScoketRequestData.requestData keeps the last request sent as colon-separated fields, which the
 * second test compares between two sends.
 */
package com.android.cargo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.android.cargo.bean.CgKey;
import com.android.cargo.bean.FinanceBean;
import com.android.cargo.data.Const;
import com.android.cargo.request.FinanceRequest;
import com.android.cargo.request.bean.RetCodeBean;
import com.android.cargo.scoket.ScoketRequestData;
import com.android.cargo.server.CargoServer;
import com.android.cargo.server.Host;
import com.android.cargo.util.AesUtil;
import com.android.cargo.util.JsonUtils;
import com.android.cargo.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** SocketDo through the replacement: each reply comes back as the broadcast of its action. */
@RunWith(RobolectricTestRunner.class)
public class SocketDoTest {

	private CargoServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
		app = RuntimeEnvironment.getApplication();
		// Storing user id 1001 makes the request ask for that driver's finance.
		SPUtils.put(app, Const.USER_ID, 1001L);
	}

	/** Asks for the stored driver's finance off the main thread, as the app does; the reply. */
	private String finance() {
		// A one-element array lets the receiver hand back the reply it was given.
		final String[] reply = new String[1];
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				reply[0] = intent.getStringExtra("response");
			}
		}, new IntentFilter(Const.FINANCE));
		// The request runs off the main thread.
		new Thread(() -> FinanceRequest.requestData(Const.FINANCE)).start();
		Host.waitFor("the finance broadcast", () -> reply[0] != null);
		return reply[0];
	}

	@Test
	public void theReplyArrivesAsTheBroadcastOfItsAction() throws Exception {
		RetCodeBean ret = JsonUtils.readValue(finance(), RetCodeBean.class);

		assertEquals(0, ret.getCode());
		// The data field is decrypted before it is read as a FinanceBean.
		FinanceBean finance = JsonUtils.readValue(
				AesUtil.desEncrypt(CgKey.getCgKey(), Const.IV, (String) ret.getData()), FinanceBean.class);
		// The frozen money must equal the driver's deposit on the server, within 0.001.
		assertEquals(server.driver(1001).get("deposit").asDouble(), finance.getFrozenMoney(), 0.001);
	}

	@Test
	public void theSameRequestTwiceGoesOutUnderTwoIvsAndIsReadBothTimes() throws Exception {
		finance();
		String[] first = ScoketRequestData.requestData.split(":");
		RetCodeBean ret = JsonUtils.readValue(finance(), RetCodeBean.class);
		String[] second = ScoketRequestData.requestData.split(":");

		assertEquals(0, ret.getCode());
		// The same request sent twice must differ in its fields at index 2 and 3.
		assertNotEquals(first[2], second[2]);
		assertNotEquals(first[3], second[3]);
	}

	@Test
	public void withNothingListeningTheReplyIs1004() {
		server.stop();

		// With the server stopped, the broadcast still comes, and its response is "1004".
		assertEquals("1004", finance());
	}
}
