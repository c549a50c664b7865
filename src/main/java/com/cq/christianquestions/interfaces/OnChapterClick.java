package com.cq.christianquestions.interfaces;

/**
 * A chapter row was tapped: its start time and title.
 */
public interface OnChapterClick {
    void OnChapterClick(String time, String title);
}
