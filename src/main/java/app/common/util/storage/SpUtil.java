/*
 * Stores boolean flags in the private "early_education" preferences through one shared instance;
 * each call fetches the preferences from AppUtils' context, so AppUtils.init must have run first.
 */
package app.common.util.storage;

import android.content.SharedPreferences;

import app.util.AppUtils;

/**
 * The app's stored flags, in its shared preferences.
 */
public class SpUtil {

    private static final SpUtil INSTANCE = new SpUtil();

    public static SpUtil getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return AppUtils.getContext().getSharedPreferences("early_education", 0);
    }

    public void put(String key, boolean value) {
        // apply writes the change to disk in the background.
        preferences().edit().putBoolean(key, value).apply();
    }

    public boolean get(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }
}
