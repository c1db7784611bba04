/*
 * Records a notification's posting and, when set, its removal time and reason for a user and date,
 * keyed by notificationKey.
 */
package com.example.myapplication.model;

public class PassiveNotificationEvent {
    public long id;
    public int userId;
    public String date;
    public String notificationKey;
    public String packageName;
    public String appName;
    public long postedMs;
    /**
     * removedMs and removedReason are boxed and may be null; unboxing a null into long or int
     * throws NullPointerException.
     */
    public Long removedMs;
    public Integer removedReason;
    public boolean uploaded;

    public PassiveNotificationEvent(int userId, String date, String notificationKey, String packageName, String appName, long postedMs, Long removedMs, Integer removedReason) {
        this.userId = userId;
        this.date = date;
        this.notificationKey = notificationKey;
        this.packageName = packageName;
        this.appName = appName;
        this.postedMs = postedMs;
        this.removedMs = removedMs;
        this.removedReason = removedReason;
    }
}
