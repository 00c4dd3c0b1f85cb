package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences. The rate dialog sets preferences before it reads or writes any
 * value; the editor stores the application context here.
 */
public class PreferenceHelper {
    public static Context context;
    public static SharedPreferences preferences;

    public static boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
