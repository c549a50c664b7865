package com.cq.christianquestions.presenters.search;

/**
 * Parameter order is categoryId, query, type, sort. The interactor takes the same order.
 */
public interface SearchPresenter {
    void search(String categoryId, String query, String type, String sort);
}
