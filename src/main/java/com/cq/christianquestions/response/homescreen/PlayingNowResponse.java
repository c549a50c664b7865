/*
 * Maps the JSON reply for the item playing now onto Java objects. The shape is the same as the
 * podcast response, with apiVersion, a View, and a data list of Datum entries holding metadata and
 * an Assets object with URLs, a YouTube id and an AudioFile. Datum here uses UTC-suffixed date
 * keys and adds slug and skip_future, and it has no content_format. AudioFile types bookmarks as a
 * bare Object. Gson fills fields by their @SerializedName keys, and every class implements
 * Serializable so the whole tree can be written with Java serialization.
 */
package com.cq.christianquestions.response.homescreen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * All nested classes are non-static inner classes, so each one keeps a reference to its enclosing
 * PlayingNowResponse, and serializing any of them also writes that outer object.
 */
public class PlayingNowResponse implements Serializable {


    @SerializedName("apiVersion")
    @Expose
    private String apiVersion;
    @SerializedName("view")
    @Expose
    private View view;
    /**
     * Starts as an empty list; a caller reading the now-playing item must still check its size
     * before taking an element, since an empty or replaced list is possible.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = new ArrayList<>();

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }


    public class View implements Serializable{

        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * One now-playing entry; every field other than category starts null and is set only when its
     * key appears.
     */
    public class Datum implements Serializable{

        /**
         * Boxed Integer, so an absent "cms_id" stays null; for example, "cms_id": 15 gives 15.
         */
        @SerializedName("cms_id")
        @Expose
        private Integer cmsId;
        @SerializedName("display_as")
        @Expose
        private String displayAs;
        /**
         * The three date fields are unparsed strings, so comparing the current time with the
         * airdate needs parsing outside this class.
         */
        @SerializedName("current_date_utc")
        @Expose
        private String currentDateUtc;
        @SerializedName("program_airdate_utc")
        @Expose
        private String programAirdateUtc;
        @SerializedName("cms_publish_date_utc")
        @Expose
        private String cmsPublishDateUtc;
        @SerializedName("cms_object_type")
        @Expose
        private String cmsObjectType;
        @SerializedName("cms_permalink")
        @Expose
        private String cmsPermalink;
        @SerializedName("slug")
        @Expose
        private String slug;
        @SerializedName("main_program_id")
        @Expose
        private String mainProgramId;
        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("subtitle")
        @Expose
        private String subtitle;
        @SerializedName("open_par")
        @Expose
        private String openPar;
        /**
         * Starts as an empty list; getCategory returns that same list, not a copy.
         */
        @SerializedName("category")
        @Expose
        private List<String> category = new ArrayList<>();
        /**
         * Boxed Boolean, so it has three states: true, false, or null when the key is absent.
         */
        @SerializedName("skip_future")
        @Expose
        private Boolean skipFuture;
        /**
         * Null when the entry has no "assets" object, which also makes every media field
         * unreachable; check it before chaining getters.
         */
        @SerializedName("assets")
        @Expose
        private Assets assets;

        public Integer getCmsId() {
            return cmsId;
        }

        public void setCmsId(Integer cmsId) {
            this.cmsId = cmsId;
        }

        public String getDisplayAs() {
            return displayAs;
        }

        public void setDisplayAs(String displayAs) {
            this.displayAs = displayAs;
        }

        /**
         * May return null; using the result directly in a condition auto-unboxes it and throws
         * NullPointerException when the key was missing.
         */
        public Boolean getSkipFuture() {
            return skipFuture;
        }

        public void setSkipFuture(Boolean skipFuture) {
            this.skipFuture = skipFuture;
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

        public List<String> getCategory() {
            return category;
        }

        public void setCategory(List<String> category) {
            this.category = category;
        }

        public Assets getAssets() {
            return assets;
        }

        public void setAssets(Assets assets) {
            this.assets = assets;
        }

    }

    /**
     * Same fields and keys as the podcast Assets, but declared separately, so an object of one
     * type cannot be assigned to the other.
     */
    public class Assets implements Serializable {

        @SerializedName("featured_image_url")
        @Expose
        private String featuredImageUrl;
        @SerializedName("cqrewind_summary_url")
        @Expose
        private String cqrewindSummaryUrl;
        @SerializedName("cqrewind_full_url")
        @Expose
        private String cqrewindFullUrl;
        @SerializedName("youtube_id")
        @Expose
        private String youtubeId;
        @SerializedName("audio_file")
        @Expose
        private AudioFile audioFile;

        public String getFeaturedImageUrl() {
            return featuredImageUrl;
        }

        public void setFeaturedImageUrl(String featuredImageUrl) {
            this.featuredImageUrl = featuredImageUrl;
        }

        public String getCqrewindSummaryUrl() {
            return cqrewindSummaryUrl;
        }

        public void setCqrewindSummaryUrl(String cqrewindSummaryUrl) {
            this.cqrewindSummaryUrl = cqrewindSummaryUrl;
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

        public AudioFile getAudioFile() {
            return audioFile;
        }

        public void setAudioFile(AudioFile audioFile) {
            this.audioFile = audioFile;
        }

    }

    /**
     * Holds the audio address and an untyped bookmarks value for the now-playing item.
     */
    public class AudioFile implements Serializable {

        @SerializedName("audio_file_url")
        @Expose
        private String audioFileUrl;
        /**
         * Declared as Object, so Gson stores whatever JSON sits under the key as generic values.
         * An array becomes a List, an object a Map, and numbers become Double, rather than
         * Bookmark objects.
         */
        @SerializedName("bookmarks")
        @Expose
        private Object bookmarks;

        public String getAudioFileUrl() {
            return audioFileUrl;
        }

        public void setAudioFileUrl(String audioFileUrl) {
            this.audioFileUrl = audioFileUrl;
        }

        /**
         * Callers must check the runtime type of the result (null, List, Map or a scalar) before
         * using it, because nothing here narrows it.
         */
        public Object getBookmarks() {
            return bookmarks;
        }

        public void setBookmarks(Object bookmarks) {
            this.bookmarks = bookmarks;
        }

    }
}
