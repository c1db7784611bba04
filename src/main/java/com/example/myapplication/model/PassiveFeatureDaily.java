/*
 * Stores one named numeric feature for a user and date, scoped by windowKey, so one day can hold
 * many rows that differ by featureKey or windowKey.
 */
package com.example.myapplication.model;

public class PassiveFeatureDaily {
    public long id;
    public int userId;
    public String date;
    public String featureKey;
    public double featureValue;
    public String windowKey;
    public boolean uploaded;

    public PassiveFeatureDaily(int userId, String date, String featureKey, double featureValue, String windowKey) {
        this.userId = userId;
        this.date = date;
        this.featureKey = featureKey;
        this.featureValue = featureValue;
        this.windowKey = windowKey;
        this.uploaded = false;
    }
}
