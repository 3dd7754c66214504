/*
 * Holds static values shared across screens and builds the base address for server requests from
 * the saved settings.
 */
package util;

import android.content.Context;

/**
 * Server address and store links.
 */
public class AppConfig {
    public static String moreAppsUrl = "https://play.google.com/store/apps/developer?id=Example+Studio";
    /**
     * A static flag shared by all screens; it starts false each time the process starts.
     */
    public static boolean adLoadFailed = false;

    /**
     * The server address from the settings; callers append "api.php?..." to it.
     */
    public static String getBaseUrl(Context context) {
        // A new PrefsHelper on each call means an address saved in the settings takes effect on
        // the very next request.
        return new PrefsHelper(context).getServerUrl();
    }
}
