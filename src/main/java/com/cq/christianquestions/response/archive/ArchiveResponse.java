/*
 * Holds the parsed form of the archive JSON response, mapped through Gson annotations. The outer
 * response carries an API version, a View and a list of Datum entries. Each Datum may link to one
 * Assets object, which may link to one AudioFile, which holds a list of Bookmark entries. Every
 * type here only stores values: nothing is parsed, checked or computed, so callers must handle
 * nulls and date strings themselves. Each type implements Serializable, so a whole response tree
 * can be passed through Java serialization.
 */
package com.cq.christianquestions.response.archive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level result of the archive request. It has an implicit public no-argument constructor, so
 * Gson runs the field initializers and then overwrites only the keys that are present in the JSON.
 */
public class ArchiveResponse implements Serializable {

    @SerializedName("apiVersion")
    @Expose
    private String apiVersion;
    @SerializedName("view")
    @Expose
    private View view;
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

    /**
     * Returns the stored list itself, not a copy, so changes made by callers show up in this
     * response.
     */
    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * Non-static inner class, unlike the other nested types here: every View instance holds a
     * reference to its enclosing ArchiveResponse, and Java serialization of a View also writes
     * that response.
     */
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
     * One archive entry. It is static nested, so it can be created and deserialized without an
     * enclosing ArchiveResponse.
     */
    public static class Datum implements Serializable {

        @SerializedName("cms_id")
        @Expose
        private Long cmsId;
        @SerializedName("display_as")
        @Expose
        private String displayAs;
        @SerializedName("skip_future")
        @Expose
        private Boolean skipFuture;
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
        @SerializedName("category")
        @Expose
        private List<String> category = new ArrayList<>();


        @SerializedName("assets")
        @Expose
        private Assets assets;

        public Long getCmsId() {
            return cmsId;
        }

        public void setCmsId(Long cmsId) {
            this.cmsId = cmsId;
        }

        public String getDisplayAs() {
            return displayAs;
        }

        public void setDisplayAs(String displayAs) {
            this.displayAs = displayAs;
        }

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
     * Audio details of an entry, reached through Assets.getAudioFile().
     */
    public static class AudioFile implements Serializable {

        @SerializedName("audio_file_url")
        @Expose
        private String audioFileUrl;
        @SerializedName("bookmarks")
        @Expose
        private List<Bookmark> bookmarks = new ArrayList<>();

        public String getAudioFileUrl() {
            return audioFileUrl;
        }

        public void setAudioFileUrl(String audioFileUrl) {
            this.audioFileUrl = audioFileUrl;
        }

        public List<Bookmark> getBookmarks() {
            return bookmarks;
        }

        public void setBookmarks(List<Bookmark> bookmarks) {
            this.bookmarks = bookmarks;
        }

    }

    /**
     * Media links of an entry. Any of the URLs, the YouTube id or the audio file may be null if
     * the key is missing.
     */
    public static class Assets implements Serializable {

        @SerializedName("featured_image_url")
        @Expose
        private String featuredImageUrl;
        /**
         * Field and accessors keep the underscore spelling, so callers use
         * getCqrewind_summary_url() here but getCqrewindSummaryUrl() in the homescreen responses.
         * The JSON key is the same in both.
         */
        @SerializedName("cqrewind_summary_url")
        @Expose
        private String cqrewind_summary_url;
        @SerializedName("cqrewind_full_url")
        @Expose
        private String cqrewindFullUrl;
        @SerializedName("youtube_id")
        @Expose
        private String youtubeId;
        @SerializedName("audio_file")
        @Expose
        private AudioFile audioFile;

        public String getCqrewind_summary_url() {
            return cqrewind_summary_url;
        }

        public void setCqrewind_summary_url(String cqrewind_summary_url) {
            this.cqrewind_summary_url = cqrewind_summary_url;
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

        public AudioFile getAudioFile() {
            return audioFile;
        }

        public void setAudioFile(AudioFile audioFile) {
            this.audioFile = audioFile;
        }

    }
    /**
     * One titled point inside an audio file's bookmark list.
     */
    public static class Bookmark implements Serializable {

        @SerializedName("title")
        @Expose
        private String title;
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
