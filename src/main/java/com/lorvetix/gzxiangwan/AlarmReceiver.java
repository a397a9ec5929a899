/*
 * Turns a fired alarm's Intent into a notification: it makes sure the channel exists, then shows
 * an auto-cancelling notice titled with the app name, with the Intent's "content" as its text and
 * its "id" as the notification id.
 */
package com.lorvetix.gzxiangwan;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Posts the game's local notification when its alarm fires: the "content" under its "id". */
public class AlarmReceiver extends BroadcastReceiver {
	private static final String CHANNEL = "game";

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		String appName = context.getString(R.string.app_name);
		// Creating a channel with an existing id does not add a second one, and on Android 8 and
		// later the channel must exist before notify.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL, appName, NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(context, CHANNEL)
				.setSmallIcon(R.drawable.icon)
				.setContentTitle(appName)
				.setContentText(intent.getStringExtra("content"))
				.setAutoCancel(true)
				.build();
		// An Intent without "id" posts under 0, so such alarms replace each other's notification.
		manager.notify(intent.getIntExtra("id", 0), notification);
	}
}
