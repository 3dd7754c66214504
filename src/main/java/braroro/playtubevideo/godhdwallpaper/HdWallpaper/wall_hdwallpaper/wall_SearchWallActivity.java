/*
 * Shows wallpaper search results for the static Constants.searchText in a two-column grid. When
 * the connection check passes, a WallpaperLoadTask requests the server's api.php: onStart clears
 * the list and shows the progress bar, and onWallpapersLoaded appends the results and builds the
 * adapter. Offline, the adapter is built over the empty list and the empty message appears.
 * Tapping an item goes from the adapter through windowHelper.performClick to clickListener, which
 * copies the results into WallpaperStore.wallpapers and opens WallPaperDetailsActivity.
 */
package braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper;

import braroro.godhdwallpaper.hdwallpapers.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FavouritesListAdapter;
import app.wallpaper.task.WallpaperLoadTask;

import listener.ClickListener;
import listener.OnItemClickListener;
import listener.WallpaperListener;

import util.AppConfig;
import util.Constants;
import util.WallpaperStore;

import java.util.ArrayList;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

public class wall_SearchWallActivity extends androidx.appcompat.app.AppCompatActivity {


    /**
     * Taken from AppConfig in onCreate and used as the prefix of the search URL.
     */
    String baseUrl;

    /**
     * The adapter is built over this list, and clickListener copies it into
     * WallpaperStore.wallpapers before opening details.
     */
    ArrayList items;
    WallpaperLoadTask loader;
    ProgressBar progressBar;
    TextView emptyView;
    util.NetworkHelper windowHelper;
    Toolbar toolbar;
    RecyclerView recyclerView;
    GridLayoutManager layoutManager;
    FavouritesListAdapter adapter;
    ClickListener clickListener;
    /**
     * Becomes true in loadWallpapers when no connection is found.
     */
    Boolean offline = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wall_activity_wall_by_cat);
        baseUrl = AppConfig.getBaseUrl(this);


        // Copies the current results into the shared WallpaperStore.wallpapers before opening
        // details, so that "pos" indexes that list. Clearing first drops entries left by other
        // screens.
        clickListener = new ClickListener() {
            @Override
            public void onClick(int position, String object) {
                Intent intent = new Intent(wall_SearchWallActivity.this, WallPaperDetailsActivity.class);
                intent.putExtra("pos", position);
                WallpaperStore.wallpapers.clear();
                WallpaperStore.wallpapers.addAll(items);
                startActivity(intent);

            }
        };

        // Built with clickListener, so performClick from the adapter's item listener opens the
        // detail screen.
        windowHelper = new util.NetworkHelper(this, clickListener);

        windowHelper.attachWindow(getWindow());
        windowHelper.applyWindow(getWindow());


        toolbar = findViewById(R.id.toolbar_wall_by_cat);
        // The search text is used as the toolbar title.
        toolbar.setTitle(Constants.searchText);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        LinearLayout adContainer = findViewById(R.id.ll_ad_search);

        items = new ArrayList();

        progressBar = findViewById(R.id.pb_wallcat);
        emptyView = findViewById(R.id.tv_empty_wallcat);

        recyclerView = findViewById(R.id.rv_wall_by_cat);
        recyclerView.setHasFixedSize(true);
        // A grid with two columns.
        layoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(layoutManager);


        loadWallpapers();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void loadWallpapers() {


        // The fetch runs only when the helper reports a connection.
        if (windowHelper.isConnected()) {
            loader = new WallpaperLoadTask(new WallpaperListener() {

                @Override
                public void onStart() {

                    // Drops previous results and hides the grid and the empty message while
                    // loading.
                    items.clear();
                    recyclerView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);


                }

                @Override
                public void onWallpapersLoaded(String output, ArrayList DataAdapters_Details) {
                    // Appends to the list cleared in onStart, hides the progress bar and builds a
                    // new adapter.
                    items.addAll(DataAdapters_Details);
                    progressBar.setVisibility(View.INVISIBLE);
                    setupAdapter();
                }
            });

            // The text is escaped, for example "blue & sky" gives
            // "<baseUrl>api.php?search_text=blue%20%26%20sky".
            loader.execute(baseUrl + "api.php" + "?search_text=" + Uri.encode(Constants.searchText));

        } else {
            // Builds the adapter over the empty list, so the empty message is shown.
            setupAdapter();
            offline = true;
            progressBar.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Zero items shows the empty message and hides the grid; one or more shows the grid.
     */
    private void updateEmptyState() {
        if (items.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }


    /**
     * Creates a new adapter over items on each call and wraps it in a slide-in animation, then
     * updates the empty state.
     */
    public void setupAdapter() {
        adapter = new FavouritesListAdapter(this, items,  new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Forwards the position to clickListener through the helper, where it becomes the
                // "pos" extra.
                windowHelper.performClick(position, "");

            }


        });

        AnimationAdapter swingRightInAnimationAdapter = new SlideInRightAnimationAdapter(adapter);
        // Only each item's first appearance animates: a 500 ms slide with overshoot tension 0.9.
        swingRightInAnimationAdapter.setFirstOnly(true);
        swingRightInAnimationAdapter.setDuration(500);
        swingRightInAnimationAdapter.setInterpolator(new OvershootInterpolator(.9f));
        recyclerView.setAdapter(swingRightInAnimationAdapter);

        updateEmptyState();
    }
}
