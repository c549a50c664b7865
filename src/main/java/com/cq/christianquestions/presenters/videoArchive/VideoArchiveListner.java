/*
 * Receives the interactor's result: the parsed archive response or an error message.
 */
package com.cq.christianquestions.presenters.videoArchive;

import com.cq.christianquestions.response.videoarchive.VideoArchiveResponse;

public interface VideoArchiveListner {
    void onSuccess(VideoArchiveResponse videoArchiveResponse);
    void onError(String error);
}
