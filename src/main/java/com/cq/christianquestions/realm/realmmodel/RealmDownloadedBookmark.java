/*
 * Realm-persisted bookmark holding a title and a start time, both kept as plain strings, for
 * entries in a downloaded program's bookmark list.
 */
package com.cq.christianquestions.realm.realmmodel;

import io.realm.RealmObject;

public class RealmDownloadedBookmark extends RealmObject {
    private String title;
    private String startTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
