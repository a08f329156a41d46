package prefs;

import android.content.SharedPreferences;

/** Small writes to shared preferences. */
public final class PreferenceUtils {
    private PreferenceUtils() {
    }

    /** Stores the flag at once (apply). */
    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
