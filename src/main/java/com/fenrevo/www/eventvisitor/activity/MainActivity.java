/*
 * Acts as the launch router and has no layout of its own. It records the device time zone in
 * Consumer first, then checks the stored token. A token longer than 10 characters opens
 * EventFragmentActivity with showDialog and starts RegistrationIntentService. Otherwise it opens
 * LoginActivity. Both branches finish this activity, so Back never lands here.
 */
package com.fenrevo.www.eventvisitor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.fenrevo.www.eventvisitor.service.RegistrationIntentService;
import com.fenrevo.www.eventvisitor.utils.Consumer;

import java.util.Calendar;

public class MainActivity extends AppCompatActivity {

    public static String APP = "YOUR_APP_ID";
    /**
     * Base address that request paths like "api/event/rsvp/" are appended to directly, so it must
     * keep its trailing slash.
     */
    public static String URL = "https://www.service-host.example/";

    public static String VERSION = "9";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Consumer.deviceTimeZone = Calendar.getInstance().getTimeZone();

        if (Consumer.getToken(getApplicationContext()) != null
                && Consumer.getToken(getApplicationContext()).length() > 10) {

            Intent intent = new Intent(this, EventFragmentActivity.class);
            intent.putExtra("showDialog", true);
            startActivity(intent);
            startService(new Intent(this, RegistrationIntentService.class));
            finish();
        }else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        }

    }
}
