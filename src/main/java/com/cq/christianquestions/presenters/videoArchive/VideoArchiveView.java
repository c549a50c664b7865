/*
 * Implemented by the screen; the presenter toggles progress and delivers the archive response or
 * an error.
 */
package com.cq.christianquestions.presenters.videoArchive;

import com.cq.christianquestions.response.videoarchive.VideoArchiveResponse;

public interface VideoArchiveView {
    void showProgress();
    void hideProgress();
    void onSuccess(VideoArchiveResponse videoArchiveResponse);
    void onError(String error);
}
