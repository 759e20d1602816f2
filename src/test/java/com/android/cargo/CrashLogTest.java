/*
 * Checks that an uncaught exception on a worker thread leaves its message and stack trace in a
 * file under cargo/log below Util.getPath.
 */
package com.android.cargo;

import static org.junit.Assert.assertTrue;

import com.android.cargo.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The crash handler installed by the application writes an uncaught exception under cargo/log. */
@RunWith(RobolectricTestRunner.class)
public class CrashLogTest {

	@Test
	public void anUncaughtExceptionLeavesItsStackTraceInALogFile() throws Exception {
		Thread t = new Thread(() -> {
			throw new IllegalStateException("卸箱失败");
		}, "app-worker");
		t.start();
		// join returns only after the thread has died, and the uncaught-exception handler runs on
		// that thread before it dies, so the log should exist by now.
		t.join();

		File[] logs = new File(Util.getPath(RuntimeEnvironment.getApplication()), "cargo/log").listFiles();
		String text = "";
		// listFiles gives null for a missing directory, which is treated as no files, so the
		// assertion fails with the gathered text as its message.
		for (File f : logs == null ? new File[0] : logs) {
			text += new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
		}
		assertTrue(text, text.contains("java.lang.IllegalStateException: 卸箱失败"));
		// The lambda is defined in this class, so its frame in the trace names this class.
		assertTrue(text, text.contains("at " + CrashLogTest.class.getName()));
	}
}
