/*
 * A static list that the opening screen fills and the wallpaper detail screen reads by position.
 */
package util;

import java.util.ArrayList;

import model.DownloadableWallpaper;

/**
 * The list the wallpaper detail screen pages through; filled by the screen that opens it.
 */
public class WallpaperStore {
    public static ArrayList<DownloadableWallpaper> wallpapers = new ArrayList<>();
}
