package com.pribenix.android.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.google.android.gms.gcm.GcmListenerService;
import com.pribenix.android.R;
import com.pribenix.android.activities.DetailsActivity;
import com.pribenix.android.helpers.Logger;

/**
 * Receives GCM pushes and turns those carrying an id and a numeric type into a tap-to-open
 * notification.
 */
public class MyGcmListenerService extends GcmListenerService {

	private static final String TAG = "MyGcmListenerService";

	/**
	 * Called when message is received.
	 *
	 * @param from SenderID of the sender.
	 * @param bundle Data bundle containing message data as key/value pairs.
	 * For Set of keys use bundle.keySet().
	 */
	@Override
	public void onMessageReceived(String from, Bundle bundle) {
		Logger.d(TAG, "GCM - Got PUSH !!!");
		if (bundle != null) {
			Logger.d(TAG, "GCM Bundle: " + bundle.toString());
			String title = bundle.getString("title");
			// A missing or empty title falls back to a fixed display name so the notification
			// never shows a blank heading.
			if(title == null || title.isEmpty())
				title = "Northwind Air";
			String message = bundle.getString("msg", "");
			String id = bundle.getString("id");
			String type = bundle.getString("type");
			int typeInt = -1;
			// Only all-digit strings are parsed, so "12" becomes 12 while "x1", "-3" or "" leave
			// typeInt at -1 and avoid a NumberFormatException.
			if (type != null && type.matches("\\d+")) {
				typeInt = Integer.parseInt(type);
			}
			Logger.d(TAG, "Title: " + title + ", Message: " + message + ", Id: " + id + ", Type: " + typeInt);
			// Pushes without an id or a usable type are logged but never shown.
			if (id != null && typeInt != -1) {
				sendNotification(title, message, id, typeInt);
			}
		}
	}

	/**
	 * Create and show a simple notification containing the received GCM message.
	 * @param title Title of the notification.
	 * @param message Message string received from GCM.
	 * @param id Id string received from GCM.
	 * @param type Type received from GCM.
	 */
	private void sendNotification(String title, String message, String id, int type) {
		PendingIntent pendingIntent = buildNotificationIntent(id, type);

		Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(R.drawable.ic_notification_small)
				.setColor(getResources().getColor(R.color.tiger_yellow))
				.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_notification_large))
				.setContentTitle(title)
				.setContentText(message)
				.setAutoCancel(true)
				.setSound(defaultSoundUri)
				.setContentIntent(pendingIntent);

		NotificationManager notificationManager =
				(NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// The fixed id 0 means each new push replaces the previous notification instead of
		// stacking.
		notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
	}

	private PendingIntent buildNotificationIntent(String id, int type) {
		Intent intent = new Intent(getApplicationContext(), DetailsActivity.class);
		intent.putExtra("detailsChoice", 12);
		intent.putExtra("push.id", id);
		intent.putExtra("push.type", type);
		// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so a tap
		// always carries the extras of the latest push.
		return PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
	}
}
