/*
 * Holds one string, filled from the JSON key "link"; @Expose keeps it in when Gson is built to
 * skip fields without that annotation.
 */
package com.cq.christianquestions.response.archive;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for android_streamlink.php: the live stream's address.
 */
public class LiveLinkResponse {

    @SerializedName("link")
    @Expose
    private String link;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
