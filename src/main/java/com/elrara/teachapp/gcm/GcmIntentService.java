/*
 * Turns an incoming GCM message intent into a system notification. onHandleIntent runs on the
 * IntentService worker thread and reads the "title" extra. Only when that extra is present does it
 * pass the text to showNotification, which builds an expandable notification that opens
 * MainActivity when tapped. Each handled intent ends with
 * GcmBroadcastReceiver.completeWakefulIntent.
 */
package com.elrara.teachapp.gcm;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.elrara.teachapp.MainActivity;
import com.elrara.teachapp.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;

public class GcmIntentService extends IntentService {
	private NotificationManager notificationManager;
	private String appTitle = "Sample Trust:TeachApp";
	private String messageTitle = "";

	public GcmIntentService() {
		super("GcmIntentService");
	}

	private void showNotification(String notificationText) {
		this.notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// This Intent and PendingIntent is passed so when the user taps
		// on the notification, the appropriate activity is opened
		Intent notificationIntent = new Intent(this, MainActivity.class);
		PendingIntent pendingNotificationIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);

		// Create an instance of the Notification Builder
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setSmallIcon(R.mipmap.ic_launcher).setTicker(appTitle)
				.setContentTitle(appTitle).setContentText("New mesage").setAutoCancel(true);
		NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
		style.bigText(notificationText);
		builder.setStyle(style);
		builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
		// The pattern alternates off and on durations in milliseconds: no delay, vibrate 100 ms,
		// pause 200 ms, then vibrate 300 ms.
		builder.setVibrate(new long[] { 0, 100, 200, 300 });
		builder.setContentIntent(pendingNotificationIntent);

		// The id is always 0, so a newer message replaces the notification still showing rather
		// than adding a second one.
		this.notificationManager.notify(0, builder.build());
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle extras = intent.getExtras();
		final GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		String messageType = gcm.getMessageType(intent);
		// The "title" value becomes the expanded body text; if the extra is absent this is null
		// and no notification is built.
		messageTitle = extras.getString("title");
		Log.i("GcmIntentService", "Received :" + messageType + " and message is :" + messageTitle);
		if (messageTitle != null) {
			showNotification(messageTitle);
			GcmBroadcastReceiver.completeWakefulIntent(intent);
		}
		// This runs whether or not a notification was shown, so a message without a title still
		// ends its wakeful handling.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

}
