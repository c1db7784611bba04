package com.example.myapplication.model;

/**
 * A task of the day's plan. The texts are stored as given; TaskLocalization maps them to the UI
 * language.
 */
public class DailyTask {
    private final String taskType;
    private final String taskName;
    private final String taskDesc;

    public DailyTask(String taskType, String taskName, String taskDesc) {
        this.taskType = taskType;
        this.taskName = taskName;
        this.taskDesc = taskDesc;
    }

    public String getTaskType() { return taskType; }
    public String getTaskName() { return taskName; }
    public String getTaskDesc() { return taskDesc; }
}
