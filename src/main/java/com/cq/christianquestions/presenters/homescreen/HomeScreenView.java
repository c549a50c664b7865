/*
 * Implemented by the home screen. The presenter calls showProgress before each request and
 * hideProgress before delivering a reply, then calls one onSuccess overload per response type or
 * onError with the message. One reply arrives for each request made.
 */
package com.cq.christianquestions.presenters.homescreen;

import com.cq.christianquestions.response.archive.ArchiveResponse;
import com.cq.christianquestions.response.homescreen.ComingUpResponse;
import com.cq.christianquestions.response.homescreen.LatestCQRewindResponse;
import com.cq.christianquestions.response.homescreen.PlayingNowResponse;
import com.cq.christianquestions.response.videoarchive.VideoArchiveResponse;

public interface HomeScreenView {
    void showProgress();

    void hideProgress();

    void onSuccess(ComingUpResponse comingUpResponse);

    void onSuccess(ArchiveResponse archiveResponse);

    void onSuccess(LatestCQRewindResponse latestCQRewindResponse);

    void onSuccess(VideoArchiveResponse videoArchiveResponse);

    void onSuccess(PlayingNowResponse playingNowResponse);

    void onError(String message);
}
