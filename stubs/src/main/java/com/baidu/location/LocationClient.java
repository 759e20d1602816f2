// Stand-in for the Baidu location SDK's LocationClient: a plain stand-in for the device's position.
// It reports the position that a test or the start command gives it (setTestLocation) as a network
// fix, on the main thread; while none is given it reports nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

	/** The given position, or null while none is given. */
	private static volatile BDLocation testLocation;

	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable report = new Runnable() {
		@Override
		public void run() {
			BDLocation location = testLocation;
			if (location != null) {
				for (BDLocationListener listener : listeners) {
					listener.onReceiveLocation(location);
				}
			}
			// A listener may have stopped the client.
			if (started && option.scanSpan > 0) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	/** The position every client reports from now on (what a test or the start command gives). */
	public static void setTestLocation(double latitude, double longitude, String address) {
		testLocation = new BDLocation(latitude, longitude, address, BDLocation.TypeNetWorkLocation);
	}

	/** No position any more: clients report nothing. */
	public static void clearTestLocation() {
		testLocation = null;
	}

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** Reports the given position on the main thread, again every scan span if one is set. */
	public void start() {
		started = true;
		handler.removeCallbacks(report);
		handler.post(report);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(report);
	}
}
