/*
 * Posts a reminder for one session each time it is started. It reads the session code from the
 * start intent and looks the session up in the local database. If the session is found, it removes
 * that session's stored reminder and shows a notification that opens the session's details screen.
 * Each start then stops itself.
 */
package com.fenrevo.www.eventvisitor.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.activity.SessionDetailsActivity;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.models.Session;
import com.fenrevo.www.eventvisitor.utils.Consumer;

public class AlarmNotificationService extends Service{
    /**
     * Kept between starts while the service runs, so a start with no code extra reuses the last
     * code seen; the first such start looks up the empty code.
     */
    String code = "";
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Android may pass a null intent when it restarts a service, so both checks are needed
        // before reading the extra.
        if(intent != null && intent.getStringExtra("session_code") != null){
            code = intent.getStringExtra("session_code");
        }
        Uri defaultSoundUri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        LocalDatabaseHelper helper = new LocalDatabaseHelper(getApplicationContext());
        final Session session = helper.getSessionByCode(code);

        // An unknown code posts nothing, but the start is still stopped below.
        if(session != null){
            helper.RemoveSessionReminder(session);

            Intent i = new Intent(this, SessionDetailsActivity.class);
            i.putExtra("session_code",code);
            i.putExtra("fromNotification","yes");
            // CLEAR_TOP removes any activities above an existing details screen in the task
            // instead of stacking another one on top.
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            // The session id, parsed as an int, is the request code here and the notification id
            // below. Each session therefore gets its own pending intent and notification, and a
            // second reminder for the same session replaces the first. An id that is not numeric
            // throws NumberFormatException.
            PendingIntent pendingIntent= PendingIntent.getActivity(this, Integer.parseInt(session.getId()),
                    i, PendingIntent.FLAG_ONE_SHOT);

            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle("IASGCON 2018")
                    .setContentText(session.getTitle()+" starts at "+ Consumer.getTimeFromDateTime(Consumer.convertToLocalTimeZone(session.getStart_datetime()).toString()))
                    .setAutoCancel(true)
                    .setSound(defaultSoundUri)
                    .setContentIntent(pendingIntent);
            NotificationManager notificationManager =
                    (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.notify(Integer.parseInt(session.getId()), notificationBuilder.build());
        }
        // Each start only posts its notification, so the service stops once it has.
        stopSelf(startId);
        return super.onStartCommand(intent, flags, startId);
    }
}
