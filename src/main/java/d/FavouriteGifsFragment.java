/*
 * Shows the stored favourite GIFs with the favourites grid of its parent, swapping in the GIF
 * store query, FavouriteAdapter and the GIF detail screen. Taps copy the list into GifCache before
 * the detail screen opens at the tapped index.
 */
package d;

import braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper.wall_GIFsDetailsActivity;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FavouriteAdapter;

import java.util.ArrayList;

import util.GifCache;

/**
 * The liked GIFs, read again from the store each time the tab resumes.
 */
public class FavouriteGifsFragment extends FavouriteWallpapersFragment {

    public static FavouriteGifsFragment newInstance(int tab) {
        return WallpaperListFragment.withTab(new FavouriteGifsFragment(), tab);
    }

    @Override
    ArrayList load() {
        // Returns GIFs in the order they were liked, since the store sorts by rowid.
        return store.getGifFavourites();
    }

    @Override
    RecyclerView.Adapter createAdapter() {
        return new FavouriteAdapter(getActivity(), items, this::open);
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
