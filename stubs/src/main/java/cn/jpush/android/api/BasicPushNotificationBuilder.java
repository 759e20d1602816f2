// Stand-in for the JPush SDK's BasicPushNotificationBuilder: the notification style the app hands
// the push-service stand-in (JPushInterface), which shows no notifications.
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

	public int statusBarDrawable;
	public int notificationFlags;
	public int notificationDefaults;

	public BasicPushNotificationBuilder(Context context) {
	}
}
