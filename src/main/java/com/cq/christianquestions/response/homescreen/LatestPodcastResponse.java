/*
 * Maps the JSON reply for the latest podcast items onto Java objects: apiVersion, a View with a
 * name, and a data list of Datum entries. Each Datum carries publishing metadata and an Assets
 * object. Assets adds a YouTube id and an AudioFile, and each AudioFile holds an audio URL and a
 * typed list of Bookmark entries with a title and start value. Gson fills every field from the key
 * in its @SerializedName, and the getters and setters only read and replace references. The outer
 * class and every nested class implement Serializable, so a whole response tree can pass through
 * Java object serialization.
 */
package com.cq.christianquestions.response.homescreen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Serializable is needed on the nested classes as well. Each is a non-static inner class, so
 * serializing a Datum also writes the enclosing LatestPodcastResponse through its hidden outer
 * reference.
 */
public class LatestPodcastResponse  implements Serializable {
    @SerializedName("apiVersion")
    @Expose
    private String apiVersion;
    @SerializedName("view")
    @Expose
    private View view;
    /**
     * Starts as an empty list and stays that way until Gson or setData replaces it; getData
     * returns this same list, not a copy.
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


    public class View implements Serializable {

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
     * One podcast entry. It uses the same keys as a rewind Datum, but its Assets is the richer
     * podcast variant declared below.
     */
    public class Datum implements Serializable {

        @SerializedName("display_as")
        @Expose
        private String displayAs;
        /**
         * Boxed, so a missing "cms_id" gives null rather than 0; for example, "cms_id": 7 is
         * stored as 7.
         */
        @SerializedName("cms_id")
        @Expose
        private Integer cmsId;
        /**
         * Kept as the raw server text, not a date type, so sorting or display code must parse it
         * and cope with whatever format arrives.
         */
        @SerializedName("cms_publish_date")
        @Expose
        private String cmsPublishDate;
        @SerializedName("program_airdate")
        @Expose
        private String programAirdate;
        @SerializedName("cms_object_type")
        @Expose
        private String cmsObjectType;
        @SerializedName("cms_permalink")
        @Expose
        private String cmsPermalink;
        @SerializedName("content_format")
        @Expose
        private String contentFormat;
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
         * Starts empty; getCategory exposes the live list, and setCategory may replace it with
         * null.
         */
        @SerializedName("category")
        @Expose
        private List<String> category = new ArrayList<>();

        /**
         * Null when the entry has no "assets" object, which also makes every URL and the audio
         * file unreachable; check it before chaining getters.
         */
        @SerializedName("assets")
        @Expose
        private Assets assets;

        public String getDisplayAs() {
            return displayAs;
        }

        public void setDisplayAs(String displayAs) {
            this.displayAs = displayAs;
        }

        public Integer getCmsId() {
            return cmsId;
        }

        public void setCmsId(Integer cmsId) {
            this.cmsId = cmsId;
        }

        public String getCmsPublishDate() {
            return cmsPublishDate;
        }

        public void setCmsPublishDate(String cmsPublishDate) {
            this.cmsPublishDate = cmsPublishDate;
        }

        public String getProgramAirdate() {
            return programAirdate;
        }

        public void setProgramAirdate(String programAirdate) {
            this.programAirdate = programAirdate;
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

        public String getContentFormat() {
            return contentFormat;
        }

        public void setContentFormat(String contentFormat) {
            this.contentFormat = contentFormat;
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
     * Gathers the media references for one entry. Any of its fields may be null independently,
     * because each is filled only when its key is present.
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
        /**
         * Only the id string is stored here, not a full address; whatever uses it has to build any
         * link itself.
         */
        @SerializedName("youtube_id")
        @Expose
        private String youtubeId;
        /**
         * Nested object, not a URL. Reaching the audio address needs two null checks, first on
         * assets and then on audioFile.
         */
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
     * Pairs the audio address with its bookmark list, so both stay together on one object.
     */
    public class AudioFile implements Serializable {

        @SerializedName("audio_file_url")
        @Expose
        private String audioFileUrl;
        /**
         * Unlike the Object-typed bookmarks in PlayingNowResponse, this is typed, so Gson builds
         * Bookmark objects directly. It starts as an empty list.
         */
        @SerializedName("bookmarks")
        @Expose
        private List<Bookmark> bookmarks = new ArrayList<>();

        public String getAudioFileUrl() {
            return audioFileUrl;
        }

        public void setAudioFileUrl(String audioFileUrl) {
            this.audioFileUrl = audioFileUrl;
        }

        /**
         * Returns the live list; edits by a caller change this AudioFile.
         */
        public List<Bookmark> getBookmarks() {
            return bookmarks;
        }

        public void setBookmarks(List<Bookmark> bookmarks) {
            this.bookmarks = bookmarks;
        }

    }

    /**
     * A named point in the audio. Both fields are plain strings taken straight from the JSON.
     */
    public class Bookmark implements Serializable {

        @SerializedName("title")
        @Expose
        private String title;
        /**
         * Stored as text with no parsing or unit conversion; any seeking code must turn it into a
         * time offset itself.
         */
        @SerializedName("start")
        @Expose
        private String start;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getStart() {
            return start;
        }

        public void setStart(String start) {
            this.start = start;
        }

    }

}
