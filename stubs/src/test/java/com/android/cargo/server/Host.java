/*
 * Stands in for the device: does Android's part in Robolectric and no more. It starts the
 * replacement server, opens the app's activities as Android would (the launcher activity from the
 * manifest, then each activity the app starts), lets the app's threads and the main looper run,
 * and reads the screen reached. Used by StartApp (the start command) and by the tests.
 */
package com.android.cargo.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

public final class Host {

	private static final int STEP_MS = 20;
	private static final int TIMEOUT_MS = 10000;
	/** How long a launch waits for the next activity before it takes the screen as reached. */
	private static final int QUIET_MS = 3000;
	private static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<>();

	private Host() {
	}

	/** The replacement server, started on first use and back to its data file. Call it in @Before. */
	public static CargoServer server() throws Exception {
		CargoServer server = CargoServer.start();
		server.reset();
		return server;
	}

	/** Runs the main looper while the app's threads work, until cond holds; fails after 10 s. */
	public static void waitFor(String what, BooleanSupplier cond) {
		for (int t = 0; t < TIMEOUT_MS; t += STEP_MS) {
			ShadowLooper.idleMainLooper();
			if (cond.getAsBoolean()) {
				return;
			}
			sleep();
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** Runs the main looper for ms of real time, for work that leaves nothing to wait on. */
	public static void idle(int ms) {
		for (int t = 0; t < ms; t += STEP_MS) {
			ShadowLooper.idleMainLooper();
			sleep();
		}
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Starts the app as Android would: the Application (Robolectric made it from the manifest),
	 * then the manifest's launcher activity, then each activity that one starts, until none
	 * follows. Returns the activity reached.
	 */
	public static Activity launch() {
		Application app = RuntimeEnvironment.getApplication();
		Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity a = start(main);
		// The chain ends at the first activity that starts nothing within QUIET_MS, even where
		// that activity has finished; Android would instead resume the activity below it.
		for (Activity n = a; n != null; n = next(a, QUIET_MS)) {
			a = n;
		}
		return a;
	}

	/**
	 * Opens the activity that the app started last (Robolectric records it and runs nothing), as
	 * Android would: {@code from} pauses, the new one is created, started and resumed, then
	 * {@code from} stops, and is destroyed where it finished. Waits up to ms for such a start;
	 * returns the new activity, or null where the app started none.
	 */
	public static Activity next(Activity from, int ms) {
		Application app = RuntimeEnvironment.getApplication();
		for (int t = 0; t <= ms; t += STEP_MS) {
			ShadowLooper.idleMainLooper();
			Intent i = shadowOf(app).getNextStartedActivity();
			// An intent without a component is dropped here and never resolved, unlike Android,
			// which resolves an implicit intent through the intent filters in the manifest.
			if (i != null && i.getComponent() != null) {
				ActivityController<?> prev = from == null ? null : controllers.get(from);
				if (prev != null) {
					prev.pause();
				}
				Activity a = start(i);
				if (prev != null) {
					prev.stop();
					if (from.isFinishing()) {
						prev.destroy();
					}
				}
				return a;
			}
			if (i == null) {
				sleep();
			}
		}
		return null;
	}

	/** Hands the finished child's result to the activity that started it, as Android does. */
	public static void result(Activity parent, Activity child) {
		if (!child.isFinishing()) {
			throw new AssertionError(child.getClass().getSimpleName() + " has not finished");
		}
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(),
				shadowOf(child).getResultIntent());
		idle(100);
	}

	/** Creates, starts and resumes the activity that the intent names. */
	public static Activity start(Intent intent) {
		try {
			Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, intent).setup();
			ShadowLooper.idleMainLooper();
			controllers.put(controller.get(), controller);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The screen as a user sees it: the activity, its title and the texts that show. */
	public static String screen(Activity a) {
		StringBuilder s = new StringBuilder("screen: ").append(a.getClass().getName()).append('\n');
		int id = a.getResources().getIdentifier("title_textview", "id", a.getPackageName());
		TextView title = id == 0 ? null : (TextView) a.findViewById(id);
		s.append("title: ").append(title != null && title.isShown() ? title.getText() : a.getTitle()).append('\n');
		texts(a.getWindow().getDecorView(), s.append("texts:"));
		Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			texts(d.getWindow().getDecorView(), s.append("\ndialog:"));
		}
		return s.append('\n').toString();
	}

	private static void texts(View v, StringBuilder s) {
		if (!v.isShown()) {
			return;
		}
		if (v instanceof TextView) {
			TextView t = (TextView) v;
			if (t.getText().length() > 0) {
				s.append(" [").append(t.getText()).append(']');
			} else if (t.getHint() != null && t.getHint().length() > 0) {
				s.append(" [(").append(t.getHint()).append(")]");
			}
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				texts(g.getChildAt(i), s);
			}
		}
	}

	private static void sleep() {
		try {
			Thread.sleep(STEP_MS);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}
}
