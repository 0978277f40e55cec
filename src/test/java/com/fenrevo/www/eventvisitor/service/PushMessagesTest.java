/*
 * Drives push messages from start to finish. A broadcast with the receive action reaches the app,
 * which starts GCMListenerService; the test builds and starts that service, then reads the
 * notification it posted. It then opens NotificationActivity through the dashboard's bell and
 * reads its list. Both notifications are read back under id 0, so a newer message is found in the
 * place of the older one. Each list row is reduced to its name plus a read or unread marker, so
 * the list's order and read state can be checked together.
 */
package com.fenrevo.www.eventvisitor.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.fenrevo.www.eventvisitor.AppTestSupport;
import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.activity.NotificationActivity;
import com.fenrevo.www.eventvisitor.activity.UserDashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest extends AppTestSupport {

    /** Broadcasts a message as Google Play services would, and runs the service it starts. */
    private void push(String title, String description) {
        // The category is the package name, and "from" is the sender; GcmListenerService takes
        // "from" out and passes the remaining extras, title and description, to onMessageReceived.
        context.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .addCategory(context.getPackageName())
                .putExtra("from", "event-visitor-push").putExtra("title", title).putExtra("description", description));
        // Idling the main looper delivers the broadcast, so the service has been started before
        // the next started service is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Intent started = Shadows.shadowOf((Application) context).getNextStartedService();
        assertEquals(GCMListenerService.class.getName(), started.getComponent().getClassName());
        // The service is created and then started with flags 0 and startId 1, which runs
        // onStartCommand directly on the test thread.
        Robolectric.buildService(GCMListenerService.class, started).create().startCommand(0, 1);
    }

    private String shownNotification() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = Shadows.shadowOf(manager).getNotification(0);
        // The big-text extra holds the title and the description joined by a newline, as the
        // assertions expect.
        return notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString();
    }

    /**
     * A fresh row view is built for the position; its is_not_read marker's visibility becomes the
     * word "unread" or "read".
     */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        String marker = row.findViewById(R.id.is_not_read).getVisibility() == View.VISIBLE ? "unread" : "read";
        return ((android.widget.TextView) row.findViewById(R.id.notification_name)).getText() + " " + marker;
    }

    /**
     * Each call launches a new dashboard and clicks its bell, so every call returns a new
     * NotificationActivity with a list built again.
     */
    private NotificationActivity openFromTheBell() {
        UserDashboardActivity dashboard = launch(UserDashboardActivity.class, new Intent(context, UserDashboardActivity.class));
        click(dashboard, dashboard.findViewById(R.id.imgNotify));
        return next(dashboard, NotificationActivity.class);
    }

    @Test
    public void messagesBecomeNotificationsAndAreListedNewestFirst() throws Exception {
        signIn("asha@example.com");
        push("Hall change", "The keynote moves to Hall B");
        assertEquals("Hall change\nThe keynote moves to Hall B", shownNotification());
        push("Lunch", "Lunch is served in the foyer");
        assertEquals("Lunch\nLunch is served in the foyer", shownNotification());

        ListView list = openFromTheBell().findViewById(R.id.notification_list);
        assertEquals(2, list.getAdapter().getCount());
        // The later push, Lunch, comes first.
        assertEquals("Lunch unread", row(list, 0));
        assertEquals("Hall change unread", row(list, 1));

        push("Closing", "Closing talk at five");
        list = openFromTheBell().findViewById(R.id.notification_list);
        // The two messages shown on the first opening now read as read, while the one pushed after
        // it stays unread.
        assertEquals("Closing unread", row(list, 0));
        assertEquals("Lunch read", row(list, 1));
        assertEquals("Hall change read", row(list, 2));
    }
}
