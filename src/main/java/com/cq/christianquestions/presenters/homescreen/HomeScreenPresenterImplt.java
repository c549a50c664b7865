/*
 * Sits between HomeScreenView and the network. Each public request shows progress and passes this
 * object to the interactor as the listener, and each listener callback hides progress and relays
 * the reply to the view's overload of the same type. The interactor is created in the constructor,
 * so requests always go through the real client.
 */
package com.cq.christianquestions.presenters.homescreen;

import com.cq.christianquestions.response.archive.ArchiveResponse;
import com.cq.christianquestions.response.homescreen.ComingUpResponse;
import com.cq.christianquestions.response.homescreen.LatestCQRewindResponse;
import com.cq.christianquestions.response.homescreen.PlayingNowResponse;
import com.cq.christianquestions.response.videoarchive.VideoArchiveResponse;

public class HomeScreenPresenterImplt implements HomeScreenListner, HomeScreenPresenter {
    HomeScreenView homeScreenView;
    HomeScreenInteractor homeScreenInteractor;

    public HomeScreenPresenterImplt(HomeScreenView homeScreenView) {
        this.homeScreenView = homeScreenView;
        this.homeScreenInteractor = new HomeScreenInteractorImplt();
    }

    @Override
    public void onSuccess(ComingUpResponse comingUpResponse) {
        // Progress is a single on/off switch, not a count: if two requests run together, the first
        // reply hides it while the other is still pending.
        homeScreenView.hideProgress();
        homeScreenView.onSuccess(comingUpResponse);
    }

    @Override
    public void onSuccess(ArchiveResponse archiveResponse) {
        homeScreenView.hideProgress();
        homeScreenView.onSuccess(archiveResponse);
    }

    @Override
    public void onSuccess(LatestCQRewindResponse latestCQRewindResponse) {
        homeScreenView.hideProgress();
        homeScreenView.onSuccess(latestCQRewindResponse);
    }

    @Override
    public void onSuccess(VideoArchiveResponse videoArchiveResponse) {
        homeScreenView.hideProgress();
        homeScreenView.onSuccess(videoArchiveResponse);
    }

    @Override
    public void onSuccess(PlayingNowResponse playingNowResponse) {
        homeScreenView.hideProgress();
        homeScreenView.onSuccess(playingNowResponse);
    }

    @Override
    public void onError(String message) {
        // Errors from any of the five requests end here the same way, with progress hidden before
        // the message reaches the view.
        homeScreenView.hideProgress();
        homeScreenView.onError(message);
    }

    @Override
    public void comingUp() {
        homeScreenView.showProgress();
        homeScreenInteractor.comingUp(this);
    }

    @Override
    public void latestPodacast() {
        // Calls the interactor's latestPodcast, whose reply comes back through the ArchiveResponse
        // overload.
        homeScreenView.showProgress();
        homeScreenInteractor.latestPodcast(this);
    }

    @Override
    public void latestCQRewind() {
        homeScreenView.showProgress();
        homeScreenInteractor.latestCQRewind(this);
    }

    @Override
    public void homeVideos(String perPage, String pageNumber, String slug) {
        homeScreenView.showProgress();
        homeScreenInteractor.homeVideos(perPage, pageNumber, slug, this);
    }

    @Override
    public void playingNow() {
        homeScreenView.showProgress();
        homeScreenInteractor.playingNow(this);
    }
}
