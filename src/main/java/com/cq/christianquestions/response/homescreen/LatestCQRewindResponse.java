/*
 * Maps the JSON reply for the latest CQ Rewind items onto plain Java objects: a top-level
 * apiVersion string, a View holding a name, and a data list of Datum entries. Each Datum carries
 * item metadata plus an Assets object with two URL strings. The classes hold no logic. Gson fills
 * each field from the JSON key named in its @SerializedName, and callers read the values back
 * through the getters. View, Datum and Assets are non-static inner classes, so each instance is
 * tied to an enclosing LatestCQRewindResponse.
 */
package com.cq.christianquestions.response.homescreen;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Neither this class nor its nested classes implement Serializable, unlike the other two response
 * types here, so these objects cannot go through Java object serialization.
 */
public class LatestCQRewindResponse {

        /**
         * Kept as the raw string from the reply; nothing in this class parses, checks or compares
         * it.
         */
        @SerializedName("apiVersion")
        @Expose
        private String apiVersion;
        @SerializedName("view")
        @Expose
        private View view;
        /**
         * Starts as an empty list, so a freshly constructed object can be iterated before any data
         * arrives; setData replaces the reference and may set it to null.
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

        /**
         * Returns the stored list itself, not a copy, so anything a caller adds or removes changes
         * this response.
         */
        public List<Datum> getData() {
            return data;
        }

        public void setData(List<Datum> data) {
            this.data = data;
        }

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
         * One item in the data array; every field stays null until the matching JSON key is read
         * or its setter is called.
         */
        public class Datum {

            @SerializedName("display_as")
            @Expose
            private String displayAs;
            /**
             * Boxed Integer rather than int, so a missing key leaves null instead of 0; unboxing
             * it unchecked throws NullPointerException. For example, "cms_id": 42 gives 42.
             */
            @SerializedName("cms_id")
            @Expose
            private Integer cmsId;
            /**
             * Both date fields are kept as the server's text with no parsing here, so callers must
             * parse them and handle the server's format themselves.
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
             * Same list rules as data: it starts empty, the getter hands out the live list, and
             * the setter may replace it with null.
             */
            @SerializedName("category")
            @Expose
            private List<String> category = new ArrayList<>();

            /**
             * Null when the reply has no "assets" object, so it must be null-checked before
             * reading a URL through it.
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
         * Holds only two URL strings for a rewind item; there are no video or audio fields here,
         * unlike the Assets types in the other responses.
         */
        public class Assets {

            @SerializedName("featured_image_url")
            @Expose
            private String featuredImageUrl;
            @SerializedName("cqrewind_full_url")
            @Expose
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
        }

}
