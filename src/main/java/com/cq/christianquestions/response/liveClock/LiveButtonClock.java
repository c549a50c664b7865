/*
 * Holds a live-status reply as two strings, which Gson fills from the JSON keys live_status and
 * remaining_time.
 */
package com.cq.christianquestions.response.liveClock;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveButtonClock {

    @SerializedName("live_status")
    @Expose
    private String live_status;

    /**
     * The value is kept as text, so a caller that needs a number must parse it.
     */
    @SerializedName("remaining_time")
    @Expose
    private String remaining_time;


    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }

    public String getRemaining_time() {
        return remaining_time;
    }

    public void setRemaining_time(String remaining_time) {
        this.remaining_time = remaining_time;
    }
}
