/*
 * Receives either the parsed search response or an error message string.
 */
package com.cq.christianquestions.presenters.search;

import com.cq.christianquestions.response.search.SearchResponse;

public interface SearchListner {
    void onSuccess(SearchResponse searchResponse);

    void onError(String message);
}
