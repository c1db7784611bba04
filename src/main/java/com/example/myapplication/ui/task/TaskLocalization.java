/*
 * Maps free-form task records to one of four fixed kinds, and raw status text to one of four
 * codes, then turns them into localized resource strings. kindOf(DailyTask) tries the task type
 * through kindOf(String) first and only then matches keywords in the name and description. title,
 * description and type all rely on that result. All matching trims and lowercases through
 * normalize and tests substrings in containsAny, so the order of the checks settles ties.
 */
package com.example.myapplication.ui.task;

import android.content.Context;

import com.example.myapplication.R;
import com.example.myapplication.model.DailyTask;

public final class TaskLocalization {

    private TaskLocalization() {
    }

    /**
     * A null task is OTHER. Because the type check wins, a task typed as a survey but named after
     * rehabilitation reading is still QUESTIONNAIRE.
     */
    public static TaskKind kindOf(DailyTask task) {
        if (task == null) {
            return TaskKind.OTHER;
        }
        TaskKind byType = kindOf(task.getTaskType());
        if (byType != TaskKind.OTHER) {
            return byType;
        }
        // Null fields become empty text, so a task with only a name can still match. Example: name
        // " Pain Score " with a null description gives "pain score ", which fails the two earlier
        // checks and reaches PAIN_SCORE.
        String text = normalize(task.getTaskName()) + " " + normalize(task.getTaskDesc());
        // Education keywords are tested before questionnaire ones, so text that matches both lists
        // becomes EDUCATION.
        if (containsAny(text,
                "postoperative rehabilitation", "rehabilitation knowledge",
                "education content", "read rehabilitation",
                "\u5eb7\u590d\u77e5\u8bc6", "\u5eb7\u5fa9\u77e5\u8b58",
                "\u6559\u80b2\u5185\u5bb9", "\u6559\u80b2\u5167\u5bb9",
                "\u5eb7\u590d\u6587\u7ae0", "\u5eb7\u5fa9\u6587\u7ae0")) {
            return TaskKind.EDUCATION;
        }
        if (containsAny(text,
                "postoperative recovery survey", "health survey", "questionnaire",
                "\u6062\u590d\u72b6\u51b5\u95ee\u5377", "\u6062\u5fa9\u72c0\u6cc1\u554f\u5377",
                "\u5065\u5eb7\u95ee\u5377", "\u5065\u5eb7\u554f\u5377",
                "\u95ee\u5377", "\u554f\u5377")) {
            return TaskKind.QUESTIONNAIRE;
        }
        if (containsAny(text,
                "pain score", "pain record",
                "\u75bc\u75db\u8bc4\u5206", "\u75bc\u75db\u8a55\u5206")) {
            return TaskKind.PAIN_SCORE;
        }
        return TaskKind.OTHER;
    }

    /**
     * Null or blank types normalize to empty text and end as OTHER. Matching is by substring, so
     * "Daily Survey" becomes "daily survey", contains "survey", and gives QUESTIONNAIRE.
     */
    public static TaskKind kindOf(String taskType) {
        String text = normalize(taskType);
        if (containsAny(text, "education", "\u6559\u80b2\u5185\u5bb9", "\u6559\u80b2\u5167\u5bb9")) {
            return TaskKind.EDUCATION;
        }
        if (containsAny(text, "questionnaire", "survey", "\u95ee\u5377", "\u554f\u5377")) {
            return TaskKind.QUESTIONNAIRE;
        }
        if (containsAny(text, "pain score", "\u75bc\u75db\u8bc4\u5206", "\u75bc\u75db\u8a55\u5206")) {
            return TaskKind.PAIN_SCORE;
        }
        return TaskKind.OTHER;
    }

