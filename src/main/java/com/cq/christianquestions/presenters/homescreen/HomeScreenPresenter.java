/*
 * Entry points a home screen calls to start each of its five fetches.
 */
package com.cq.christianquestions.presenters.homescreen;

public interface HomeScreenPresenter {
    void comingUp();

    void latestPodacast();

    void latestCQRewind();

    void homeVideos(String perPage, String pageNumber, String slug);

    void playingNow();
}
