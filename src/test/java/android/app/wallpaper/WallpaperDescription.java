package android.app.wallpaper;

/**
 * Empty stand-in for an SDK 36 class: Robolectric's ShadowWallpaperManager names it in its
 * methods, and the SDK 35 framework jar lacks it, so WallpaperManager cannot load without it.
 */
public final class WallpaperDescription {
}
