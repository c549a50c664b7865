/*
 * Holds the parsed form of the "coming up" JSON response for the home screen, mapped through Gson
 * annotations. The response holds an API version, a View and a list of Datum entries. Each Datum
 * may link to one Assets object, which may hold one AudioFile. All nested types are non-static
 * inner classes, so each instance is tied to an enclosing ComingUpResponse. Beyond the JSON
 * fields, each Datum carries a reminder flag that callers can set after parsing.
 */
package com.cq.christianquestions.response.homescreen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike ArchiveResponse, neither this class nor its nested types implement Serializable, so it
 * cannot go through Java serialization.
 */
public class ComingUpResponse {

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

    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }

    /**
     * Inner class: a caller creating one directly has to write response.new AudioFile().
     */
    public class AudioFile {

        @SerializedName("audio_file_url")
        @Expose
        private String audioFileUrl;
        @SerializedName("bookmarks")
        @Expose
        private Object bookmarks;

        public String getAudioFileUrl() {
            return audioFileUrl;
        }

        public void setAudioFileUrl(String audioFileUrl) {
            this.audioFileUrl = audioFileUrl;
        }

        public Object getBookmarks() {
            return bookmarks;
        }

        public void setBookmarks(Object bookmarks) {
            this.bookmarks = bookmarks;
        }

    }


    /**
     * Media links of an upcoming entry, with the same JSON keys as the archive Assets, but with
     * camel-case accessor names.
     */
    public class Assets {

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
     * One upcoming entry. It has the same JSON keys as the archive Datum, plus the reminder flag.
     */
    public class Datum {

        @SerializedName("cms_id")
        @Expose
        private Integer cmsId;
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


        /**
         * Primitive flag, false unless the JSON carries "isReminderSet" as true or setReminderSet
         * changes it after parsing.
         */
        @SerializedName("isReminderSet")
        @Expose
        private boolean isReminderSet;

        /**
         * Accessor names follow the JavaBean boolean style (isReminderSet and setReminderSet)
         * rather than repeating the field name.
         */
        public boolean isReminderSet() {
            return isReminderSet;
        }

        public void setReminderSet(boolean reminderSet) {
            isReminderSet = reminderSet;
        }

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
     * Carries only the "name" value of the response's "view" object.
     */
    public class View {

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

}
