package com.cq.christianquestions.presenters.search;

/**
 * Parameter order is search, resultNumber, pageNumber, time. The interactor takes the same order.
 */
public interface SearchPresenter {
    void search(String search, String resultNumber, String pageNumber, String time);
}
