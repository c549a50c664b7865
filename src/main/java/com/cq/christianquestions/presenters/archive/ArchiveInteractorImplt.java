/*
 * Sends both archive requests through RestClient without blocking and maps each Retrofit callback
 * onto ArchiveListner: a parsed ArchiveResponse goes to onSuccess, and any failure goes to onError
 * as its localized message text.
 */
package com.cq.christianquestions.presenters.archive;

import com.cq.christianquestions.response.archive.ArchiveResponse;
import com.cq.christianquestions.webapi.RestClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ArchiveInteractorImplt implements ArchiveInteractor {
    @Override
    public void archive(String perPage, String pageNumber, final ArchiveListner archiveListner) {
        // The method returns once the request is handed to Retrofit, and the listener is called
        // later from the callback, so callers get no result on return.
        RestClient.get().archive(perPage, pageNumber, new Callback<ArchiveResponse>() {
            @Override
            public void success(ArchiveResponse archiveResponse, Response response) {
                archiveListner.onSuccess(archiveResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                // Only the message text leaves this layer; the HTTP status and error kind held in
                // RetrofitError are dropped.
                archiveListner.onError(error.getLocalizedMessage());
            }
        });
    }

    @Override
    public void individualArchive(String id, final ArchiveListner archiveListner) {
        RestClient.get().individualArchive(id, new Callback<ArchiveResponse>() {
            @Override
            public void success(ArchiveResponse archiveResponse, Response response) {
                archiveListner.onSuccess(archiveResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                archiveListner.onError(error.getLocalizedMessage());
            }
        });
    }
}
