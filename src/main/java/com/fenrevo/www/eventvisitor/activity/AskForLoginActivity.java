package com.fenrevo.www.eventvisitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.fenrevo.www.eventvisitor.R;

/**
 * Asks a visitor who is not signed in to sign in or to register. The "event_code" it was opened
 * with, if any, is passed on, so that registering leads back to joining that event.
 */
public class AskForLoginActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_for_login);
        findViewById(R.id.ask_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(LoginActivity.class);
            }
        });
        findViewById(R.id.ask_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(RegisterActivity.class);
            }
        });
    }

    private void open(Class<?> target) {
        Intent intent = new Intent(this, target);
        if (getIntent().getStringExtra("event_code") != null) {
            intent.putExtra("event_code", getIntent().getStringExtra("event_code"));
        }
        startActivity(intent);
        finish();
    }
}
