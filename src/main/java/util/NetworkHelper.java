/*
 * Bundles helpers that screens call on one instance bound to a Context: a connectivity check,
 * Snackbar messages, compact count formatting and window styling. The static request method needs
 * no instance. setStatusBarColor in applyWindow only takes effect once the window draws system-bar
 * backgrounds, which is the flag that attachWindow adds.
 */
package util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import braroro.godhdwallpaper.hdwallpapers.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import listener.ClickListener;

/**
 * Network state, HTTP requests, messages, number formatting and window styling shared by the
 * screens. Clicks handed to performClick go on to the ClickListener given at construction.
 */
public class NetworkHelper {
    private final Context context;
    /**
     * This is set only by the two-argument constructor, and performClick needs it.
     */
    private ClickListener clickListener;

    public NetworkHelper(Context context) {
        this.context = context;
    }

    public NetworkHelper(Context context, ClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public void showMessage(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * 999 reads "999", 1500 reads "1.5K" and 2000000 reads "2M".
     */
    public String formatCount(double count) {
        String[] units = {"", "K", "M", "B"};
        int unit = 0;
        // The loop divides by 1000 until the value is below 1000 or the last unit, B, is reached.
        // So 5e12 becomes 5000 and reads "5000B".
        while (count >= 1000 && unit < units.length - 1) {
            count /= 1000;
            unit++;
        }
        // This truncates to one decimal instead of rounding: 1999 gives 1.999, then 1.9, so it
        // reads "1.9K".
        double rounded = Math.floor(count * 10) / 10;
        // Whole values lose the decimal, so 2.0 prints as "2", while 1.5 stays "1.5".
        String text = rounded == Math.floor(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
        return text + units[unit];
    }

    /**
     * HTTP GET of url; the body as text, or "" when the request fails.
     */
    public static String request(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Each timeout is 10 seconds. A server that stalls longer raises an exception, which
            // ends in the empty string.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getInputStream throws for HTTP error statuses such as 404, so those also end in the
            // empty string.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
                // The bytes are decoded as UTF-8 only after every chunk has been read. A multibyte
                // character split across two 4096-byte reads therefore stays intact.
                return out.toString("UTF-8");
            } finally {
                // This runs whether the read succeeds or throws, so the connection is released
                // before the outer catch sees any error.
                connection.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A caller cannot tell a failed request from an empty body, since both give "".
            return "";
        }
    }

    public void attachWindow(Window window) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    /**
     * Draws the status bar in the theme's dark primary colour.
     */
    public void applyWindow(Window window) {
        window.setStatusBarColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
    }

    public void performClick(int position, String action) {
        // This forwards to the listener given to the two-argument constructor.
        clickListener.onClick(position, action);
    }
}
