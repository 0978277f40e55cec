/*
 * Stand-in for the Google Maps Android API (play-services-maps, not served here). No map is
 * rendered: the view shows a plain placeholder, and the map keeps the markers and camera position
 * that it is given.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
