/*
 * Reads and writes booleans in the private SharedPreferences file "app.habit". Every getInstance
 * call builds a new wrapper, so instances share values only through that file; getPreferences
 * hands back the same object.
 */
package app.core.util.tools.helper;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceHelper {
    private final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("app.habit", Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }

    public PreferenceHelper getPreferences() {
        return this;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        // apply updates memory at once and writes to disk in the background, so a following
        // getBoolean already sees the value.
        preferences.edit().putBoolean(key, value).apply();
    }
}
