/*
 * Fetches a page of the video archive through the shared REST client and passes the outcome to the
 * listener it was given. The method returns before the network call finishes, so callers see the
 * result only through the listener.
 */
package com.cq.christianquestions.presenters.videoArchive;

import com.cq.christianquestions.response.videoarchive.VideoArchiveResponse;
import com.cq.christianquestions.webapi.RestClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VideoArchiveInteractorImplt implements VideoArchiveInteractor {

    @Override
    public void videosArchive(String perPage, String pageNumber, String slug, final VideoArchiveListner listner) {
        // The three query values are passed on unchanged. The anonymous callback later calls
        // either onSuccess or onError on the listener for this request.
        RestClient.get().videoArchive(perPage,pageNumber,slug,new Callback<VideoArchiveResponse>() {
            @Override
            public void success(VideoArchiveResponse videoArchiveResponse, Response response) {
                listner.onSuccess(videoArchiveResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                // Only the error's localized message reaches the listener, so the status code and
                // response body are not passed on.
                listner.onError(error.getLocalizedMessage());
            }
        });

    }
}
