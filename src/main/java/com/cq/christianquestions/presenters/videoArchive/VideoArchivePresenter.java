/*
 * Entry point the screen calls to request one page of archive videos.
 */
package com.cq.christianquestions.presenters.videoArchive;

public interface VideoArchivePresenter {
    void videosArchive( String perPage, String pageNumber, String slug);
}
