/*
 * The start command: starts the replacement server, launches the app in Robolectric as Android
 * would (Host.launch) and prints the screen it reaches. Robolectric needs its runner, so this is a
 * JUnit class, run alone: mvn -q -B test -Dtest=StartApp
 */
package com.android.cargo.server;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Host.server();
		System.out.println(Host.screen(Host.launch()));
	}
}
