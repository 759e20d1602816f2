// Stand-in for the Baidu navigation SDK's BaiduNaviManager: a plain stand-in for the navigator.
// The engine always starts; the licence check always refuses. launchNavigator plans no route: it
// hands onJumpToNavigator, on the main thread, a Bundle with the points it was given, in order:
// int "point_count", and per point i from 0 "point_<i>_name" (String), "point_<i>_longitude" and
// "point_<i>_latitude" (double).
package com.baidu.navisdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.lbsapi.auth.LBSAuthManagerListener;

import java.util.ArrayList;
import java.util.List;

public class BaiduNaviManager {

	public interface OnStartNavigationListener {

		void onJumpToNavigator(Bundle configParams);

		void onJumpToDownloader();
	}

	private static final BaiduNaviManager INSTANCE = new BaiduNaviManager();

	private final Handler handler = new Handler(Looper.getMainLooper());

	private BaiduNaviManager() {
	}

	public static BaiduNaviManager getInstance() {
		return INSTANCE;
	}

	/** Reports the engine started and ready, and the licence check refused (no licence server here). */
	public void initEngine(Activity activity, String path, final BNaviEngineManager.NaviEngineInitListener initListener,
			final LBSAuthManagerListener authListener) {
		initListener.engineInitStart();
		handler.post(new Runnable() {
			@Override
			public void run() {
				initListener.engineInitSuccess();
				authListener.onAuthResult(-1, "无法连接授权服务器");
			}
		});
	}

	/** From a start point to a destination; the three settings are taken and ignored. */
	public void launchNavigator(Activity activity, double startLatitude, double startLongitude, String startName,
			double endLatitude, double endLongitude, String endName, int mode, boolean realNavigation, int source,
			OnStartNavigationListener listener) {
		List<BNaviPoint> points = new ArrayList<BNaviPoint>();
		points.add(new BNaviPoint(startLongitude, startLatitude, startName, BNaviPoint.CoordinateType.GCJ02));
		points.add(new BNaviPoint(endLongitude, endLatitude, endName, BNaviPoint.CoordinateType.GCJ02));
		launchNavigator(activity, points, mode, realNavigation, source, listener);
	}

	/** Through a list of points, the first being the start; the three settings are taken and ignored. */
	public void launchNavigator(Activity activity, List<BNaviPoint> points, int mode, boolean realNavigation,
			int source, final OnStartNavigationListener listener) {
		final Bundle bundle = new Bundle();
		bundle.putInt("point_count", points.size());
		for (int i = 0; i < points.size(); i++) {
			BNaviPoint point = points.get(i);
			bundle.putString("point_" + i + "_name", point.name);
			bundle.putDouble("point_" + i + "_longitude", point.longitude);
			bundle.putDouble("point_" + i + "_latitude", point.latitude);
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				listener.onJumpToNavigator(bundle);
			}
		});
	}

	/** The stand-in shows no wait dialog, so there is nothing to close. */
	public void dismissWaitProgressDialog() {
	}
}
