/*
 * Geocodes a destination address off the main thread, then starts Baidu navigation from a known
 * start point to it. If no usable coordinates come back, it opens DoOrdresActivity with the order
 * instead. Either route passes the OrderBean to DoOrdresActivity and drops the current activity
 * from ActivityCollector; the navigation route does so only once the navigator callback fires.
 */
package com.android.cargo.util;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;

import com.android.cargo.activity.DoOrdresActivity;
import com.android.cargo.bean.OrderBean;
import com.android.cargo.data.ActivityCollector;
import com.android.cargo.view.UIHelper;
import com.baidu.navisdk.BaiduNaviManager;

import java.util.Map;

public class GeocodeTask extends AsyncTask<Void, Void, Map<String, String>> {

	/**
	 * adress1 and la1/lo1 describe the start point, and adress2 is the destination to be geocoded.
	 */
	private String adress1;
	private String adress2;
	private double la1;
	private double lo1;
	private Activity activity;
	private OrderBean orderBean;
	private String TAG = "GeocodeTask";

	/**
	 * The destination address comes second and the start address fifth, so callers must keep this
	 * order.
	 */
	public GeocodeTask(Activity activity, String adress2, double la1,
			double lo1, String adress1, OrderBean orderBean) {
		this.la1 = la1;
		this.lo1 = lo1;
		this.adress1 = adress1;
		this.adress2 = adress2;
		this.activity = activity;
		this.orderBean = orderBean;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	/**
	 * Any exception from the lookup is logged and turned into a null result, which onPostExecute
	 * treats as a failed lookup.
	 */
	@Override
	protected Map<String, String> doInBackground(Void... params) {

		Map<String, String> mMap = null;
		try {
			mMap = Util.getPositionMap(adress2);
		} catch (Exception e) {

			LogUtil.e(TAG, "获取经纬度异常：" + e);
		}
		return mMap;
	}

	@Override
	protected void onPostExecute(Map<String, String> result) {

		super.onPostExecute(result);
		// Navigation starts only when both the "lng" and "lat" entries are present; a null map or
		// a missing entry takes one of the two identical fallback branches below.
		if (result != null) {
			if (result.get("lng") != null && result.get("lat") != null) {
				double lo2 = Double.parseDouble(result.get("lng"));
				double la2 = Double.parseDouble(result.get("lat"));
				launchNavigator(activity, la1, lo1, adress1, la2, lo2, adress2);
			} else {
				Intent intent2 = new Intent(activity, DoOrdresActivity.class);
				Bundle bundle2 = new Bundle();
				bundle2.putSerializable("orderBean", orderBean);
				intent2.putExtras(bundle2);
				activity.startActivity(intent2);
				ActivityCollector.removeActivity(activity);
			}
		} else {
			Intent intent2 = new Intent(activity, DoOrdresActivity.class);
			Bundle bundle2 = new Bundle();
			bundle2.putSerializable("orderBean", orderBean);
			intent2.putExtras(bundle2);
			activity.startActivity(intent2);
			ActivityCollector.removeActivity(activity);
		}
	}

	/**
	 * 对选点进行导航
	 */
	private void launchNavigator(final Activity activity, double la1,
			double lo1, String addr1, double la2, double lo2, String addr2) {
		try {

			// The start point and the geocoded end point are passed as latitude/longitude pairs
			// with their address labels.
			BaiduNaviManager.getInstance().launchNavigator(activity, la1, lo1,
					addr1, la2, lo2, addr2, 2,
					true, 1,
					new BaiduNaviManager.OnStartNavigationListener() {

						@Override
						public void onJumpToDownloader() {
						}

						@Override
						public void onJumpToNavigator(Bundle configParams) {
							// The navigator's config bundle and the order are merged into one
							// Intent, the loading dialog is hidden, and this activity is removed
							// from the collector.
							Intent intent = new Intent(activity,
									DoOrdresActivity.class);
							intent.putExtras(configParams);
							Bundle bundle = new Bundle();
							bundle.putSerializable("orderBean", orderBean);
							intent.putExtras(bundle);
							activity.startActivity(intent);
							UIHelper.hideDialogForLoading();
							ActivityCollector.removeActivity(activity);
						}
					});

			// Runs right after the launch request, before the listener has necessarily fired; an
			// exception from either call is only logged, with no fallback screen.
			BaiduNaviManager.getInstance().dismissWaitProgressDialog();

		} catch (Exception e) {
			LogUtil.e(TAG, "导航出现异常！：" + e);
		}

	}
}
