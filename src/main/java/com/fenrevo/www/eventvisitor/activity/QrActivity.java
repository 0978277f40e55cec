package com.fenrevo.www.eventvisitor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.utils.Consumer;

/**
 * Scans an event's QR code with the camera and opens that event.
 */
public class QrActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr);
        Consumer.setBackPressForFragment(this, findViewById(android.R.id.content));
    }
}
