package com.cq.christianquestions.utils;

/**
 * An EventBus event carrying a message such as "refresh_fav_list".
 */
public class MessageEvent {

    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }
}
