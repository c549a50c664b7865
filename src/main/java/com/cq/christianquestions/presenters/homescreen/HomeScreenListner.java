/*
 * Receives home screen results through one onSuccess overload per response type, picked by the
 * argument's static type, and a single onError shared by every request. A new response type needs
 * a new overload here, in HomeScreenView and in the presenter.
 */
package com.cq.christianquestions.presenters.homescreen;

import com.cq.christianquestions.response.archive.ArchiveResponse;
import com.cq.christianquestions.response.homescreen.ComingUpResponse;
import com.cq.christianquestions.response.homescreen.LatestCQRewindResponse;
import com.cq.christianquestions.response.homescreen.PlayingNowResponse;
import com.cq.christianquestions.response.videoarchive.VideoArchiveResponse;

public interface HomeScreenListner {
    void onSuccess(ComingUpResponse comingUpResponse);

    void onSuccess(ArchiveResponse archiveResponse);

    void onSuccess(LatestCQRewindResponse latestCQRewindResponse);

    void onSuccess(VideoArchiveResponse videoArchiveResponse);

    void onSuccess(PlayingNowResponse playingNowResponse);

    void onError(String message);
}
