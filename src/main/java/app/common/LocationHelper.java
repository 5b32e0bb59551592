/*
 * Wraps LocationManager to send location updates to one caller-supplied LocationCallback and to
 * reverse-geocode coordinates. startLocating() stores the callback and manager in static fields,
 * delivers the last known fix at once, then registers a shared LocationForwarder. The forwarder
 * relays each update to whichever callback is stored at that moment. stopLocating() unregisters
 * the forwarder and clears the manager, so the next startLocating() creates a fresh forwarder.
 */
package app.common;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Criteria;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.dorletor.vlwalk.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationHelper {
    /**
     * onLocationReady receives the cached last fix from startLocating(). The other two methods
     * receive live updates through LocationForwarder.
     */
    public interface LocationCallback {
        void onLocationReady(Location location);
        void onLocationChanged(Location location);
        void onStatusChanged(String provider, int status, Bundle extras);
    }

    public static LocationManager locationManager;
    public static LocationForwarder locationListener;
    /**
     * Latest callback passed to startLocating(). A new call redirects the existing forwarder to
     * the new callback too.
     */
    public static LocationCallback listener;

    public static boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Returns false without requesting updates when the callback is null, location is off (a toast
     * is also shown), or neither fine nor coarse permission is granted. It returns true once
     * updates are requested, with minTime in milliseconds and minDistance in meters. The callback
     * is stored before the enabled and permission checks, so a failed start still replaces the
     * previous one.
     */
    public static boolean startLocating(Context context, long minTime, long minDistance, LocationCallback listener) {
        if (listener == null) return false;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationHelper.listener = listener;

        // Check if location service is enabled.
        if (!isLocationEnabled(context)) {
            Toast.makeText(context, R.string.start_location_need_enable, Toast.LENGTH_SHORT).show();
            return false;
        }

        // Build location criteria.
        Criteria criteria = buildCriteria();
        // Passing true limits the choice to providers that are currently enabled.
        String provider = locationManager.getBestProvider(criteria, true);

        // Check permissions.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }

        // The current user's last location.
        Location lastLocation = locationManager.getLastKnownLocation(provider);
        if (lastLocation != null) {
            listener.onLocationReady(lastLocation);
        }

        // The same forwarder object is reused until stopLocating() clears it. Calling
        // startLocating() again re-registers it with the new interval and distance.
        if (locationListener == null) {
            locationListener = new LocationForwarder();
        }
        locationManager.requestLocationUpdates(provider, minTime, minDistance, locationListener);

        return true;
    }

    public static void stopLocating() {
        if (locationManager != null) {
            if (locationListener != null) {
                locationManager.removeUpdates(locationListener);
                locationListener = null;
            }
            locationManager = null;
        }
    }

    /**
     * Asks for coarse accuracy, low power, no speed, bearing or altitude, and no paid providers.
     * It is used only to pick a provider.
     */
    public static Criteria buildCriteria() {
        Criteria criteria = new Criteria();
        criteria.setAccuracy(Criteria.ACCURACY_COARSE);
        criteria.setSpeedRequired(false);
        criteria.setCostAllowed(false);
        criteria.setBearingRequired(false);

        criteria.setAltitudeRequired(false);
        criteria.setPowerRequirement(Criteria.POWER_LOW);

        return criteria;
    }

    /**
     * Returns "unknown" when no address is found. An address without a city still makes
     * getLocality() return null.
     */
    public static String getLocality(Context context, double latitude, double longitude) {
        Address address = geocode(context, latitude, longitude);
        if (address == null) return "unknown";
        return address.getLocality();
    }

    /**
     * Asks for at most one address in the default locale. A network or other I/O failure yields
     * null.
     */
    public static Address geocode(Context context, double latitude, double longitude) {
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        try {
            List<Address> addresses = geocoder.getFromLocation(latitude, longitude, 1);
            if (addresses.size() > 0) return addresses.get(0);
        } catch (IOException ignored) {
        }
        return null;
    }

    public static LocationCallback getListener() {
        return listener;
    }

    /**
     * Reads the callback through getListener() on every event, so it follows the most recent
     * startLocating(). Provider enabled and disabled events are not forwarded.
     */
    public static class LocationForwarder implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            if (getListener() != null) getListener().onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            if (getListener() != null) getListener().onStatusChanged(s, i, bundle);
        }

        @Override
        public void onProviderEnabled(String s) {

        }

        @Override
        public void onProviderDisabled(String s) {

        }
    }
}
