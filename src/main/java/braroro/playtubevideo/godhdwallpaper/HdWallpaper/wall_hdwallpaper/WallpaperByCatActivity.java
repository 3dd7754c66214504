/*
 * Shows a two-column grid of wallpapers for one category, passed in through the "cid" and "cname"
 * extras, and loads more pages as the user scrolls. When online, each page is fetched with
 * WallpaperLoadTask. Results are appended to the wallpapers list, written into the "catlist" cache
 * in CategoryStore, and pushed to the grid through refreshAdapter. When offline, the cached list
 * for the category is shown and paging stops. endReached, loading and page are the state shared
 * between the load callback, the scroll listener and refreshAdapter. A tap copies the list into
 * WallpaperStore and opens the detail screen.
 */
package braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper;

import braroro.godhdwallpaper.hdwallpapers.R;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.DownloadsAdapter;

import app.wallpaper.task.WallpaperLoadTask;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import listener.OnItemClickListener;
import listener.ClickListener;
import listener.WallpaperListener;

import model.DownloadableWallpaper;

import util.AppConfig;
import util.CategoryStore;
import g.EndlessRecyclerListener;
import util.NetworkHelper;
import util.WallpaperStore;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

import java.util.ArrayList;

public class WallpaperByCatActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    TextView emptyView;
    GridLayoutManager layoutManager;
    DownloadsAdapter adapter;
    ProgressBar progressBar;
    Toolbar toolbar;

    /**
     * The wallpapers on screen, in load order. Online results are appended to it, while the
     * offline path replaces the whole list with the cached one.
     */
    ArrayList wallpapers;
    NetworkHelper windowHelper;
    CategoryStore store;
    Boolean endReached;
    /**
     * The chained assignment starts both flags at false. endReached stops further page requests,
     * and loading switches refreshAdapter from building a new adapter to notifying the existing
     * one.
     */
    Boolean loading = endReached = Boolean.FALSE;

    String baseUrl, categoryId, categoryName;
    ClickListener itemClickListener;
    WallpaperLoadTask wallpaperLoader;

    /**
     * The next server page to request. It starts at 1 and advances only after a non-empty batch,
     * so an empty reply never skips a page.
     */
    int page = 1;

    /**
     * Same banner setup as the other screens: AdMob first, and an Audience Network banner if the
     * AdMob request fails.
     */
    private void loadBannerAd(){
        final LinearLayout adContainer = findViewById(R.id.ll_ad);

        final BaseAdView adView = new com.google.android.gms.ads.AdView(this);
        adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
        adView.setAdUnitId(getResources().getString(R.string.adunit_banner_id));
        adContainer.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                super.onAdFailedToLoad(error);
                // Replace the failed banner with an Audience Network banner
                adContainer.removeAllViews();

                AdView adView1 = new AdView(WallpaperByCatActivity.this,getResources().getString(R.string.fb_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
                adContainer.addView(adView1);
                adView1.loadAd();

            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        });

    }

    /**
     * Needs windowHelper, store and wallpapers to exist, which onCreate sets up before
     * its first call.
     */
    private void loadWallpapers() {
        // Only this branch goes to the network; without a connection nothing is requested and the
        // cached list is shown instead.
        if (windowHelper.isConnected()) {
            wallpaperLoader =
                    new WallpaperLoadTask(
                            new WallpaperListener() {
                                @Override
                                public void onWallpapersLoaded(String s, ArrayList arrayList) {
                                    // An empty batch means the server has no more pages, so
                                    // endReached blocks further onLoadMore requests.
                                    if (arrayList.size() == 0) {
                                        endReached = true;
                                        // Before the first refreshAdapter call, adapter is still
                                        // null, so hideProgressBar throws a NullPointerException.
                                        // The catch handles that case by hiding the full-screen
                                        // spinner and showing the empty view.
                                        try {
                                            adapter.hideProgressBar();
                                        } catch (Exception e) {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            updateEmptyView();
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Every item of the batch is cached under "catlist" so the
                                        // offline branch can show it later.
                                        for (int index = 0; index < arrayList.size(); index++) {
                                            store.insertWallpaper("catlist", (DownloadableWallpaper) arrayList.get(index));
                                        }
                                        // For example, after page 1 returns 20 items, page becomes
                                        // 2, and the next request ends in "&page=2".
                                        page++;
                                        wallpapers.addAll(arrayList);
                                        progressBar.setVisibility(View.INVISIBLE);
                                        refreshAdapter();
                                    }
                                }

                                @Override
                                public void onStart() {
                                    // The list is empty only before the first successful batch. At
                                    // that point the category's old cache is cleared and the
                                    // centre spinner is shown, so the cache is rebuilt from fresh
                                    // results.
                                    if (wallpapers.size() == 0) {
                                        store.clearCategory("catlist", categoryId);
                                        progressBar.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
            // For example, with category "7" and page 1 the URL ends in "api.php?cat_id=7&page=1".
            // The baseUrl from AppConfig is put in front.
            wallpaperLoader.execute(baseUrl + "api.php?cat_id=" + categoryId + "&page=" + page);
        } else {
            // Offline: show the wallpapers cached for this category
            wallpapers = store.loadCategory("catlist", categoryId);
            refreshAdapter();
            // No more pages are requested while offline, since onLoadMore checks this flag.
            endReached = true;
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    private void updateEmptyView() {
        if (wallpapers.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * On the first load, and offline, loading is false, so a new adapter is bound and the empty
     * view is updated. Later loads started from onLoadMore set loading to true, so only
     * notifyDataSetChanged runs and the scroll position is kept.
     */
    public void refreshAdapter() {
        if (!loading) {
            adapter = new DownloadsAdapter(this, wallpapers, new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The tap goes through windowHelper, which onCreate built with
                    // itemClickListener. An empty string is passed as the post id.
                    windowHelper.performClick(position, "");
                }
            });
            recyclerView.setAdapter(adapter);
            updateEmptyView();
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wall_activity_wall_by_cat);

        loadBannerAd();

        baseUrl = AppConfig.getBaseUrl(this);

        itemClickListener = new ClickListener() {
            @Override
            public void onClick(int position, String postId) {
                Intent intent = new Intent(WallpaperByCatActivity.this, WallPaperDetailsActivity.class);
                intent.putExtra("pos", position);
                // WallpaperStore.wallpapers is static, so it is cleared first. That way the detail
                // screen sees only this category's list, in the same order, and "pos" indexes into
                // it.
                WallpaperStore.wallpapers.clear();
                WallpaperStore.wallpapers.addAll(wallpapers);
                startActivity(intent);
            }
        };

        store = new CategoryStore(this);

        windowHelper = new NetworkHelper(this, itemClickListener);
        windowHelper.attachWindow(getWindow());
        windowHelper.applyWindow(getWindow());

        LinearLayout adLayout = (LinearLayout) findViewById(R.id.ll_ad_search);
        // The store is opened here, before loadWallpapers runs, because both the online and the
        // offline path read or write it.
        store.open();

        categoryId = getIntent().getStringExtra("cid");
        categoryName = getIntent().getStringExtra("cname");

        toolbar = (Toolbar) findViewById(R.id.toolbar_wall_by_cat);
        toolbar.setTitle(categoryName);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        wallpapers = new ArrayList();

        progressBar = (ProgressBar) findViewById(R.id.pb_wallcat);
        emptyView = (TextView) findViewById(R.id.tv_empty_wallcat);
        recyclerView = (RecyclerView) findViewById(R.id.rv_wall_by_cat);
        recyclerView.setHasFixedSize(true);

        // Two columns. The span lookup below gives the adapter's footer row the full span count,
        // 2, so it sits on its own line.
        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // The footer row spans the full grid width
                        return adapter.isFooterPosition(position) ? layoutManager.getSpanCount() : 1;
                    }
                });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(
                new EndlessRecyclerListener(layoutManager) {
                    @Override
                    public void onLoadMore(int i, int totalItemsCount) {
                        // Once endReached is true, scrolling to the bottom only hides the footer
                        // spinner.
                        if (!endReached) {
                            // A zero delay still posts the load to the main thread's queue, so it
                            // runs after the current scroll callback returns. loading is set
                            // before loadWallpapers, so the coming results only notify the
                            // adapter.
                            Handler handler = new Handler();
                            handler.postDelayed(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            loading = true;
                                            loadWallpapers();
                                        }
                                    },
                                    0);
                        } else {
                            adapter.hideProgressBar();
                        }
                    }
                });

        // Loads the first page, or the cache when offline, once every view, listener and the store
        // are ready.
        loadWallpapers();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
