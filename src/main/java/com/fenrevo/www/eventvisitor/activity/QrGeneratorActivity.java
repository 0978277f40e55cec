package com.fenrevo.www.eventvisitor.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenrevo.www.eventvisitor.R;
import com.fenrevo.www.eventvisitor.utils.Consumer;

/**
 * Shows the signed-in user's code as a QR image, to be scanned at the event.
 */
public class QrGeneratorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_generator);
        Consumer.setBackPressForFragment(this, findViewById(android.R.id.content));
    }
}
