/*
 * Keeps the server address in the private "settings" preferences file. Until setServerUrl stores a
 * value, reads fall back on the server_url string resource. apply writes to disk in the
 * background, but later reads from the same preferences see the new value at once.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

import braroro.godhdwallpaper.hdwallpapers.R;

/**
 * The app's settings: the address of the wallpaper server.
 */
public class PrefsHelper {
    private static final String KEY_SERVER_URL = "server_url";
    private final Context context;
    private final SharedPreferences prefs;

    public PrefsHelper(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public String getServerUrl() {
        return prefs.getString(KEY_SERVER_URL, context.getString(R.string.server_url));
    }

    public void setServerUrl(String url) {
        prefs.edit().putString(KEY_SERVER_URL, url).apply();
    }
}
