package com.cq.christianquestions.realm;

import android.app.Activity;

import com.cq.christianquestions.realm.realmmodel.RealmDownloadedList;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * One shared holder of the default Realm, built on the first with() call and reused by every later
 * one.
 */
public class RealmController {

    private static RealmController instance;
    private final Realm realm;

    private RealmController() {
        realm = Realm.getDefaultInstance();
    }

    public static RealmController with(Activity activity) {
        if (instance == null) {
            instance = new RealmController();
        }
        return instance;
    }

    /**
     * Brings the held Realm up to date with writes made through other instances.
     */
    public void refresh() {
        realm.refresh();
    }

    /**
     * Every stored RealmDownloadedList, as live results.
     */
    public RealmResults<RealmDownloadedList> getRealmDownloadedList() {
        return realm.where(RealmDownloadedList.class).findAll();
    }
}
