/*
 * Reuses the paging, footer and empty handling of WallpaperListFragment for GIFs by swapping four
 * hooks: load asks for the GIF list of this tab's order and page, createAdapter and hideFooter
 * work with WallpaperAdapter, and open fills GifCache before starting the GIF detail screen.
 * Results flow through the inherited onLoadStart and onLoaded, which advance page and end the
 * paging.
 */
package d;

import braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper.wall_GIFsDetailsActivity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.WallpaperAdapter;
import app.wallpaper.task.GifLoadTask;

import java.util.ArrayList;

import listener.GifListener;

import model.GifItem;

import util.AppConfig;
import util.GifCache;

/**
 * One GIF tab (0 latest, 1 popular, 2 top rated), paged like the wallpaper tabs.
 */
public class GifFragment extends WallpaperListFragment {

    public static GifFragment newInstance(int tab) {
        return withTab(new GifFragment(), tab);
    }

    @Override
    void load() {
        // The listener only forwards to the inherited handlers, so page counting and end detection
        // stay in WallpaperListFragment.
        new GifLoadTask(new GifListener() {
            @Override
            public void onStart() {
                onLoadStart();
            }

            @Override
            public void onGifsLoaded(String success, ArrayList<GifItem> list) {
                onLoaded(list);
            }
        }).execute(AppConfig.getBaseUrl(getActivity()) + "api.php?gif_list=" + order() + "&page=" + page);
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        // The base hideFooter casts to DownloadsAdapter, so a different adapter here needs the
        // hideFooter override below.
        return new WallpaperAdapter(getActivity(), items, this::open);
    }

    @Override
    void hideFooter() {
        ((WallpaperAdapter) adapter).hideProgressBar();
    }

    @Override
    void open(int position) {
        // The shared cache is refilled with exactly these items in order, so pos points at the
        // tapped GIF in it.
        GifCache.items.clear();
        GifCache.items.addAll(items);
        startActivity(new Intent(getActivity(), wall_GIFsDetailsActivity.class).putExtra("pos", position));
    }
}
