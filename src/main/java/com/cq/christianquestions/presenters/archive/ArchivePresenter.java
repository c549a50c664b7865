package com.cq.christianquestions.presenters.archive;

/**
 * Page and limit are strings and are forwarded unchanged to the request.
 */
public interface ArchivePresenter {
    void archive(String page, String limit);

    void individualArchive(String id);
}
