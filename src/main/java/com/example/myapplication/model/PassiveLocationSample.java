/*
 * Holds one location fix for a user: time, latitude, longitude, accuracy in meters and provider.
 */
package com.example.myapplication.model;

public class PassiveLocationSample {
    public long id;
    public int userId;
    public long timestampMs;
    public double latitude;
    public double longitude;
    public float accuracyMeters;
    public String provider;
    public boolean uploaded;

    /**
     * Coordinates are stored without range checks, and uploaded and id keep their defaults, false
     * and 0.
     */
    public PassiveLocationSample(int userId, long timestampMs, double latitude, double longitude, float accuracyMeters, String provider) {
        this.userId = userId;
        this.timestampMs = timestampMs;
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracyMeters = accuracyMeters;
        this.provider = provider;
    }
}
