package com.fenrevo.www.eventvisitor.service;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.fenrevo.www.eventvisitor.R;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

/**
 * Registers this device for push messages once a user is signed in: it obtains the device's push
 * token for the app's sender id, which GCMListenerService's messages are then delivered to.
 */
public class RegistrationIntentService extends IntentService {

    private static final String TAG = "RegIntentService";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
        } catch (IOException e) {
            Log.d(TAG, "Failed to obtain a push token", e);
        }
    }
}
