/*
 * Shows GIF listings in three swipeable tabs under a toolbar and a banner ad, with a search action
 * in the toolbar menu. Each tab is a GifFragment created from its page index. onCreate sets up
 * windowHelper on the window, loads the banner, then links the ViewPager and the TabLayout both
 * ways. The up arrow acts as back.
 */
package braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper;

import braroro.godhdwallpaper.hdwallpapers.R;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.material.tabs.TabLayout;

import d.GifFragment;

import util.Constants;

import util.NetworkHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

public class wall_GIFActivity extends AppCompatActivity {

    NetworkHelper windowHelper;

    /**
     * Adds an AdMob banner to ll_ad. A failed request clears the container and loads an Audience
     * Network banner, 50 dp high, in its place. The remaining callbacks only defer to the
     * superclass.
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

                AdView adView1 = new AdView(wall_GIFActivity.this,getResources().getString(R.string.fb_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wall_activity_gif);

        windowHelper = new NetworkHelper(this);
        windowHelper.attachWindow(getWindow());
        windowHelper.applyWindow(getWindow());
   // This runs after setContentView and the window setup, so the ll_ad container already exists
   // when the banner is added.
   loadBannerAd();


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_gifs);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        GifTabPagerAdapter adapter = new GifTabPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = (ViewPager) findViewById(R.id.container_gifs);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 3 keeps every GIF tab attached, so switching tabs does not
        // rebuild any of them.
        viewPager.setOffscreenPageLimit(3);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs_gifs);
        // The pager updates the selected tab as it scrolls, and selecting a tab moves the pager to
        // that page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    /**
     * The search action sets Constants.searchText and opens the GIF search results.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Constants.addSearchAction(this, menu, wall_SearchGIFActivity.class);
        // Returning true lets the menu, with its search action, be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like back, and the event is reported as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Passes each page index, 0 to 2, to GifFragment.newInstance. getCount fixes the pager at
     * three pages.
     */
    public class GifTabPagerAdapter extends FragmentPagerAdapter {

        GifTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return GifFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }
}
