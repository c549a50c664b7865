package com.cq.christianquestions;

import android.app.Application;
import android.content.ContextWrapper;

import com.cq.christianquestions.webapi.RestClient;
import com.google.firebase.FirebaseApp;
import com.pixplicity.easyprefs.library.Prefs;

/**
 * Sets up what the screens take for granted: the preferences, the REST client's context and
 * Firebase.
 */
public class CQApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        new Prefs.Builder()
                .setContext(this)
                .setMode(ContextWrapper.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .build();
        new RestClient(this);
        FirebaseApp.initializeApp(this);
    }
}
