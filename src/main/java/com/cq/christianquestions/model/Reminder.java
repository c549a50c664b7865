package com.cq.christianquestions.model;

/**
 * A coming-up episode the user asked to be reminded of, stored as JSON under "reminderList".
 */
public class Reminder {

    private boolean reminderSet;
    private String date;
    private String title;

    public boolean isReminderSet() {
        return reminderSet;
    }

    public void setReminderSet(boolean reminderSet) {
        this.reminderSet = reminderSet;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
