package com.cq.christianquestions.presenters.homescreen;

/**
 * latestPodacast starts the interactor's latestPodcast request.
 */
public interface HomeScreenPresenter {
    void comingUp();

    void latestPodacast();

    void latestCQRewind();

    void homeVideos(String page, String page2, String limit);

    void playingNow();
}
