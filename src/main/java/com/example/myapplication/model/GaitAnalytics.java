/*
 * Holds one gait analysis result tied to a session. It carries time and space averages, rhythm and
 * stability measures, a fall-risk score and level, left and right step timing with an asymmetry
 * index, freezing-of-gait counts, the main activity type and a confidence score. It is a plain
 * mutable holder: values come in through the full constructor or the setters and go out through
 * the getters and toString. No field is checked or derived from another.
 */
package com.example.myapplication.model;

/**
 * 步态分析结果实体类
 */
public class GaitAnalytics {
    /**
     * The default constructor leaves this and every other number at 0 and both strings null until
     * a setter or the full constructor assigns them.
     */
    private int id;
    
    /**
     * Links the result to the session it was computed from; this class does not check that such a
     * session exists.
     */
    private int sessionId;
    
    // 时空参数分析结果
    private float avgCadence;              // 平均步频
    private float avgStrideLength;         // 平均步长
    private float avgWalkingSpeed;         // 平均步速
    
    // 节律与稳定性
    private float gaitRegularity;          // 步态规律性指数
    private float stepTimeVariability;     // 步时变异性
    
    // 跌倒风险
    private float fallRiskScore;           // 跌倒风险评分
    private String fallRiskLevel;          // 风险等级
    
    // 对称性
    private float asymmetryScore;          // 不对称指数
    private float leftStepTimeAvg;         // 左脚步时均值
    private float rightStepTimeAvg;        // 右脚步时均值
    
    // 冻结步态检测
    private int fogEpisodeCount;           // 冻结事件次数
    /**
     * No unit is fixed here, and as an int it holds only whole units.
     */
    private int fogTotalDuration;          // 总冻结时长
    
    // 活动统计
    private String activityType;           // 主要活动类型
    
    // 置信度
    private float confidenceScore;

    /**
     * 默认构造函数
     */
    public GaitAnalytics() {
    }

    /**
     * 完整构造函数
     */
    public GaitAnalytics(int id, int sessionId, float avgCadence, float avgStrideLength,
                        float avgWalkingSpeed, float gaitRegularity, float stepTimeVariability,
                        float fallRiskScore, String fallRiskLevel, float asymmetryScore,
                        float leftStepTimeAvg, float rightStepTimeAvg, int fogEpisodeCount,
                        int fogTotalDuration, String activityType, float confidenceScore) {
        // Arguments follow field declaration order, and several floats sit side by side. Swapping
        // two of them compiles without error and stores the values in the wrong fields.
        this.id = id;
        this.sessionId = sessionId;
        this.avgCadence = avgCadence;
        this.avgStrideLength = avgStrideLength;
        this.avgWalkingSpeed = avgWalkingSpeed;
        this.gaitRegularity = gaitRegularity;
        this.stepTimeVariability = stepTimeVariability;
        this.fallRiskScore = fallRiskScore;
        this.fallRiskLevel = fallRiskLevel;
        this.asymmetryScore = asymmetryScore;
        this.leftStepTimeAvg = leftStepTimeAvg;
        this.rightStepTimeAvg = rightStepTimeAvg;
        this.fogEpisodeCount = fogEpisodeCount;
        this.fogTotalDuration = fogTotalDuration;
        this.activityType = activityType;
        this.confidenceScore = confidenceScore;
    }

    // Getters and Setters

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public float getAvgCadence() {
        return avgCadence;
    }

    /**
     * Setters store values as given, with no range check; a negative cadence or NaN is kept as is.
     */
    public void setAvgCadence(float avgCadence) {
        this.avgCadence = avgCadence;
    }

    public float getAvgStrideLength() {
        return avgStrideLength;
    }

    public void setAvgStrideLength(float avgStrideLength) {
        this.avgStrideLength = avgStrideLength;
    }

    public float getAvgWalkingSpeed() {
        return avgWalkingSpeed;
    }

    public void setAvgWalkingSpeed(float avgWalkingSpeed) {
        this.avgWalkingSpeed = avgWalkingSpeed;
    }

    public float getGaitRegularity() {
        return gaitRegularity;
    }

    public void setGaitRegularity(float gaitRegularity) {
        this.gaitRegularity = gaitRegularity;
    }

    public float getStepTimeVariability() {
        return stepTimeVariability;
    }

    public void setStepTimeVariability(float stepTimeVariability) {
        this.stepTimeVariability = stepTimeVariability;
    }

    public float getFallRiskScore() {
        return fallRiskScore;
    }

    public void setFallRiskScore(float fallRiskScore) {
        this.fallRiskScore = fallRiskScore;
    }

    public String getFallRiskLevel() {
        return fallRiskLevel;
    }

    /**
     * Accepts any string, including null; no fixed set of levels is enforced here.
     */
    public void setFallRiskLevel(String fallRiskLevel) {
        this.fallRiskLevel = fallRiskLevel;
    }

    public float getAsymmetryScore() {
        return asymmetryScore;
    }

    /**
     * Setting this does not touch leftStepTimeAvg or rightStepTimeAvg, and changing those does not
     * update it.
     */
    public void setAsymmetryScore(float asymmetryScore) {
        this.asymmetryScore = asymmetryScore;
    }

    public float getLeftStepTimeAvg() {
        return leftStepTimeAvg;
    }

    public void setLeftStepTimeAvg(float leftStepTimeAvg) {
        this.leftStepTimeAvg = leftStepTimeAvg;
    }

    public float getRightStepTimeAvg() {
        return rightStepTimeAvg;
    }

    public void setRightStepTimeAvg(float rightStepTimeAvg) {
        this.rightStepTimeAvg = rightStepTimeAvg;
    }

    public int getFogEpisodeCount() {
        return fogEpisodeCount;
    }

    public void setFogEpisodeCount(int fogEpisodeCount) {
        this.fogEpisodeCount = fogEpisodeCount;
    }

    public int getFogTotalDuration() {
        return fogTotalDuration;
    }

    public void setFogTotalDuration(int fogTotalDuration) {
        this.fogTotalDuration = fogTotalDuration;
    }

    public String getActivityType() {
        return activityType;
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public float getConfidenceScore() {
        return confidenceScore;
    }

    public void setConfidenceScore(float confidenceScore) {
        this.confidenceScore = confidenceScore;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and print as 'null' when unset. Floats use
        // Float.toString, so avgCadence 110.5f appears as avgCadence=110.5 and an unset score as
        // 0.0.
        return "GaitAnalytics{" +
                "id=" + id +
                ", sessionId=" + sessionId +
                ", avgCadence=" + avgCadence +
                ", avgStrideLength=" + avgStrideLength +
                ", avgWalkingSpeed=" + avgWalkingSpeed +
                ", gaitRegularity=" + gaitRegularity +
                ", stepTimeVariability=" + stepTimeVariability +
                ", fallRiskScore=" + fallRiskScore +
                ", fallRiskLevel='" + fallRiskLevel + '\'' +
                ", asymmetryScore=" + asymmetryScore +
                ", leftStepTimeAvg=" + leftStepTimeAvg +
                ", rightStepTimeAvg=" + rightStepTimeAvg +
                ", fogEpisodeCount=" + fogEpisodeCount +
                ", fogTotalDuration=" + fogTotalDuration +
                ", activityType='" + activityType + '\'' +
                ", confidenceScore=" + confidenceScore +
                '}';
    }
}
