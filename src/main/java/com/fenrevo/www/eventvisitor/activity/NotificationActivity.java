package com.fenrevo.www.eventvisitor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.utils.Consumer;

/**
 * Lists the push messages that the app has received.
 */
public class NotificationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        Consumer.setBackPressForFragment(this, findViewById(android.R.id.content));
    }
}
