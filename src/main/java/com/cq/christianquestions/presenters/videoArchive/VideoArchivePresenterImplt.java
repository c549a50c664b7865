/*
 * Connects a view to the interactor. A request first shows progress on the view and then starts
 * the fetch with this presenter as the listener. Whichever callback arrives hides progress and
 * then forwards the response or error text to the view. Each presenter holds one view and creates
 * its own interactor.
 */
package com.cq.christianquestions.presenters.videoArchive;

import com.cq.christianquestions.response.videoarchive.VideoArchiveResponse;

public class VideoArchivePresenterImplt implements VideoArchiveListner, VideoArchivePresenter {

    VideoArchiveView videoArchiveView;
    VideoArchiveInteractor videoArchiveInteractor;

    public VideoArchivePresenterImplt(VideoArchiveView videoArchiveView) {
        this.videoArchiveView = videoArchiveView;

        // The interactor is created here rather than passed in, so this line decides which
        // implementation serves the presenter.
        videoArchiveInteractor = new VideoArchiveInteractorImplt();
    }


    @Override
    public void onSuccess(VideoArchiveResponse videoArchiveResponse) {
        // Progress is hidden before the result is delivered, so the view can react to the result
        // with the indicator already gone.
        videoArchiveView.hideProgress();
        videoArchiveView.onSuccess(videoArchiveResponse);
    }

    @Override
    public void onError(String error) {
        videoArchiveView.hideProgress();
        videoArchiveView.onError(error);
    }

    @Override
    public void videosArchive(String perPage, String pageNumber, String slug) {
    // Showing progress before starting the request pairs with the hideProgress call made in each
    // callback.
    videoArchiveView.showProgress();
        videoArchiveInteractor.videosArchive(perPage, pageNumber, slug, this);
    }
}
