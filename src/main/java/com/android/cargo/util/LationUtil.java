/*
 * Starts Baidu navigation over a caller-built list of route points. When the navigator is ready,
 * it opens DoOrdresActivity with the navigator config and the order for a result tagged
 * Const.FILL_BILLS_FLAG, so the calling activity receives the outcome.
 */
package com.android.cargo.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.cargo.activity.DoOrdresActivity;
import com.android.cargo.bean.OrderBean;
import com.android.cargo.data.Const;
import com.android.cargo.view.UIHelper;
import com.baidu.navisdk.BNaviPoint;
import com.baidu.navisdk.BaiduNaviManager;

import java.util.List;

public class LationUtil {
	private static String TAG = "LationUtil";

	public static void launchNavigator(final OrderBean orderBean,
			final Activity activity, List<BNaviPoint> zongPoints) {

		LogUtil.e(TAG, "zongPoints===" + zongPoints);
		LogUtil.e(TAG, "-----啦啦啦啦啦");
		try {
			BaiduNaviManager.getInstance().launchNavigator(activity,
					zongPoints, 2,
					true, 1,
					new BaiduNaviManager.OnStartNavigationListener() {

						@Override
						public void onJumpToNavigator(Bundle configParams) {
							Intent intent = new Intent(activity,
									DoOrdresActivity.class);
							intent.putExtras(configParams);
							Bundle bundle = new Bundle();
							bundle.putSerializable("orderBean", orderBean);
							intent.putExtras(bundle);
							// Unlike GeocodeTask, the calling activity stays in ActivityCollector
							// because it waits for the result.
							activity.startActivityForResult(intent,
									Const.FILL_BILLS_FLAG);
							UIHelper.hideDialogForLoading();
						}

						@Override
						public void onJumpToDownloader() {
						}
					});

			BaiduNaviManager.getInstance().dismissWaitProgressDialog();

		} catch (Exception e) {
			// A failure to launch is only logged; the loading dialog stays up and no screen opens.
			LogUtil.e(TAG, "导航出现异常！：" + e);
		}

	}
}
