package com.cq.christianquestions.interfaces;

/**
 * The add icon (or a search result) at this position was tapped.
 */
public interface onAddClick {
    void onAddClick(int position);
}
