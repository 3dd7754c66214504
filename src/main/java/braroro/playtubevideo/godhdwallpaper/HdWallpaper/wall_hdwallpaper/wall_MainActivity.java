/*
 * Runs the main drawer screen. onCreate loads an interstitial, sets up the toolbar and drawer,
 * shows the category fragment and then loads a banner. A selected drawer item closes the drawer
 * and its id goes to windowHelper.performClick. The ClickListener given to that helper in onCreate
 * calls handleNavigation with the id it receives, and handleNavigation either swaps the fragment
 * in frame_layout or starts another activity or intent. handleNavigation also writes the static
 * Constants.isCategory flag, which other screens share. The interstitial is loaded, shown after
 * some items, cleared once shown and reloaded on dismissal; the banner tries Facebook first and
 * falls back to AdMob.
 */
package braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper;

import braroro.godhdwallpaper.hdwallpapers.R;
import braroro.playtubevideo.godhdwallpaper.SettingActivity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import fragments.CategoryFragment;
import fragments.GodFragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import util.AppConfig;
import util.Constants;

public class wall_MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Holds the current interstitial. The load callback sets it, and it is set back to null when a
     * load fails or once the ad has been shown.
     */
    InterstitialAd interstitialAd;
    final int requestCode = 102;
    util.CategoryStore appHelper;
    /**
     * Created in onCreate with a ClickListener that calls handleNavigation, so drawer clicks reach
     * the navigation code through this helper.
     */
    util.NetworkHelper windowHelper;
    Toolbar toolbar;
    /**
     * Set in onCreate from getSupportFragmentManager(); the fragment branches of handleNavigation
     * pass it to replaceFragment.
     */
    FragmentManager fragmentManager;

    /**
     * Adds a Facebook banner to the ll_ad container. The casts assume that container is a
     * LinearLayout.
     */
    private void loadBannerAd() {

        final View adContainer = findViewById(R.id.ll_ad);
        AdView adView = new AdView(this, getResources().getString(R.string.fb_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        ((LinearLayout) adContainer).addView(adView);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Falls back to an AdMob banner when the Facebook banner fails
                ((LinearLayout) adContainer).removeAllViews();
                // The container was emptied just above, so only the AdMob banner is left in it.
                final BaseAdView mAdView = new com.google.android.gms.ads.AdView(wall_MainActivity.this);
                mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                mAdView.setAdUnitId(getResources().getString(R.string.adunit_banner_id));
                ((LinearLayout) adContainer).addView(mAdView);

                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }

        };

        // The listener travels in the load config, so it must be built before loadAd; without it
        // the AdMob fallback in onError would never run.
        AdView.AdViewLoadConfig loadAdConfig = adView.buildLoadAdConfig().withAdListener(adListener).build();
        adView.loadAd(loadAdConfig);
    }

    public wall_MainActivity() {
    }

    /**
     * Each named branch sets Constants.isCategory to false, except nav_category, which sets it to
     * true; the default case leaves it unchanged. Fragment branches replace the content and
     * retitle the toolbar, and the other branches start an activity or intent. nav_Latest, nav_fav
     * and nav_gif also show the interstitial after starting their activity.
     */
    private void handleNavigation(int id) {
        Intent intent;
        switch (id) {
            //open latest wallpapers
            case R.id.nav_Latest:
                Constants.isCategory = false;
                Intent intentLatest = new Intent(this, WallpaperActivity.class);
                // Passes position 0 to WallpaperActivity under the "pos" extra.
                intentLatest.putExtra("pos", 0);
                startActivity(intentLatest);
                // interstitialAd is null until a load succeeds, after a failed load, and after the
                // listener's onAdShowedFullScreenContent() callback, so the call is skipped in those cases.
                if (interstitialAd != null) {
                    interstitialAd.show(wall_MainActivity.this);
                }
                break;
            // show god page
            case R.id.nav_one:
                Constants.isCategory = false;
                Fragment fragmentOne = new GodFragment();
                // The title string also serves as the fragment's tag in replaceFragment.
                replaceFragment(fragmentOne, getResources().getString(R.string.god), fragmentManager);
                toolbar.setTitle(getResources().getString(R.string.god));
                break;
            //go to category
            case R.id.nav_category:
                Constants.isCategory = true;
                Fragment fragmentCategory = new CategoryFragment();
                replaceFragment(fragmentCategory, getResources().getString(R.string.categories), fragmentManager);
                toolbar.setTitle(getResources().getString(R.string.categories));
                break;
            case R.id.nav_fav:
                Constants.isCategory = false;
                Intent intentFav = new Intent(this, wall_FavouriteActivity.class);
                startActivity(intentFav);
                if (interstitialAd != null) {
                    interstitialAd.show(wall_MainActivity.this);
                }
                break;
            case R.id.nav_setting:
                Constants.isCategory = false;
                Intent intentSetting = new Intent(this, SettingActivity.class);
                startActivity(intentSetting);
                break;
            case R.id.nav_moreapp:
                Constants.isCategory = false;
                // Opens AppConfig.moreAppsUrl with ACTION_VIEW. Unlike nav_rate, there is no
                // fallback here.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.moreAppsUrl));
                startActivity(intent);
                break;

            case R.id.nav_rate:
                Constants.isCategory = false;
                String packageName = getPackageName();
                // Tries the market: scheme first. If no app handles it, startActivity throws
                // ActivityNotFoundException, and the catch opens the same store page over http
                // using the package name.
                try {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
                    startActivity(intent1);
                } catch (ActivityNotFoundException exception) {
                    Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName));
                    startActivity(intent2);
                }
                break;

            case R.id.nav_gif:
                Constants.isCategory = false;
                Intent intentLatest1 = new Intent(this, wall_GIFActivity.class);
                startActivity(intentLatest1);
                if (interstitialAd != null) {
                    interstitialAd.show(wall_MainActivity.this);
                }
                break;
            case R.id.nav_shareapp:
                Constants.isCategory = false;
                //sharing app
                intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                String shareMessage = getString(R.string.app_name) + " - http://play.google.com/store/apps/details?id=" + this.getPackageName();
                intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                startActivity(intent);
                break;
            // Ids without a case are ignored.
            default:
                break;


        }


    }

    /**
     * Called once from onCreate and again from the listener's onAdDismissedFullScreenContent() callback, so a fresh ad is
     * requested after each one. It also updates the shared AppConfig.adLoadFailed flag.
     */
    private void loadInterstitialAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                this,
                getResources().getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // With the field null, the show calls in handleNavigation are skipped
                        // until a later load succeeds.
                        interstitialAd = null;
                        AppConfig.adLoadFailed = true;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        onInterstitialLoaded(ad);
                    }

                    // Only called from onAdLoaded(). It stores the ad before setInterstitialListener runs,
                    // because that method reads the field.
                    public void onInterstitialLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        setInterstitialListener();
                        AppConfig.adLoadFailed = false;
                    }
                });
    }

    private void setInterstitialListener() {
        // Dereferences interstitialAd, so it must run after the field has been set. In this file
        // it is called only from onInterstitialLoaded, after the assignment.
        interstitialAd.setFullScreenContentCallback(
                new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {


                        // Requests the next ad as soon as the current one closes.
                        loadInterstitialAd();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {

                    }

                    @Override
                    public void onAdShowedFullScreenContent() {

                        // Cleared once the ad is on screen so the same ad is not shown again; the
                        // next ad comes from the reload in onAdDismissedFullScreenContent.
                        interstitialAd = null;
                    }
                });
    }


    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The drawer is closed before the item is handled, so it is not left open over a newly
        // started screen.
        drawer.closeDrawer(GravityCompat.START);
        int id = item.getItemId();
        windowHelper.performClick(id, "");
        // Returning true marks the item as handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only when the drawer is closed does it leave the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START))
        {
            drawer.closeDrawer(GravityCompat.START);
        }
        else
        {
            super.onBackPressed();
        }
    }

    /**
     * Replaces whatever is in frame_layout and tags the new fragment with title. commit()
     * schedules the transaction rather than running it at once.
     */
    public void replaceFragment(Fragment bg_item_category, String title, FragmentManager fragmentManager) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.replace(R.id.frame_layout, bg_item_category, title);
        fragmentTransaction.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.wall_activity_main);
        // The interstitial is requested first so it has time to load before the first navigation
        // that shows it.
        loadInterstitialAd();
        appHelper = new util.CategoryStore(this);
        // Must be assigned before the navigation listener is set further down, because onNavigationItemSelected calls
        // windowHelper.
        windowHelper = new util.NetworkHelper(this, new listener.ClickListener() {
            @Override
            public void onClick(int position, String object) {
                handleNavigation(position);
            }
        });


        windowHelper.attachWindow(getWindow());
        windowHelper.applyWindow(getWindow());

        toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        setSupportActionBar(toolbar);

        fragmentManager = getSupportFragmentManager();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

// drawer

        ActionBarDrawerToggle btn = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(btn);
        btn.syncState();
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        // The first screen is set up the same way as the nav_category branch, but the title is set
        // through the support action bar.
        Constants.isCategory = true;
        Fragment fragmentCategory = new CategoryFragment();
        replaceFragment(fragmentCategory, getResources().getString(R.string.categories), fragmentManager);
        getSupportActionBar().setTitle(getResources().getString(R.string.categories));
        // The banner is loaded last, after the layout containing ll_ad has been set.
        loadBannerAd();
    }

    /**
     * The search action sets Constants.searchText and opens the wallpaper search results.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Constants.addSearchAction(this, menu, wall_SearchWallActivity.class);
        return true;
    }


}
