package app.lib.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/** The ad settings saved in the app's SharedPreferences. */
public class AdSettings {
    private final SharedPreferences prefs;

    public AdSettings(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The setting saved under key, or null. */
    public String register(String key) {
        return prefs.getString(key, null);
    }
}
