/*
 * Shows progress and starts the search with itself as listener; on either reply it hides progress
 * and passes the result or message to the view.
 */
package com.cq.christianquestions.presenters.search;

import com.cq.christianquestions.response.search.SearchResponse;

public class SearchPresenterImplt implements SearchPresenter, SearchListner {
    SearchView searchView;
    SearchInteractor searchInteractor;

    public SearchPresenterImplt(SearchView searchView) {
        this.searchView = searchView;
        // The interactor is built here rather than injected, so searches always use the real
        // client.
        searchInteractor = new SearchInteractorImplt();
    }

    @Override
    public void onSuccess(SearchResponse searchResponse) {
        searchView.hideProgress();
        searchView.onSuccess(searchResponse);
    }

    @Override
    public void onError(String message) {
        searchView.hideProgress();
        searchView.onError(message);
    }

    @Override
    public void search(String search, String resultNumber, String pageNumber, String time) {
        searchView.showProgress();
        // This call returns at once, and the view stays in progress until onSuccess or onError
        // runs.
        searchInteractor.search(search, resultNumber, pageNumber, time, this);
    }
}
