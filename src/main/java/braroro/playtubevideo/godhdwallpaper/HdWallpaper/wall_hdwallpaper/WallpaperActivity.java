/*
 * Shows a three-page swipeable wallpaper browser below a toolbar and a banner ad. Each page is a
 * WallpaperListFragment built from its page index. onCreate inflates the layout first, because
 * loadBannerAd and every later findViewById need it. It then sets up windowHelper on the window,
 * reads the starting page from the "pos" extra and wires the pager. Pager and TabLayout listen to
 * each other, so swiping moves the tab indicator and tapping a tab moves the pager.
 */
package braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper;

import braroro.godhdwallpaper.hdwallpapers.R;

import android.os.Bundle;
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

import d.WallpaperListFragment;

import util.NetworkHelper;
import g.WallpaperPageTransformer;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

public class WallpaperActivity extends AppCompatActivity {

    NetworkHelper windowHelper;

    int startPosition;
    /**
     * Adds an AdMob banner to the ll_ad container and requests it. If that request fails, the
     * container is emptied and an Audience Network banner, 50 dp high, is loaded in its place. The
     * other callbacks only call through to the superclass.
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

                AdView adView1 = new AdView(WallpaperActivity.this,getResources().getString(R.string.fb_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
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
        setContentView(R.layout.wall_activity_wallpaper);
        loadBannerAd();

        windowHelper = new NetworkHelper(this);
        windowHelper.attachWindow(getWindow());
        windowHelper.applyWindow(getWindow());

        // A missing extra falls back to page 0; ViewPager.setCurrentItem clamps any value outside
        // 0..2 to the nearest page.
        startPosition = getIntent().getIntExtra("pos", 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_wallpaper);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = (ViewPager) findViewById(R.id.container);
        // With three pages, a limit of 3 keeps all three pages attached, so moving between tabs
        // does not rebuild a page's list.
        viewPager.setOffscreenPageLimit(3);
        // The true argument makes the pager draw its pages in reverse order while the transformer
        // animates them.
        viewPager.setPageTransformer(true, new WallpaperPageTransformer());
        viewPager.setAdapter(adapter);
        // This runs after setAdapter because the pager can only select a page once it knows how
        // many pages exist.
        viewPager.setCurrentItem(startPosition);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow behaves like the back button, and returning true marks the event
        // as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Each page index, 0 to 2, goes straight to WallpaperListFragment.newInstance; getCount fixes
     * the pager at three pages.
     */
    public class TabPagerAdapter extends FragmentPagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return WallpaperListFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

}
