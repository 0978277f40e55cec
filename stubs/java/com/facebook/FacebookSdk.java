/*
 * Stand-in for the Facebook Android SDK's FacebookSdk (not served here). The app only takes the
 * application context from it: like the real SDK, which sets itself up when the app's process
 * starts, it needs no call from the app, and takes the context of the running application.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private FacebookSdk() {
    }

    public static Context getApplicationContext() {
        try {
            Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (application != null) {
                return (Context) application;
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("The SDK has not been initialized", e);
        }
        throw new IllegalStateException("The SDK has not been initialized");
    }
}
