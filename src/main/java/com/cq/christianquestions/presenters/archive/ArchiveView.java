/*
 * Implemented by the screen; the presenter toggles progress and delivers one result or error.
 */
package com.cq.christianquestions.presenters.archive;

import com.cq.christianquestions.response.archive.ArchiveResponse;

public interface ArchiveView {
    void showProgress();

    void hideProgress();

    void onSuccess(ArchiveResponse archiveResponse);

    void onError(String message);
}
