/*
 * Stand-in for the Google Maps Android API (play-services-maps, not served here). No map is
 * rendered: the view shows a plain placeholder, and the map keeps the markers and camera position
 * that it is given.
 */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    final float hue;

    BitmapDescriptor(float hue) {
        this.hue = hue;
    }
}
