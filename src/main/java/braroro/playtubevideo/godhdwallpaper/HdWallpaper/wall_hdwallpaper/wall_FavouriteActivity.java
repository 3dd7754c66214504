/*
 * Shows the user's favourites in two tabs, favourite wallpapers and favourite GIFs, under a
 * toolbar titled from R.string.favourite and a banner ad. onCreate sets up windowHelper on the
 * window, loads the banner, then links a ViewPager and a TabLayout so each follows the other.
 * FavouriteTabPagerAdapter picks a fragment class by page index. The toolbar's up arrow acts as
 * back.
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

import d.FavouriteGifsFragment;
import d.FavouriteWallpapersFragment;

import util.NetworkHelper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

public class wall_FavouriteActivity extends AppCompatActivity {

    NetworkHelper windowHelper;
    /**
     * Requests an AdMob banner into ll_ad. If it fails, the container is emptied and an Audience
     * Network banner, 50 dp high, is loaded instead. The other callbacks only call the superclass.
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

                AdView adView1 = new AdView(wall_FavouriteActivity.this,getResources().getString(R.string.fb_banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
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
        setContentView(R.layout.wall_activity_favourite);

        windowHelper = new NetworkHelper(this);
        windowHelper.attachWindow(getWindow());
        windowHelper.applyWindow(getWindow());
        // This runs after setContentView, which has to come first so the ll_ad container exists
        // for findViewById.
        loadBannerAd();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_fav);
        toolbar.setTitle(getString(R.string.favourite));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        FavouriteTabPagerAdapter adapter = new FavouriteTabPagerAdapter(getSupportFragmentManager());
        ViewPager viewPager = (ViewPager) findViewById(R.id.container_fav);
        viewPager.setAdapter(adapter);
        // With only two pages, a limit of 3 keeps both tabs attached, so switching between them
        // never rebuilds either list.
        viewPager.setOffscreenPageLimit(3);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs_fav);
        // These two listeners tie the pager and the tabs together: swiping selects the matching
        // tab, and tapping a tab moves the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow runs the normal back behaviour; returning true stops further handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public class FavouriteTabPagerAdapter extends FragmentPagerAdapter {

        FavouriteTabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Page 0 shows favourite wallpapers and page 1 favourite GIFs. Each fragment also
            // receives its own index.
            switch (position) {
                case 0:
                    return FavouriteWallpapersFragment.newInstance(position);
                case 1:
                    return FavouriteGifsFragment.newInstance(position);
                // Never reached while getCount returns 2. Any other index falls back to the
                // wallpapers fragment instead of returning null.
                default:
                    return FavouriteWallpapersFragment.newInstance(position);
            }
        }

        @Override
        public int getCount() {
            // The pager has exactly two pages, matching the two cases in getItem.
            return 2;
        }
    }
}
