package com.example.myapplication.model;

/**
 * One reading of a health indicator ("steps", "BMI", ...), a row of health_indicator. recordTime is
 * "yyyy-MM-dd HH:mm:ss".
 */
public class HealthIndicator {
    private int id;
    private int userId;
    private String indicatorType;
    private float indicatorValue;
    private String recordTime;

    public HealthIndicator(int userId, String indicatorType, float indicatorValue, String recordTime) {
        this.userId = userId;
        this.indicatorType = indicatorType;
        this.indicatorValue = indicatorValue;
        this.recordTime = recordTime;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getUserId() { return userId; }
    public String getIndicatorType() { return indicatorType; }
    public void setIndicatorType(String indicatorType) { this.indicatorType = indicatorType; }
    public float getIndicatorValue() { return indicatorValue; }
    public void setIndicatorValue(float indicatorValue) { this.indicatorValue = indicatorValue; }
    public String getRecordTime() { return recordTime; }
    public void setRecordTime(String recordTime) { this.recordTime = recordTime; }
}
