/*
 * Stand-in for the Google Maps Android API (play-services-maps, not served here). No map is
 * rendered: the view shows a plain placeholder, and the map keeps the markers and camera position
 * that it is given.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(latLng, null);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }
}
