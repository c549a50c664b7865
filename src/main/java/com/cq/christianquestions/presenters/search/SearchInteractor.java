package com.cq.christianquestions.presenters.search;

/**
 * All four search parameters are strings and are sent as given.
 */
public interface SearchInteractor {
    void search(String categoryId, String query, String type, String sort, SearchListner searchListner);
}
