/*
 * Holds one episode's details as plain string fields plus a list of bookmarks, each read and
 * written through a matching getter and setter with no checks or conversions. Every field starts
 * null and stays null until its setter runs, so readers must allow for unset values.
 */
package com.cq.christianquestions.model;

import com.cq.christianquestions.response.archive.ArchiveResponse;
import java.util.List;

/**
 * An episode queued for download, stored as JSON under "downloadedDataList" until its file is
 * copied into the downloaded list.
 */
public class DownloadedData {

    /**
     * Null until setCmsId runs; no format is checked here.
     */
    private String cmsId;
    private String audioFileUrl;
    private String category;
    private String cmsPublishDateUtc;
    private String cqrewindFullUrl;
    private String downloadReferenceId;
    private String featuredImageUrl;
    private String mainProgramId;
    private String openPar;
    private String subtitle;
    private String title;
    private String youtubeId;
    /**
     * Holds whatever list reference setBookmarkList received, possibly null, and keeps no copy of
     * it.
     */
    private List<ArchiveResponse.Bookmark> bookmarkList;

    public String getCmsId() {
        return cmsId;
    }

    public void setCmsId(String cmsId) {
        this.cmsId = cmsId;
    }

    public String getAudioFileUrl() {
        return audioFileUrl;
    }

    public void setAudioFileUrl(String audioFileUrl) {
        this.audioFileUrl = audioFileUrl;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getCmsPublishDateUtc() {
        return cmsPublishDateUtc;
    }

    public void setCmsPublishDateUtc(String cmsPublishDateUtc) {
        this.cmsPublishDateUtc = cmsPublishDateUtc;
    }

    public String getCqrewindFullUrl() {
        return cqrewindFullUrl;
    }

    public void setCqrewindFullUrl(String cqrewindFullUrl) {
        this.cqrewindFullUrl = cqrewindFullUrl;
    }

    public String getDownloadReferenceId() {
        return downloadReferenceId;
    }

    public void setDownloadReferenceId(String downloadReferenceId) {
        this.downloadReferenceId = downloadReferenceId;
    }

    public String getFeaturedImageUrl() {
        return featuredImageUrl;
    }

    public void setFeaturedImageUrl(String featuredImageUrl) {
        this.featuredImageUrl = featuredImageUrl;
    }

    public String getMainProgramId() {
        return mainProgramId;
    }

    public void setMainProgramId(String mainProgramId) {
        this.mainProgramId = mainProgramId;
    }

    public String getOpenPar() {
        return openPar;
    }

    public void setOpenPar(String openPar) {
        this.openPar = openPar;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes bookmarks changes this
     * object's list too.
     */
    public List<ArchiveResponse.Bookmark> getBookmarkList() {
        return bookmarkList;
    }

    /**
     * Stores the reference as given, so later edits to the caller's list show up here and a null
     * clears the bookmarks.
     */
    public void setBookmarkList(List<ArchiveResponse.Bookmark> bookmarkList) {
        this.bookmarkList = bookmarkList;
    }
}
