/*
 * Shows the stored favourite wallpapers in a two-column grid. onCreateView builds the views and
 * the store, then every onResume reloads the list and builds a fresh adapter, so favourites
 * changed on another screen show up when the user comes back. load, createAdapter and open are the
 * hooks FavouriteGifsFragment overrides to show GIFs instead. A tap copies the list into
 * WallpaperStore and opens the detail screen at the tapped index.
 */
package d;

import braroro.godhdwallpaper.hdwallpapers.R;
import braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper.WallPaperDetailsActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FavouritesListAdapter;

import java.util.ArrayList;

import util.CategoryStore;
import util.WallpaperStore;

/**
 * The liked wallpapers, read again from the store each time the tab resumes.
 */
public class FavouriteWallpapersFragment extends Fragment {
    RecyclerView recyclerView;
    TextView emptyView;
    /**
     * Replaced, not refilled, on each resume; the adapter built in the same onResume holds the new
     * list.
     */
    ArrayList items = new ArrayList();
    CategoryStore store;

    public static FavouriteWallpapersFragment newInstance(int tab) {
        return WallpaperListFragment.withTab(new FavouriteWallpapersFragment(), tab);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wall_fragment_list, container, false);
        recyclerView = view.findViewById(R.id.rv_list);
        emptyView = view.findViewById(R.id.tv_empty);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Created here rather than in onResume because onResume needs it and always runs after
        // onCreateView.
        store = new CategoryStore(getActivity());
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reading again on each resume picks up favourites added or removed while another screen
        // was in front.
        items = load();
        recyclerView.setAdapter(createAdapter());
        // The empty message shows only when the store has no favourites of this kind.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Overridden by FavouriteGifsFragment to read the GIF table instead.
     */
    ArrayList load() {
        return store.getWallpaperFavourites();
    }

    RecyclerView.Adapter createAdapter() {
        return new FavouritesListAdapter(getActivity(), items, this::open);
    }

    /**
     * The shared list is refilled with exactly these items in order, so pos points at the tapped
     * wallpaper in it.
     */
    void open(int position) {
        WallpaperStore.wallpapers.clear();
        WallpaperStore.wallpapers.addAll(items);
        startActivity(new Intent(getActivity(), WallPaperDetailsActivity.class).putExtra("pos", position));
    }
}
