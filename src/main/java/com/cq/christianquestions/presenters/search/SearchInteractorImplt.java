/*
 * Sends the search through RestClient without blocking, forwarding a parsed SearchResponse to
 * onSuccess or the failure's localized message to onError.
 */
package com.cq.christianquestions.presenters.search;

import com.cq.christianquestions.response.search.SearchResponse;
import com.cq.christianquestions.webapi.RestClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class SearchInteractorImplt implements SearchInteractor {
    @Override
    public void search(String search, String resultNumber, String pageNumber, String time, final SearchListner searchListner) {
        // All four strings go to the request untouched and unvalidated, and the method returns
        // before any reply arrives.
        RestClient.get().search(search, resultNumber, pageNumber, time, new Callback<SearchResponse>() {
            @Override
            public void success(SearchResponse searchResponse, Response response) {
                searchListner.onSuccess(searchResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                searchListner.onError(error.getLocalizedMessage());
            }
        });
    }
}
