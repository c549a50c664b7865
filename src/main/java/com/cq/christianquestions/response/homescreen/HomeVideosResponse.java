/*
 * Holds the parsed form of the home-screen videos JSON response, mapped through Gson annotations.
 * The response carries an API version, a View and a list of Datum entries. Each Datum may link to
 * one Assets object with an optional AudioFile. Each Datum also holds paging and series strings
 * alongside its content fields. The Datum keys differ from the coming-up and archive entries:
 * dates come without the "_utc" suffix, there is no slug, skip flag or current date, and format,
 * category slug and paging keys are added. Every nested type is a non-static inner class and only
 * stores values.
 */
package com.cq.christianquestions.response.homescreen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Not Serializable, unlike ArchiveResponse, so instances cannot pass through Java serialization.
 */
public class HomeVideosResponse {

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
     * Inner class holding only the "name" string of the "view" object.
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

    /**
     * Media links for a video entry. Each field is null when its key is missing; nothing here
     * derives one URL from another.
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
     * Gson fills bookmarks into an Object, so its runtime type follows the JSON: an array becomes
     * a List and an object becomes a Map. Callers cast only after checking the type.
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
     * One video entry. Gson matches fields by their annotation names, so the order of fields and
     * accessors in this class has no effect on parsing.
     */
    public class Datum {

        @SerializedName("cms_id")
        @Expose
        private Integer cmsId;
        @SerializedName("display_as")
        @Expose
        private String displayAs;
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
        @SerializedName("category")
        @Expose
        private List<String> category = new ArrayList<>();
        @SerializedName("cat_slugs")
        @Expose
        private List<String> catSlugs = new ArrayList<>();

        public String getDisplayAs() {
            return displayAs;
        }

        public void setDisplayAs(String displayAs) {
            this.displayAs = displayAs;
        }

        /**
         * The paging and series accessors sit above their fields, which are declared further down
         * the class.
         */
        public String getPostsPerPage() {
            return postsPerPage;
        }

        public void setPostsPerPage(String postsPerPage) {
            this.postsPerPage = postsPerPage;
        }

        public String getCurrentPageNo() {
            return currentPageNo;
        }

        public void setCurrentPageNo(String currentPageNo) {
            this.currentPageNo = currentPageNo;
        }

        public String getVettedSeriesSlug() {
            return vettedSeriesSlug;
        }

        public void setVettedSeriesSlug(String vettedSeriesSlug) {
            this.vettedSeriesSlug = vettedSeriesSlug;
        }

        @SerializedName("posts_per_page")
        @Expose
        private String postsPerPage;
        @SerializedName("current_page_no")
        @Expose
        private String currentPageNo;
        @SerializedName("vetted_series_slug")
        @Expose
        private String vettedSeriesSlug;

        @SerializedName("assets")
        @Expose
        private Assets assets;

        /**
         * An Integer, so a "cms_id" value outside the int range makes Gson fail for the whole
         * response.
         */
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


        /**
         * Returns the live list; a JSON null or setCatSlugs(null) makes it null.
         */
        public List<String> getCatSlugs() {
            return catSlugs;
        }

        public void setCatSlugs(List<String> catSlugs) {
            this.catSlugs = catSlugs;
        }

        public Assets getAssets() {
            return assets;
        }

        public void setAssets(Assets assets) {
            this.assets = assets;
        }

    }

}
