package com.cq.christianquestions.interfaces;

/**
 * The list has scrolled near its end and asks for the next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
