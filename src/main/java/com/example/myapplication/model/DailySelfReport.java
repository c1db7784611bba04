package com.example.myapplication.model;

/**
 * One answer of the daily check-in, a row of daily_self_report. numericValue is null when the
 * metric was answered with an option or not at all.
 */
public class DailySelfReport {
    private int id;
    private int userId;
    private String reportDate;
    private String metricKey;
    private Float numericValue;
    private String optionValue;
    private String note;
    private String submittedAt;
    private String updatedAt;

    public DailySelfReport() {
    }

    public DailySelfReport(int userId, String reportDate, String metricKey, Float numericValue,
                           String optionValue, String note, String submittedAt, String updatedAt) {
        this.userId = userId;
        this.reportDate = reportDate;
        this.metricKey = metricKey;
        this.numericValue = numericValue;
        this.optionValue = optionValue;
        this.note = note;
        this.submittedAt = submittedAt;
        this.updatedAt = updatedAt;
    }

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public int getUserId() { return userId; }
    public void setUserId(int userId) { this.userId = userId; }
    public String getReportDate() { return reportDate; }
    public void setReportDate(String reportDate) { this.reportDate = reportDate; }
    public String getMetricKey() { return metricKey; }
    public void setMetricKey(String metricKey) { this.metricKey = metricKey; }
    public Float getNumericValue() { return numericValue; }
    public void setNumericValue(Float numericValue) { this.numericValue = numericValue; }
    public String getOptionValue() { return optionValue; }
    public void setOptionValue(String optionValue) { this.optionValue = optionValue; }
    public String getNote() { return note; }
    public void setNote(String note) { this.note = note; }
    public String getSubmittedAt() { return submittedAt; }
    public void setSubmittedAt(String submittedAt) { this.submittedAt = submittedAt; }
    public String getUpdatedAt() { return updatedAt; }
    public void setUpdatedAt(String updatedAt) { this.updatedAt = updatedAt; }
}
