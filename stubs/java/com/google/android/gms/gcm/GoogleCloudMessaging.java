/*
 * Stand-in for Google Play services' GoogleCloudMessaging (not served here): only the scope name
 * that a push token is asked for.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
