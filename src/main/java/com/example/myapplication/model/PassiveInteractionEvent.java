/*
 * Records one interaction event with its source, app package, event type and the counts of
 * characters added and removed, but not the text itself.
 */
package com.example.myapplication.model;

public class PassiveInteractionEvent {
    public long id;
    public int userId;
    public long timestampMs;
    public String source; // ACCESSIBILITY or APP
    public String packageName;
    public String eventType;
    public int addedChars;
    public int removedChars;
    public boolean uploaded;

    /**
     * The constructor accepts any string for source; nothing checks it against these two
     * constants, so callers should pass one of them.
     */
    public static final String SOURCE_APP = "APP";
    public static final String SOURCE_ACCESSIBILITY = "ACCESSIBILITY";

    public PassiveInteractionEvent(int userId, long timestampMs, String source, String packageName, String eventType, int addedChars, int removedChars) {
        this.userId = userId;
        this.timestampMs = timestampMs;
        this.source = source;
        this.packageName = packageName;
        this.eventType = eventType;
        this.addedChars = addedChars;
        this.removedChars = removedChars;
        this.uploaded = false;
    }
}
