/*
 * Fetches an archive page or a single entry, answering through ArchiveListner.
 */
package com.cq.christianquestions.presenters.archive;

public interface ArchiveInteractor {
    void archive(String perPage, String pageNumber, ArchiveListner archiveListner);

    void individualArchive(String id, ArchiveListner archiveListner);
}
