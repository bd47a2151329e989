package Utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences. A string never saved reads as null, a boolean as false.
 */
public class LoginPreferenceManager {

    private static final String PREFERENCES = "VoiceRecorderPreferences";
    /** The rate the recorder uses until one is chosen in SampleRateDialogue. */
    private static final int DEFAULT_SAMPLE_RATE = 44100;

    private static SharedPreferences get(Context context) {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public static void SaveStringData(Context context, String key, String value) {
        get(context).edit().putString(key, value).apply();
    }

    public static String GetStringData(Context context, String key) {
        return get(context).getString(key, null);
    }

    public static void SavebooleanData(Context context, String key, boolean value) {
        get(context).edit().putBoolean(key, value).apply();
    }

    public static boolean GetbooleanData(Context context, String key) {
        return get(context).getBoolean(key, false);
    }

    public static void SaveSampleRate(Context context, String key, int value) {
        get(context).edit().putInt(key, value).apply();
    }

    public static int GetSampleRate(Context context, String key) {
        return get(context).getInt(key, DEFAULT_SAMPLE_RATE);
    }
}
