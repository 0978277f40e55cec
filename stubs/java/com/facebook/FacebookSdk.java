/*
 * Stand-in for the Facebook Android SDK's FacebookSdk (not served here). The app only takes the
 * application context from it; FacebookInitProvider hands it over when the app's process starts,
 * as the real SDK sets itself up.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {

    private static Context applicationContext;

    private FacebookSdk() {
    }

    public static synchronized void sdkInitialize(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public static synchronized Context getApplicationContext() {
        if (applicationContext == null) {
            throw new IllegalStateException("The SDK has not been initialized");
        }
        return applicationContext;
    }
}
