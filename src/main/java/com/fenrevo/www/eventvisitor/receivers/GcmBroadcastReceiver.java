/*
 * Redirects each received broadcast to GCMListenerService in this app's own package, starting it
 * through startWakefulService so a wake lock is held while it launches, and then reports success.
 */
package com.fenrevo.www.eventvisitor.receivers;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.fenrevo.www.eventvisitor.service.GCMListenerService;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The component is built from the running package's name, so the intent always targets
        // this app's service class.
        ComponentName comp = new ComponentName(context.getPackageName(), GCMListenerService.class.getName());
        // Start the service, keeping the device awake while it is launching.
        startWakefulService(context, (intent.setComponent(comp)));
        // Marks the result as OK for a sender of an ordered broadcast.
        setResultCode(Activity.RESULT_OK);
    }
}
