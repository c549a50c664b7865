/*
 * Issues each home screen request through RestClient without blocking and routes the reply back.
 * Every success callback forwards its parsed response to the matching HomeScreenListner.onSuccess
 * overload, and every failure forwards only the error's localized message to onError. The methods
 * share no state, so several requests may be in flight at once, and replies arrive in whatever
 * order the server answers.
 */
package com.cq.christianquestions.presenters.homescreen;

import com.cq.christianquestions.response.archive.ArchiveResponse;
import com.cq.christianquestions.response.homescreen.ComingUpResponse;
import com.cq.christianquestions.response.homescreen.LatestCQRewindResponse;
import com.cq.christianquestions.response.homescreen.PlayingNowResponse;
import com.cq.christianquestions.response.videoarchive.VideoArchiveResponse;
import com.cq.christianquestions.webapi.RestClient;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HomeScreenInteractorImplt implements HomeScreenInteractor {
    @Override
    public void comingUp(final HomeScreenListner homeScreenListner) {
        // Each call returns once the request is handed to Retrofit; the listener is invoked later
        // from the callback.
        RestClient.get().comingUp(new Callback<ComingUpResponse>() {

            @Override
            public void success(ComingUpResponse comingUpResponse, Response response) {
                homeScreenListner.onSuccess(comingUpResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                homeScreenListner.onError(error.getLocalizedMessage());
            }
        });
    }

    @Override
    public void latestPodcast(final HomeScreenListner homeScreenListner) {
        // The latest podcast reply is parsed as ArchiveResponse, the same type the archive screen
        // uses, so it reaches the ArchiveResponse overload of onSuccess.
        RestClient.get().latestPodcast(new Callback<ArchiveResponse>() {
            @Override
            public void success(ArchiveResponse archiveResponse, Response response) {
                // The overload is chosen at compile time from the parameter's declared type, so
                // changing a response type here selects a different listener method or fails to
                // compile.
                homeScreenListner.onSuccess(archiveResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                homeScreenListner.onError(error.getLocalizedMessage());
            }
        });
    }

    @Override
    public void latestCQRewind(final HomeScreenListner homeScreenListner) {
        RestClient.get().latestCQRewind(new Callback<LatestCQRewindResponse>() {
            @Override
            public void success(LatestCQRewindResponse latestCQRewindResponse, Response response) {
                homeScreenListner.onSuccess(latestCQRewindResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                homeScreenListner.onError(error.getLocalizedMessage());
            }
        });
    }

    @Override
    public void homeVideos(String perPage, String pageNumber, String slug, final HomeScreenListner homeScreenListner) {
        // perPage, pageNumber and slug go through unchanged and in this order, so swapping arguments
        // changes the request.
        RestClient.get().homeVideos(perPage, pageNumber, slug, new Callback<VideoArchiveResponse>() {
            @Override
            public void success(VideoArchiveResponse videoArchiveResponse, Response response) {
                // Video results arrive as VideoArchiveResponse and go to the matching overload.
                homeScreenListner.onSuccess(videoArchiveResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                homeScreenListner.onError(error.getLocalizedMessage());
            }
        });
    }

    @Override
    public void playingNow(final HomeScreenListner homeScreenListner) {
        RestClient.get().playingNow(new Callback<PlayingNowResponse>() {
            @Override
            public void success(PlayingNowResponse playingNowResponse, Response response) {
                homeScreenListner.onSuccess(playingNowResponse);
            }

            @Override
            public void failure(RetrofitError error) {
                // Failures from all five requests reach the same onError, so the listener cannot
                // tell from this call alone which request failed.
                homeScreenListner.onError(error.getLocalizedMessage());
            }
        });
    }
}
