/*
 * Stand-in for the EasyPrefs library (com.pixplicity.easyprefs:library), which no registry here
 * serves: the static string preferences the app reads and writes, kept in one SharedPreferences
 * file that the Application names through the builder.
 */
package com.pixplicity.easyprefs.library;

import android.content.Context;
import android.content.SharedPreferences;

public final class Prefs {

    private static SharedPreferences preferences;

    private Prefs() {
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static final class Builder {

        private Context context;
        private String prefsName;
        private int mode = Context.MODE_PRIVATE;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }

        public Builder setPrefsName(String prefsName) {
            this.prefsName = prefsName;
            return this;
        }

        public void build() {
            preferences = context.getSharedPreferences(prefsName, mode);
        }
    }
}
