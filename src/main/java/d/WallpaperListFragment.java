/*
 * Loads one page at a time from the server into a shared item list and shows it in a two-column
 * grid. onCreateView requests page 1 at once, and EndlessRecyclerListener asks for the next page
 * whenever the footer scrolls into view until an empty page sets endReached. Each result goes
 * through onLoaded, which grows the list and either creates the adapter or updates it. Subclasses
 * change the request, adapter, footer handling and tap target through load, createAdapter,
 * hideFooter and open.
 */
package d;

import braroro.godhdwallpaper.hdwallpapers.R;
import braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper.WallPaperDetailsActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DownloadsAdapter;
import app.wallpaper.task.WallpaperLoadTask;

import g.EndlessRecyclerListener;

import java.util.ArrayList;

import listener.WallpaperListener;

import model.DownloadableWallpaper;

import util.AppConfig;
import util.WallpaperStore;

/**
 * One wallpaper tab (0 latest, 1 popular, 2 top rated): a grid with a loading footer that pages
 * on as its end comes into view. A tap opens the detail screen on the tapped wallpaper.
 */
public class WallpaperListFragment extends Fragment {
    /**
     * Indexed by the "tab" argument, so only tabs 0 to 2 are valid; tab 3 would throw out of
     * bounds in order().
     */
    static final String[] ORDERS = {"latest", "popular", "rated"};
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView emptyView;
    RecyclerView.Adapter adapter;
    /**
     * The adapter is given this same list, so addAll plus a notify is enough to show new items.
     */
    ArrayList items = new ArrayList();
    /**
     * The next page to request; onLoaded raises it only after a non-empty page, so a failed or
     * empty reply is not skipped over.
     */
    int page = 1;
    /**
     * Once true, scroll triggers stop calling load for good, for the life of this fragment
     * instance.
     */
    boolean endReached = false;

    public static WallpaperListFragment newInstance(int tab) {
        return withTab(new WallpaperListFragment(), tab);
    }

    /**
     * Generic so subclasses get their own type back from newInstance without a cast.
     */
    static <F extends Fragment> F withTab(F fragment, int tab) {
        Bundle args = new Bundle();
        args.putInt("tab", tab);
        fragment.setArguments(args);
        return fragment;
    }

    String order() {
        // A fragment built without arguments falls back to index 0, the latest list.
        return ORDERS[getArguments() == null ? 0 : getArguments().getInt("tab")];
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wall_fragment_list, container, false);
        recyclerView = view.findViewById(R.id.rv_list);
        progressBar = view.findViewById(R.id.pb_list);
        emptyView = view.findViewById(R.id.tv_empty);
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        // The footer, one past the last item, spans the whole row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 10 items, positions 0 to 9 take one column each and position 10, the
                // footer, takes both.
                return position == items.size() ? layoutManager.getSpanCount() : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        // The listener's own page number is ignored; load builds its URL from this fragment's page
        // field.
        recyclerView.addOnScrollListener(new EndlessRecyclerListener(layoutManager) {
            @Override
            public void onLoadMore(int next, int totalItemsCount) {
                if (!endReached) {
                    load();
                }
            }
        });
        // The first page is requested here; later pages come only from scroll triggers.
        load();
        return view;
    }

    void load() {
        new WallpaperLoadTask(new WallpaperListener() {
            @Override
            public void onStart() {
                onLoadStart();
            }

            @Override
            public void onWallpapersLoaded(String success, ArrayList<DownloadableWallpaper> list) {
                onLoaded(list);
            }
        }).execute(AppConfig.getBaseUrl(getActivity()) + "api.php?wall_list=" + order() + "&page=" + page);
    }

    void onLoadStart() {
        // The full-screen spinner appears only before anything is shown; later pages rely on the
        // adapter's footer.
        if (items.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * An empty page ends the paging; the first page builds the adapter, later ones notify it.
     */
    void onLoaded(ArrayList list) {
        progressBar.setVisibility(View.GONE);
        if (list.isEmpty()) {
            endReached = true;
        } else {
            page++;
            items.addAll(list);
        }
        // The adapter is created on the first reply even when it is empty, so the empty message
        // and footer state come from one place.
        if (adapter == null) {
            adapter = createAdapter();
            recyclerView.setAdapter(adapter);
        } else if (list.isEmpty()) {
            // Nothing new arrived, so only the footer changes; the items already shown stay as
            // they are.
            hideFooter();
        } else {
            adapter.notifyDataSetChanged();
        }
        // Checked against all loaded items, so an empty later page never hides a grid that already
        // has items.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }

    RecyclerView.Adapter createAdapter() {
        return new DownloadsAdapter(getActivity(), items, this::open);
    }

    /**
     * Assumes the adapter is a DownloadsAdapter; subclasses using another adapter must override
     * this.
     */
    void hideFooter() {
        ((DownloadsAdapter) adapter).hideProgressBar();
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