    /**
     * A recognized kind always gets the localized default title, whatever the stored name says.
     * Only OTHER shows the stored name, and a null task or name gives an empty string.
     */
    public static String title(Context context, DailyTask task) {
        TaskKind kind = kindOf(task);
        if (kind == TaskKind.EDUCATION) {
            return context.getString(R.string.task_default_education_name);
        }
        if (kind == TaskKind.QUESTIONNAIRE) {
            return context.getString(R.string.task_default_survey_name);
        }
        if (kind == TaskKind.PAIN_SCORE) {
            return context.getString(R.string.task_default_pain_name);
        }
        return task != null && task.getTaskName() != null ? task.getTaskName() : "";
    }

    /**
     * Same pattern as title: a recognized kind replaces the stored description, and OTHER keeps it
     * or returns empty text.
     */
    public static String description(Context context, DailyTask task) {
        TaskKind kind = kindOf(task);
        if (kind == TaskKind.EDUCATION) {
            return context.getString(R.string.task_default_education_desc);
        }
        if (kind == TaskKind.QUESTIONNAIRE) {
            return context.getString(R.string.task_default_survey_desc);
        }
        if (kind == TaskKind.PAIN_SCORE) {
            return context.getString(R.string.task_default_pain_desc);
        }
        return task != null && task.getTaskDesc() != null ? task.getTaskDesc() : "";
    }

    /**
     * For OTHER the stored type is returned as is, not normalized, so " Reminder " keeps its
     * spaces and case.
     */
    public static String type(Context context, DailyTask task) {
        TaskKind kind = kindOf(task);
        if (kind == TaskKind.EDUCATION) {
            return context.getString(R.string.task_type_education);
        }
        if (kind == TaskKind.QUESTIONNAIRE) {
            return context.getString(R.string.task_type_questionnaire);
        }
        if (kind == TaskKind.PAIN_SCORE) {
            return context.getString(R.string.task_type_pain_score);
        }
        return task != null && task.getTaskType() != null ? task.getTaskType() : "";
    }

    /**
     * Null, blank and unrecognized statuses all count as PENDING. Any status containing a
     * completed keyword outside a "not completed" phrase is COMPLETED, even if it also contains
     * a skipped or postponed keyword.
     */
    public static StatusCode statusOf(String rawStatus) {
        String status = normalize(rawStatus);
        if (status.isEmpty()) {
            return StatusCode.PENDING;
        }
        // The escaped phrase is stripped only for this check, and the later checks see the full
        // text. Example: "Postponed" becomes "postponed", fails this check and the skipped check,
        // and returns POSTPONED.
        if (containsAny(status.replace("\u672a\u5b8c\u6210", ""), "completed", "\u5df2\u5b8c\u6210", "\u5b8c\u6210")) {
            return StatusCode.COMPLETED;
        }
        if (containsAny(status, "skipped", "\u5df2\u8df3\u8fc7", "\u5df2\u8df3\u904e")) {
            return StatusCode.SKIPPED;
        }
        if (containsAny(status, "postponed", "delayed", "\u5df2\u5ef6\u540e", "\u5df2\u5ef6\u5f8c")) {
            return StatusCode.POSTPONED;
        }
        return StatusCode.PENDING;
    }

    /**
     * Every input resolves to one of four resource strings, so null or unknown statuses display as
     * pending.
     */
    public static String status(Context context, String rawStatus) {
        StatusCode code = statusOf(rawStatus);
        if (code == StatusCode.COMPLETED) {
            return context.getString(R.string.status_completed);
        }
        if (code == StatusCode.SKIPPED) {
            return context.getString(R.string.status_skipped);
        }
        if (code == StatusCode.POSTPONED) {
            return context.getString(R.string.status_postponed);
        }
        return context.getString(R.string.status_pending);
    }

    /**
     * Keywords are lowercased here because normalize has already lowercased the text.
     */
    private static boolean containsAny(String text, String... keywords) {
        for (String keyword : keywords) {
            if (text.contains(keyword.toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private static String normalize(String value) {
        return value == null ? "" : value.trim().toLowerCase();
    }

    public enum TaskKind {
        EDUCATION,
        QUESTIONNAIRE,
        PAIN_SCORE,
        OTHER
    }

    public enum StatusCode {
        PENDING,
        COMPLETED,
        SKIPPED,
        POSTPONED
    }
}
