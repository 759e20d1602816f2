// Stand-in for the JPush SDK's JPushInterface: a plain stand-in for the push service. No push
// reaches it from any server; a test or a run hands the app a custom message by sending the
// broadcast ACTION_MESSAGE_RECEIVED with the extras EXTRA_TITLE, EXTRA_MESSAGE and EXTRA_EXTRA.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class JPushInterface {

	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	/** Taken and ignored: the stand-in shows no notifications. */
	public static void setPushNotificationBuilder(Integer builderId, BasicPushNotificationBuilder builder) {
	}

	/** Accepts the alias: answers gotResult(0, alias, null) on the main thread. */
	public static void setAlias(Context context, final String alias, final TagAliasCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Always 0 here. The JPush SDK asks its server before answering.
				callback.gotResult(0, alias, null);
			}
		});
	}
}
