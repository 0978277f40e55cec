/*
 * Turns a reminder broadcast carrying a session_code extra into a notification about that session.
 * On Android O and later, it looks the session up in the local database, removes its stored
 * reminder and posts a high-importance notification that opens SessionDetailsActivity. On older
 * versions it passes the code to AlarmNotificationService instead. The session's id serves as both
 * the PendingIntent request code and the notification id.
 */
package com.fenrevo.www.eventvisitor.receivers;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.activity.SessionDetailsActivity;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.models.Session;
import com.fenrevo.www.eventvisitor.service.AlarmNotificationService;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import java.util.Calendar;

public class ReminderReceiver extends BroadcastReceiver {
	/**
	 * The same id is given to setChannelId and to the channel created below; on O and later they
	 * must match for the notification to appear.
	 */
	public static final String NOTIFICATION_CHANNEL_ID = "10001";

	@Override
	public void onReceive(Context context, Intent intent) {
		// This runs on every broadcast, before either branch, so the shared Consumer field holds
		// the time zone in effect when the reminder is delivered.
		Consumer.deviceTimeZone = Calendar.getInstance().getTimeZone();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			String session_code = intent.getStringExtra("session_code");

			Uri alarmUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			LocalDatabaseHelper localDatabaseHelper = new LocalDatabaseHelper(context);
			// If the lookup returns null, for example for a missing or unknown code, the branch
			// ends without a notification.
			Session session = localDatabaseHelper.getSessionByCode(session_code);
			if (session != null){
				// The session's stored reminder is removed as soon as the reminder fires, before
				// the notification is built.
				localDatabaseHelper.RemoveSessionReminder(session);
				Intent notificationIntent = new Intent(context, SessionDetailsActivity.class);
				notificationIntent.putExtra("session_code", session_code);
				notificationIntent.putExtra("fromNotification", "yes");
				// If SessionDetailsActivity is already in the task, CLEAR_TOP removes the
				// activities above it rather than stacking another copy on top.
				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The session id must parse as an int, or NumberFormatException is thrown; a
				// separate request code per session keeps their PendingIntents distinct, and
				// FLAG_ONE_SHOT lets this one be sent only once.
				PendingIntent intent1 = PendingIntent.getActivity(context, Integer.parseInt(session.getId()), notificationIntent, PendingIntent.FLAG_ONE_SHOT);

				NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
						.setSmallIcon(R.drawable.ic_notification)
						.setContentTitle("IASGCON 2018")
						.setContentText(session.getTitle() + " starts at " + Consumer.getTimeFromDateTime(Consumer.convertToLocalTimeZone(session.getStart_datetime()).toString()))
						.setAutoCancel(true)
						.setSound(alarmUri)
						.setContentIntent(intent1);

				NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

				//for android Oreo or higher
				NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID,
						"NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
				notificationChannel.enableLights(true);
				notificationChannel.setLightColor(Color.RED);
				notificationChannel.enableVibration(true);
				// The values alternate between off and on durations in milliseconds, starting with
				// a 100 ms wait before the first vibration.
				notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
				builder.setChannelId(NOTIFICATION_CHANNEL_ID);
				// Creating a channel whose id already exists does not make a second channel, so
				// repeating this for each reminder leaves one channel.
				notificationManager.createNotificationChannel(notificationChannel);

				// Because the session id is reused, a later reminder for the same session replaces
				// its earlier notification instead of adding another.
				notificationManager.notify(Integer.parseInt(session.getId()), builder.build());
			}

		}else {
			// Below O, no channel or notification is built here; only the session_code extra is
			// forwarded to the service.
			Intent service1 = new Intent(context, AlarmNotificationService.class);
			service1.putExtra("session_code", intent.getStringExtra("session_code"));
			context.startService(service1);
		}
	}
}
