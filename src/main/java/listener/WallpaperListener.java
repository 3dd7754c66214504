/*
 * Callbacks for one wallpaper page load: onStart first, then the page's list.
 */
package listener;

import java.util.ArrayList;

import model.DownloadableWallpaper;

public interface WallpaperListener {
    void onStart();

    void onWallpapersLoaded(String success, ArrayList<DownloadableWallpaper> wallpapers);
}
