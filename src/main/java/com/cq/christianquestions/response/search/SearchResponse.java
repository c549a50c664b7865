/*
 * Maps a JSON search reply onto plain Java objects for Gson. The top level holds an API version
 * string, a View carrying a name, and a list of Datum results. Each Datum may carry a WpItem with
 * content metadata, whose Assets hold media URLs and an AudioFile whose Bookmarks pair a start
 * with a title. Each field is bound to its JSON key by @SerializedName, so a Java field can be
 * renamed without changing what it reads, while editing an annotation string changes which key it
 * binds to. Every method reads or writes exactly one field and nothing checks values, so callers
 * must expect nulls anywhere in the tree.
 */
package com.cq.christianquestions.response.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SearchResponse {

    @SerializedName("apiVersion")
    @Expose
    private String apiVersion;
    @SerializedName("view")
    @Expose
    private View view;
    /**
     * The initializer gives an empty list to an object built with new, but setData accepts any
     * list, including null, so the empty default is not guaranteed.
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

    /**
     * Returns the stored list itself rather than a copy, so a caller that adds or removes results
     * changes this response.
     */
    public List<Datum> getData() {
        return data;
    }

    public void setData(List<Datum> data) {
        this.data = data;
    }


    /**
     * A non-static inner class, so building one with new needs an enclosing SearchResponse
     * instance (outer.new Assets()).
     */
    public class Assets {

        /**
         * These two URL fields keep snake_case Java names, so their accessors are
         * getCqrewind_summary_url and getCqrewind_full_url, unlike VideoArchiveResponse.Assets,
         * which binds the same JSON keys through getCqrewindSummaryUrl and getCqrewindFullUrl.
         */
        @SerializedName("cqrewind_summary_url")
        @Expose
        private String cqrewind_summary_url;
        @SerializedName("cqrewind_full_url")
        @Expose
        private String cqrewind_full_url;



        @SerializedName("featured_image_url")
        @Expose
        private String featuredImageUrl;
        /**
         * A nested object rather than a URL string; it stays null when the reply has no audio_file
         * object.
         */
        @SerializedName("audio_file")
        @Expose
        private AudioFile audioFile;
        @SerializedName("youtube_id")
        @Expose
        private String youtubeId;



        public String getCqrewind_summary_url() {
            return cqrewind_summary_url;
        }

        public void setCqrewind_summary_url(String cqrewind_summary_url) {
            this.cqrewind_summary_url = cqrewind_summary_url;
        }

        public String getCqrewind_full_url() {
            return cqrewind_full_url;
        }

        public void setCqrewind_full_url(String cqrewind_full_url) {
            this.cqrewind_full_url = cqrewind_full_url;
        }





        public String getFeaturedImageUrl() {
            return featuredImageUrl;
        }

        public void setFeaturedImageUrl(String featuredImageUrl) {
            this.featuredImageUrl = featuredImageUrl;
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
     * Here bookmarks is a typed List<Bookmark>, whereas VideoArchiveResponse.AudioFile declares
     * the same JSON key as Object, so code that moves audio data between the two responses must
     * convert it.
     */
    public class AudioFile {

        @SerializedName("audio_file_url")
        @Expose
        private String audioFileUrl;
        /**
         * Like data above, the empty-list initializer can be replaced by setBookmarks with any
         * list or with null, and getBookmarks returns the stored list, not a copy.
         */
        @SerializedName("bookmarks")
        @Expose
        private List<Bookmark> bookmarks = new ArrayList<Bookmark>();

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
     * The only nested type in this file that is static and Serializable, so a Bookmark can be
     * created without a SearchResponse and written with Java object serialization on its own.
     */
    public static class Bookmark implements Serializable{

        /**
         * The start position is held as text in whatever form the reply sends; nothing here parses
         * or validates it, so a caller needing a time value must convert it.
         */
        @SerializedName("start")
        @Expose
        private String start;
        @SerializedName("title")
        @Expose
        private String title;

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


    /**
     * One search hit. display_as and the two serp_type values are free strings with no fixed set
     * of values here, so any branching on them must compare strings and handle null.
     */
    public class Datum {

        @SerializedName("display_as")
        @Expose
        private String displayAs;
        @SerializedName("serp_type_general")
        @Expose
        private String serpTypeGeneral;
        @SerializedName("serp_type_specific")
        @Expose
        private String serpTypeSpecific;
        @SerializedName("title")
        @Expose
        private String title;
        /**
         * Stored exactly as received; nothing in this class strips or escapes its content.
         */
        @SerializedName("htmlSnippet")
        @Expose
        private String htmlSnippet;
        @SerializedName("link")
        @Expose
        private String link;
        /**
         * Datum and WpItem each have their own slug field, and no code here keeps the two equal.
         */
        @SerializedName("slug")
        @Expose
        private String slug;
        /**
         * Null when the hit has no wp_item object, so callers must check it before reading
         * metadata or assets.
         */
        @SerializedName("wp_item")
        @Expose
        private WpItem wpItem;


        public String getDisplayAs() {
            return displayAs;
        }

        public void setDisplayAs(String displayAs) {
            this.displayAs = displayAs;
        }

        public String getSerpTypeGeneral() {
            return serpTypeGeneral;
        }

        public void setSerpTypeGeneral(String serpTypeGeneral) {
            this.serpTypeGeneral = serpTypeGeneral;
        }

        public String getSerpTypeSpecific() {
            return serpTypeSpecific;
        }

        public void setSerpTypeSpecific(String serpTypeSpecific) {
            this.serpTypeSpecific = serpTypeSpecific;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getHtmlSnippet() {
            return htmlSnippet;
        }

        public void setHtmlSnippet(String htmlSnippet) {
            this.htmlSnippet = htmlSnippet;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getSlug() {
            return slug;
        }

        public void setSlug(String slug) {
            this.slug = slug;
        }

        public WpItem getWpItem() {
            return wpItem;
        }

        public void setWpItem(WpItem wpItem) {
            this.wpItem = wpItem;
        }


    }
    public class WpItem {

        /**
         * A primitive long, so a missing key or a JSON null leaves it at 0, and a 0 here cannot be
         * told apart from a missing id.
         */
        @SerializedName("cms_id")
        @Expose
        private long cmsId;
        @SerializedName("display_as")
        @Expose
        private String displayAs;
        /**
         * A boxed Boolean that is null when the key is absent; writing if (item.getSkipFuture())
         * unboxes it and throws NullPointerException in that case, while
         * Boolean.TRUE.equals(item.getSkipFuture()) treats null as false.
         */
        @SerializedName("skip_future")
        @Expose
        private Boolean skipFuture;
        /**
         * All date values in this class are plain strings; nothing here parses them or checks
         * their format.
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
         * The initializer does not survive setCategory(null), and getCategory hands out the stored
         * list itself, so changes the caller makes affect this item.
         */
        @SerializedName("category")
        @Expose
        private List<String> category = new ArrayList<String>();
        /**
         * Null when the reply has no assets object, and each media field inside it can be null on
         * its own.
         */
        @SerializedName("assets")
        @Expose
        private Assets assets;

        public long getCmsId() {
            return cmsId;
        }

        public void setCmsId(long cmsId) {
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
     * A separate class from VideoArchiveResponse.View even though both bind a single name key; the
     * two are not interchangeable types.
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
