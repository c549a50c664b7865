/*
 * Implemented by the search screen; the presenter toggles progress and delivers one result or
 * error.
 */
package com.cq.christianquestions.presenters.search;

import com.cq.christianquestions.response.search.SearchResponse;

public interface SearchView {
    void showProgress();

    void hideProgress();

    void onSuccess(SearchResponse searchResponse);

    void onError(String message);
}
