package com.example.myapplication.passive;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.example.myapplication.database.DatabaseHelper;
import com.example.myapplication.database.PassiveDataDao;
import com.example.myapplication.model.PassiveLocationSample;

/**
 * Low-frequency location fixes (at most one per 5 minutes or 50 m) into location samples.
 */
public class PassiveLocationCollector {

    private static final long MIN_INTERVAL_MS = 5L * 60L * 1000L;
    private static final float MIN_DISTANCE_M = 50f;

    private final Context context;
    private final int userId;
    private final PassiveDataDao dao;
    private final LocationManager locationManager;

    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            dao.insertLocationSample(new PassiveLocationSample(userId, location.getTime(),
                    location.getLatitude(), location.getLongitude(), location.getAccuracy(),
                    location.getProvider()));
        }
    };

    public PassiveLocationCollector(Context context, int userId) {
        this.context = context.getApplicationContext();
        this.userId = userId;
        this.dao = new PassiveDataDao(DatabaseHelper.getInstance(this.context));
        this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** Fine or approximate location is enough. */
    public static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Uses the network provider when it is on (cheaper), otherwise GPS. Throws SecurityException
     * without a location permission.
     */
    public void start() {
        String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
        locationManager.requestLocationUpdates(provider, MIN_INTERVAL_MS, MIN_DISTANCE_M, listener,
                Looper.getMainLooper());
    }

    public void stop() {
        locationManager.removeUpdates(listener);
    }
}
