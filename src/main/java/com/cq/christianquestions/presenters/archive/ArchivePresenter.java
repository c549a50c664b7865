package com.cq.christianquestions.presenters.archive;

/**
 * perPage and pageNumber are strings and are forwarded unchanged to the request.
 */
public interface ArchivePresenter {
    void archive(String perPage, String pageNumber);

    void individualArchive(String id);
}
