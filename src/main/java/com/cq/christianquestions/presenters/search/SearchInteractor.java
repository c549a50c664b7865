/*
 * Runs one search request and reports its outcome to a listener.
 */
package com.cq.christianquestions.presenters.search;

public interface SearchInteractor {
    void search(String search, String resultNumber, String pageNumber, String time, SearchListner searchListner);
}
