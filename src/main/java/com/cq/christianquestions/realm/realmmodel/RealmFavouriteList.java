/*
 * Realm model for one favourited program, keyed by its CMS id, with its own bookmark list and more
 * metadata than RealmDownloadedList. On top of the shared fields it stores displayAs,
 * currentDateUtc, programAirdateUtc, cmsObjectType, cmsPermalink and slug. Field declarations are
 * spread between the accessors. Realm maps fields by declaration, not by position in the class, so
 * that order does not affect the stored schema.
 */
package com.cq.christianquestions.realm.realmmodel;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class RealmFavouriteList extends RealmObject {
    public RealmList<RealmFavouriteBookmark> getRealmFavouriteBookmarks() {
        return realmFavouriteBookmarks;
    }

    public void setRealmFavouriteBookmarks(RealmList<RealmFavouriteBookmark> realmFavouriteBookmarks) {
        this.realmFavouriteBookmarks = realmFavouriteBookmarks;
    }

    /**
     * Bookmarks for this favourite, stored as links to RealmFavouriteBookmark objects, which live
     * in a separate class from the download bookmarks.
     */
    private RealmList<RealmFavouriteBookmark> realmFavouriteBookmarks;

    /**
     * The no-argument constructor Realm needs; it also starts the bookmark list empty so an
     * unmanaged new favourite returns an empty list, not null.
     */
    public RealmFavouriteList() {

        realmFavouriteBookmarks = new RealmList<RealmFavouriteBookmark>();
    }
    /**
     * Image and rewind URLs are plain strings copied in as given; none is checked or normalised
     * here.
     */
    private String featuredImageUrl;
    private String cqrewindFullUrl;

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

    public String getAudioFileUrl() {
        return audioFileUrl;
    }

    public void setAudioFileUrl(String audioFileUrl) {
        this.audioFileUrl = audioFileUrl;
    }

    private String youtubeId;
    private String audioFileUrl;

    /**
     * cmsId is the primary key for favourites only, so a program can exist both here and in
     * RealmDownloadedList under the same id without conflict.
     */
    @PrimaryKey
    private String cmsId;
    private String displayAs;

    public String getCmsId() {
        return cmsId;
    }

    public void setCmsId(String cmsId) {
        this.cmsId = cmsId;
    }

    public String getDisplayAs() {
        return displayAs;
    }

    public void setDisplayAs(String displayAs) {
        this.displayAs = displayAs;
    }

    public String getCurrentDateUtc() {
        return currentDateUtc;
    }

    public void setCurrentDateUtc(String currentDateUtc) {
        this.currentDateUtc = currentDateUtc;
    }

    public String getProgramAirdateUtc() {
        return programAirdateUtc;
    }

    public void setProgramAirdateUtc(String programAirdateUtc) {
        this.programAirdateUtc = programAirdateUtc;
    }

    public String getCmsPublishDateUtc() {
        return cmsPublishDateUtc;
    }

    public void setCmsPublishDateUtc(String cmsPublishDateUtc) {
        this.cmsPublishDateUtc = cmsPublishDateUtc;
    }

    public String getCmsObjectType() {
        return cmsObjectType;
    }

    public void setCmsObjectType(String cmsObjectType) {
        this.cmsObjectType = cmsObjectType;
    }

    public String getCmsPermalink() {
        return cmsPermalink;
    }

    public void setCmsPermalink(String cmsPermalink) {
        this.cmsPermalink = cmsPermalink;
    }

    public String getSlug() {
        return slug;
    }

    public void setSlug(String slug) {
        this.slug = slug;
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

    /**
     * Both date fields are raw strings, so comparing them means comparing text unless callers
     * parse them first.
     */
    private String currentDateUtc;
    private String programAirdateUtc;
    private String cmsPublishDateUtc;
    /**
     * The object type, permalink and slug are stored only on favourites; RealmDownloadedList has
     * no matching fields.
     */
    private String cmsObjectType;
    private String cmsPermalink;
    private String slug;
    private String mainProgramId;
    private String title;
    private String subtitle;
    private String openPar;
    private String category;
}
