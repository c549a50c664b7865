/*
 * Maps a JSON video-archive reply onto Java objects for Gson, with the same top-level shape as the
 * search reply: an API version, a View with a name, and a list of Datum entries. Each Datum holds
 * paging values, dates, text and categories, plus Assets that point to media URLs and an
 * AudioFile. Every type here implements Serializable, so the whole tree can pass through Java
 * object serialization as well as JSON. The accessors only read or write fields, and no value is
 * checked.
 */
package com.cq.christianquestions.response.videoarchive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * No serialVersionUID is declared in this file, so the JVM computes one from each class's shape,
 * and adding or removing a field stops earlier serialized bytes from being read back.
 */
public class VideoArchiveResponse implements Serializable {

    @SerializedName("apiVersion")
    @Expose
    private String apiVersion;
    @SerializedName("view")
    @Expose
    private View view;
    /**
     * The empty-list initializer holds only until setData replaces it; the getter returns this
     * same list, not a copy.
     */
    @SerializedName("data")
    @Expose
    private List<Datum> data = new ArrayList<Datum>();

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
     * A non-static inner class: it needs an enclosing VideoArchiveResponse to be created with new,
     * and serializing a View also writes that enclosing object through its hidden outer reference.
     */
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
     * Static, so an entry can be created as new VideoArchiveResponse.Datum() and serialized
     * without its parent response.
     */
    public static class Datum implements Serializable{

        /**
         * A boxed Integer, unlike the primitive long used for cms_id in SearchResponse.WpItem, so
         * a missing id stays null here, and assigning it to an int throws NullPointerException.
         */
        @SerializedName("cms_id")
        @Expose
        private Integer cmsId;
        @SerializedName("display_as")
        @Expose
        private String displayAs;
        /**
         * The paging values are held as text, so a caller must parse them: Integer.parseInt("10")
         * gives 10, but null or a non-numeric string throws NumberFormatException.
         */
        @SerializedName("posts_per_page")
        @Expose
        private String postsPerPage;
        @SerializedName("current_page_no")
        @Expose
        private String currentPageNo;
        @SerializedName("vetted_series_slug")
        @Expose
        private String vettedSeriesSlug;
        /**
         * Three separate date strings are kept here (publish date, airdate and UTC airdate); no
         * code relates them or checks their format.
         */
        @SerializedName("cms_publish_date")
        @Expose
        private String cmsPublishDate;
        @SerializedName("program_airdate")
        @Expose
        private String programAirdate;
        @SerializedName("program_airdate_utc")
        @Expose
        private String programAirdateUtc;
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
         * category and catSlugs are independent lists; nothing keeps them the same length or their
         * entries in matching order.
         */
        @SerializedName("category")
        @Expose
        private List<String> category = new ArrayList<String>();
        @SerializedName("cat_slugs")
        @Expose
        private List<String> catSlugs = new ArrayList<String>();
        /**
         * Null when the entry has no assets object, so callers must check it before reading URLs.
         */
        @SerializedName("assets")
        @Expose
        private Assets assets;

        public String getProgramAirdateUtc() {
            return programAirdateUtc;
        }

        public void setProgramAirdateUtc(String programAirdateUtc) {
            this.programAirdateUtc = programAirdateUtc;
        }

        public String getDisplayAs() {
            return displayAs;
        }

        public void setDisplayAs(String displayAs) {
            this.displayAs = displayAs;
        }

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

    /**
     * Binds the same JSON keys as SearchResponse.Assets but with camelCase Java fields, so the
     * same reply maps onto both classes through different accessor names.
     */
    public static class Assets implements Serializable{

        @SerializedName("cqrewind_full_url")
        @Expose
        private String cqrewindFullUrl;
        @SerializedName("cqrewind_summary_url")
        @Expose
        private String cqrewindSummaryUrl;
        @SerializedName("featured_image_url")
        @Expose
        private String featuredImageUrl;
        @SerializedName("audio_file")
        @Expose
        private AudioFile audioFile;
        @SerializedName("youtube_id")
        @Expose
        private String youtubeId;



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

    public static class AudioFile implements Serializable{

        @SerializedName("audio_file_url")
        @Expose
        private String audioFileUrl;
        /**
         * Declared as Object, so Gson fills it with whatever generic value matches the JSON (a
         * list, a map, a string, a number, a boolean or null), and callers must check the runtime
         * type before using it.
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
         * The value can be any object type, and Java serialization of this AudioFile fails with
         * NotSerializableException if that object is not Serializable.
         */
        public Object getBookmarks() {
            return bookmarks;
        }

        public void setBookmarks(Object bookmarks) {
            this.bookmarks = bookmarks;
        }

    }
}
