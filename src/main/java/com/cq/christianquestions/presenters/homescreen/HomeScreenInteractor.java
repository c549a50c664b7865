/*
 * Five independent home screen fetches that all report through the same listener type; only
 * homeVideos takes paging values and a slug, passed as strings.
 */
package com.cq.christianquestions.presenters.homescreen;

public interface HomeScreenInteractor {
    void comingUp(HomeScreenListner homeScreenListner);

    void latestPodcast(HomeScreenListner homeScreenListner);

    void latestCQRewind(HomeScreenListner homeScreenListner);

    void homeVideos(String perPage, String pageNumber, String slug, HomeScreenListner homeScreenListner);

    void playingNow(HomeScreenListner homeScreenListner);
}
