package fragments;

import d.WallpaperListFragment;

/**
 * The drawer's god page: the latest wallpapers (the first wallpaper tab).
 */
public class GodFragment extends WallpaperListFragment {
}
