/*
 * Receives either the parsed archive response or an error message string.
 */
package com.cq.christianquestions.presenters.archive;

import com.cq.christianquestions.response.archive.ArchiveResponse;

public interface ArchiveListner {
    void onSuccess(ArchiveResponse archiveResponse);

    void onError(String message);
}
