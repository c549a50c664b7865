/*
 * Connects an ArchiveView to the network. Each request first shows progress, then hands this
 * object to the interactor as its listener, and either reply hides progress before passing the
 * result or message to the view.
 */
package com.cq.christianquestions.presenters.archive;

import com.cq.christianquestions.response.archive.ArchiveResponse;

public class ArchivePresenterImplt implements ArchiveListner, ArchivePresenter {
    ArchiveView archiveView;
    ArchiveInteractor archiveInteractor;


    public ArchivePresenterImplt(ArchiveView archiveView) {
        this.archiveView = archiveView;
        // The interactor is built here rather than passed in, so this class always uses the real
        // network client.
        archiveInteractor = new ArchiveInteractorImplt();
    }

    @Override
    public void onSuccess(ArchiveResponse archiveResponse) {
        archiveView.hideProgress();
        archiveView.onSuccess(archiveResponse);
    }

    @Override
    public void onError(String message) {
        archiveView.hideProgress();
        archiveView.onError(message);
    }

    @Override
    public void archive(String perPage, String pageNumber) {
        archiveView.showProgress();
        archiveInteractor.archive(perPage, pageNumber, this);
    }

    @Override
    public void individualArchive(String id) {
        archiveView.showProgress();
        archiveInteractor.individualArchive(id, this);
    }
}
