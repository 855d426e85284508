/*
 * Takes a single location fix when constructed and never updates it. The constructor asks each
 * enabled provider, GPS then network, for its last known location and keeps the newest. Without
 * location permission, or when no enabled provider has a cached fix, there is no fix.
 * canGetLocation reports that case, and the coordinate getters then return 0.
 */
package ir.brivania.model;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * One location fix: the latest known position of the GPS or the network provider.
 */
public class GPSTracker {

    private Location location;

    public GPSTracker(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (!manager.isProviderEnabled(provider))
                    continue;
                Location last = manager.getLastKnownLocation(provider);
                // The newer fix wins by getTime. A GPS fix taken at 1,000 ms and a network fix at
                // 2,000 ms leave the network fix. On equal times the GPS fix, checked first,
                // stays.
                if (last != null && (location == null || last.getTime() > location.getTime()))
                    location = last;
            }
        } catch (SecurityException e) {
            // No location permission: no fix.
            location = null;
        }
    }

    public boolean canGetLocation() {
        return location != null;
    }

    public double getLatitude() {
        // (0, 0) is a real coordinate, so callers must check canGetLocation rather than test for
        // zero.
        return location != null ? location.getLatitude() : 0;
    }

    public double getLongitude() {
        return location != null ? location.getLongitude() : 0;
    }
}
