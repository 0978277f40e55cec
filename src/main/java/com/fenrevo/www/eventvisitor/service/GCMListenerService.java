/*
 * Stores each incoming push message before posting it, so the message stays in the saved list
 * after its notification is dismissed. Tapping the notification opens the user dashboard.
 */
package com.fenrevo.www.eventvisitor.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.activity.UserDashboardActivity;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.models.ItemNotification;
import com.google.android.gms.gcm.GcmListenerService;

/**
 * Receives push messages: each message's "title" and "description" are kept as a notification
 * for the notifications list and shown at once.
 */
public class GCMListenerService extends GcmListenerService {

    private static final String TAG = "MyGcmListenerService";
    private LocalDatabaseHelper helper;

    @Override
    public void onMessageReceived(String from, Bundle data) {
        ItemNotification itemNotification = new ItemNotification();
        // Bundle.getString gives null for a missing key, and the text joined in sendNotification
        // would then show the word "null".
        itemNotification.setTitle(data.getString("title"));
        itemNotification.setDescription(data.getString("description"));
        helper = new LocalDatabaseHelper(getApplicationContext());
        helper.SaveNotification(itemNotification);
        sendNotification(itemNotification);
    }

    private void sendNotification(ItemNotification itemNotification) {
        Intent intent = new Intent(this, UserDashboardActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Every message uses request code 0 here and notification id 0 below, so a new push
        // replaces the one already shown instead of adding another.
        PendingIntent pendingIntent= PendingIntent.getActivity(this,0,
                intent, PendingIntent.FLAG_ONE_SHOT);

        helper = new LocalDatabaseHelper(getApplicationContext());

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle("IASGCON 2018")
                .setStyle(new NotificationCompat.BigTextStyle().bigText(itemNotification.getTitle()+'\n'+itemNotification.getDescription()))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = notificationBuilder.build();

        // OR-ing into defaults after build() adds the device's default vibration and sound while
        // keeping any defaults already set.
        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notification.defaults |= Notification.DEFAULT_SOUND;

        notificationManager.notify(0, notification);
    }
}
