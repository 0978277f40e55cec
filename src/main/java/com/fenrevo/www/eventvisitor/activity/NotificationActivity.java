package com.fenrevo.www.eventvisitor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.adapters.AdapterNotification;
import com.fenrevo.www.eventvisitor.database.LocalDatabaseHelper;
import com.fenrevo.www.eventvisitor.models.ItemNotification;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import java.util.List;

/**
 * Lists the push messages that the app has received, newest first, each marked read or unread as
 * it was when the list opened; opening the list marks them all read.
 */
public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Consumer.setBackPressForFragment(this, findViewById(android.R.id.content));
        LocalDatabaseHelper helper = new LocalDatabaseHelper(getApplicationContext());
        List<ItemNotification> notifications = helper.getAllNotifications();
        ((ListView) findViewById(R.id.notification_list)).setAdapter(new AdapterNotification(this, notifications));
        findViewById(R.id.no_notifications).setVisibility(notifications.isEmpty() ? View.VISIBLE : View.GONE);
        helper.markNotificationsAsRead();
    }
}
