/*
 * Contract for fetching one page of archived videos, reported asynchronously.
 */
package com.cq.christianquestions.presenters.videoArchive;

public interface VideoArchiveInteractor {
    void videosArchive( String perPage, String pageNumber, String slug, VideoArchiveListner listener);
}
