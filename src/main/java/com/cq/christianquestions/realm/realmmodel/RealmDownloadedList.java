/*
 * Realm model for one downloaded program, keyed by its CMS id, holding metadata strings, media
 * locations and a list of bookmarks. The constructor starts the bookmark list empty, so a newly
 * built object that Realm does not yet manage returns an empty list rather than null. The setter
 * replaces the whole list instead of merging into it. Every other field is a plain string with a
 * simple getter and setter.
 */
package com.cq.christianquestions.realm.realmmodel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmDownloadedList extends RealmObject {

    public RealmList<RealmDownloadedBookmark> getRealmDownloadedBookmarks() {
        return realmDownloadedBookmarks;
    }

    public void setRealmDownloadedBookmarks(RealmList<RealmDownloadedBookmark> realmDownloadedBookmarks) {
        this.realmDownloadedBookmarks = realmDownloadedBookmarks;
    }

    /**
     * Ordered bookmarks for this download, stored by Realm as links to RealmDownloadedBookmark
     * objects.
     */
    private RealmList <RealmDownloadedBookmark> realmDownloadedBookmarks;


    /**
     * Realm needs a public no-argument constructor; this one also creates the empty bookmark list.
     */
    public RealmDownloadedList(){
       realmDownloadedBookmarks = new RealmList<RealmDownloadedBookmark>();
    }

/**
 * cmsId is the primary key, so Realm cannot store two of these objects with the same id; inserting
 * a duplicate fails, while Realm's update-style copy replaces the stored row.
 */
@PrimaryKey
    private String cmsId;
    /**
     * The publish date is kept as a raw string, so any sorting or filtering on it compares text,
     * not time values.
     */
    private String cmsPublishDateUtc;
    private String mainProgramId;
    private String title;
    private String subtitle;
    private String openPar;
    private String category;
    /**
     * Media locations are stored as strings exactly as set; nothing here checks that they are well
     * formed.
     */
    private String audioFileUrl;
    private String featuredImageUrl;
    private String cqrewindFullUrl;
    private String youtubeId;
    public String getCmsId() {
        return cmsId;
    }

    public void setCmsId(String cmsId) {
        this.cmsId = cmsId;
    }

    public String getCmsPublishDateUtc() {
        return cmsPublishDateUtc;
    }

    public void setCmsPublishDateUtc(String cmsPublishDateUtc) {
        this.cmsPublishDateUtc = cmsPublishDateUtc;
    }

    public String getMainProgramId() {
        return mainProgramId;
    }

    public void setMainProgramId(String mainProgramId) {
        this.mainProgramId = mainProgramId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getOpenPar() {
        return openPar;
    }

    public void setOpenPar(String openPar) {
        this.openPar = openPar;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getAudioFileUrl() {
        return audioFileUrl;
    }

    public void setAudioFileUrl(String audioFileUrl) {
        this.audioFileUrl = audioFileUrl;
    }

    public String getFeaturedImageUrl() {
        return featuredImageUrl;
    }

    public void setFeaturedImageUrl(String featuredImageUrl) {
        this.featuredImageUrl = featuredImageUrl;
    }

    public String getCqrewindFullUrl() {
        return cqrewindFullUrl;
    }

    public void setCqrewindFullUrl(String cqrewindFullUrl) {
        this.cqrewindFullUrl = cqrewindFullUrl;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }

}
