/*
 * Tests that the driver's position, set as LocationClient's test location, reaches the server as
 * driver 1001's gps record. The screens only record service starts, so startRecorded finds the
 * recorded start and runs the service with Robolectric. assertReported then waits for the server
 * to hold the position. tearDown clears the test location so that it does not carry into other
 * tests.
 */
package com.android.cargo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.android.cargo.activity.MainActivity;
import com.android.cargo.data.Const;
import com.android.cargo.server.CargoServer;
import com.android.cargo.server.Host;
import com.android.cargo.service.DoOderLocationService;
import com.android.cargo.service.LocationService;
import com.android.cargo.util.SPUtils;
import com.baidu.location.LocationClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The driver's position reaches the replacement through the service each screen starts. */
@RunWith(RobolectricTestRunner.class)
public class LocationReportJobTest {

	private CargoServer server;
	private Application app;

	@Before
	public void setUp() throws Exception {
		server = Host.server();
		app = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		LocationClient.clearTestLocation();
	}

	/** Starts the recorded start of service c, as Android would. */
	private <T extends Service> void startRecorded(Class<T> c) {
		// Takes recorded starts in order and discards the ones for other services. It fails when
		// none matches.
		for (Intent i = shadowOf(app).getNextStartedService(); i != null; i = shadowOf(app).getNextStartedService()) {
			if (c.getName().equals(i.getComponent().getClassName())) {
				// The service is created, then given one start command with flags 0 and start id
				// 1.
				Robolectric.buildService(c, i).create().startCommand(0, 1);
				return;
			}
		}
		throw new AssertionError(c.getSimpleName() + " was not started");
	}

	private void assertReported(double latitude, double longitude) {
		Host.waitFor("the position at the replacement", () -> server.gps(1001) != null);
		// Latitude and longitude must match within 1e-9.
		assertArrayEquals(new double[] { latitude, longitude }, server.gps(1001), 1e-9);
	}

	@Test
	public void mainActivityReportsThroughLocationService() {
		LocationClient.setTestLocation(29.9, 121.84, "宁波市北仑区");
		// Only the user id is stored before the main screen starts, so the report is filed under
		// 1001.
		SPUtils.put(app, Const.USER_ID, 1001L);
		Host.start(new Intent(app, MainActivity.class));

		startRecorded(LocationService.class);

		assertReported(29.9, 121.84);
		// the receiver of the reply goes once the reply is in
		Host.waitFor("no receiver left for the reply", () -> MainJobTest.receivers("gps") == 0);
	}

	@Test
	public void fillBillsStopsItAndReportsThroughDoOderLocationService() {
		LocationClient.setTestLocation(29.82, 121.55, "宁波市鄞州区");
		FillBillsJobTest.startWithOrderInHand(server, 101, 0);

		// The fill-bills screen first stops the general location service, then starts its own.
		assertEquals(LocationService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		startRecorded(DoOderLocationService.class);

		assertReported(29.82, 121.55);
	}
}
