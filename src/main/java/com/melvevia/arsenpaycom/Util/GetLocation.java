/*
 * Looks up a location once, in the constructor, and keeps its coordinates for the two getters;
 * nothing updates them afterwards. Each provider is tried only under a permission that lets it be
 * read. lastKnown turns a refused or absent provider into null, so the constructor does not throw
 * for those cases. Last-known fixes may be old, since no fresh fix is ever requested.
 */
package com.melvevia.arsenpaycom.Util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;

/**
 * The device's last known location (GPS first, then network). Both values are 0 when there is
 * none or the location permission is not granted.
 */
public class GetLocation {
    private double latitude = 0;
    private double longitude = 0;

    public GetLocation(Context context) {
        Location location = null;
        // A missing location service skips both lookups and leaves both coordinates at 0.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                location = lastKnown(locationManager, LocationManager.GPS_PROVIDER);
            }
            // The network provider is tried only when GPS gave nothing, and either permission is
            // enough. For example, with coarse granted and fine refused, GPS is skipped and the
            // lookup comes straight here.
            if (location == null && (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                location = lastKnown(locationManager, LocationManager.NETWORK_PROVIDER);
            }
        }
        // Latitude and longitude are set together from one fix, so the code never mixes values
        // from two providers.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }

    private Location lastKnown(LocationManager locationManager, String provider) {
        try {
            return locationManager.getLastKnownLocation(provider);
        } catch (SecurityException | IllegalArgumentException e) {
            // No permission or no such provider on this device.
            return null;
        }
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
