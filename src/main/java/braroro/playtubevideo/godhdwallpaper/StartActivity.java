/*
 * Shows the start screen: buttons for wallpapers, more apps, rating and sharing, a native banner
 * ad, and an auto-scrolling pager of other apps fetched from the server. onCreate sets the base
 * URL and network helper before initViews, because initViews starts the more-apps request, which
 * needs both. When the request returns, the items are appended to moreApps, and showMoreApps
 * builds a MoreAppsPagerAdapter and starts autoScroll, which advances the pager every three
 * seconds. The ad loads separately and is inflated into its container only if the loaded ad is the
 * one currently held.
 */
package braroro.playtubevideo.godhdwallpaper;

import braroro.godhdwallpaper.hdwallpapers.R;
import braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper.wall_MainActivity;
import braroro.playtubevideo.godhdwallpaper.helper.EnchantedViewPager;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.wallpaper.task.BannerLoadTask;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.squareup.picasso.Picasso;

import listener.BannerListener;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import model.BannerItem;

import util.AppConfig;
import util.NetworkHelper;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {
	LinearLayout btnWallpaper,llMoreApp,llRateUs,llShare;
	RelativeLayout rlMain;
	String baseUrl;
	private LinearLayout nativeAdView;
	private NativeAdLayout nativeAdLayout;
	private NativeBannerAd nativeBannerAd;
	NetworkHelper network;
	BannerLoadTask moreAppsTask;
	EnchantedViewPager viewPager;
	/**
	 * Counts auto-scroll steps and only grows; the page shown is this value modulo the item count.
	 */
	int scrollPosition = 0;
	CircleIndicator indicator;
	/**
	 * Accumulates every loaded banner batch, and the pager adapter holds this same list.
	 */
	ArrayList moreApps = new ArrayList();
	MoreAppsPagerAdapter moreAppsAdapter;
	Boolean loaded = false;
	String defaultIndex = "0", emptyText = "";

	private void initViews() {
		nativeAdLayout = findViewById(R.id.native_ad_container);
		btnWallpaper=findViewById(R.id.btn_wallpaper);
		llMoreApp=findViewById(R.id.ll_more_app);
		llRateUs=findViewById(R.id.ll_rate_us);
		llShare=findViewById(R.id.ll_share);
		rlMain=findViewById(R.id.rl_main);
		viewPager = findViewById(R.id.viewPager);
		indicator = findViewById(R.id.indicator_unselected_background);
		btnWallpaper.setOnClickListener(this);
		rlMain.setOnClickListener(this);
		llMoreApp.setOnClickListener(this);
		llRateUs.setOnClickListener(this);
		llShare.setOnClickListener(this);
		loadMoreApps();

		viewPager.useScale();
		viewPager.removeAlpha();
	}

	/**
	 * Posts a runnable that, three seconds later, shows the next page and then calls autoScroll
	 * again, so each run schedules the following one. With 3 items the pages go 0, 1, 2, 0, 1 and
	 * so on. The chain stops when there is no adapter or no items. An exception is logged and also
	 * ends the chain, because the re-post is skipped.
	 */
	private void autoScroll(final ViewPager viewPager) {
		final Runnable runnable = new Runnable() {
			public void run() {
				try {
					if (moreAppsAdapter != null && viewPager.getAdapter().getCount() > 0) {
						int position = scrollPosition % moreAppsAdapter.getCount();
						scrollPosition++;

						viewPager.setCurrentItem(position);
						autoScroll(viewPager);
					}
				} catch (Exception e) {
					Log.e("TAG", "auto scroll pager error.", e);
				}
			}
		};

		viewPager.postDelayed(runnable, 3000);
	}

	private void loadMoreApps() {
		// Without a connection nothing is requested, the pager stays empty, and no retry is made.
		if (network.isConnected()) {
			moreAppsTask = new BannerLoadTask(StartActivity.this, new BannerListener() {
				@Override
				public void onStart() {
				}

				@Override
				public void onBannersLoaded(String result, ArrayList data) {
					if (getApplicationContext() == null)
						return;

					// Items are appended, so the pager is rebuilt with everything received so far.
					moreApps.addAll(data);
					showMoreApps(moreApps);
				}
			});
			moreAppsTask.execute(baseUrl + "api.php?more_app");
		}
	}

	private void inflateNativeAd(NativeBannerAd nativeBannerAd) {
		// Clears any earlier view registration before the ad is bound to the newly inflated
		// layout.
		nativeBannerAd.unregisterView();

		LayoutInflater inflater = LayoutInflater.from(this);

		nativeAdView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, nativeAdLayout, false);
		nativeAdLayout.addView(nativeAdView);

		// Add the AdChoices icon
		RelativeLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
		AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
		// Emptying the container first keeps a single AdChoices icon at index 0.
		adChoicesContainer.removeAllViews();
		adChoicesContainer.addView(adOptionsView, 0);

		// Create native UI using the ad metadata.
		TextView nativeAdTitle = (TextView) nativeAdView.findViewById(R.id.native_ad_title);
		TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
		TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
		MediaView nativeAdIconView = nativeAdView.findViewById(R.id.native_icon_view);
		Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

		// Set the Text.
		nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
		// INVISIBLE rather than GONE keeps the button's space in the layout when there is no call
		// to action.
		nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
		nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
		nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
		sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

		// Register the Title and CTA button to listen for clicks.
		List<View> clickableViews = new ArrayList<>();
		clickableViews.add(nativeAdTitle);
		clickableViews.add(nativeAdCallToAction);
		// Only the title and the call-to-action button react to clicks, and the icon view shows
		// the ad's icon.
		nativeBannerAd.registerViewForInteraction(
				nativeAdView, nativeAdIconView, clickableViews);
	}

	private void loadNativeBannerAd() {

		nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.fb_native_banner_ad_unit_id));
		NativeAdListener nativeAdListener = new NativeAdListener() {
			@Override
			public void onMediaDownloaded(Ad ad) {
			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// On a load failure the whole ad container is hidden.
				nativeAdLayout.setVisibility(View.GONE);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// Ignores callbacks for any ad other than the one currently held in the field.
				if (nativeBannerAd == null || nativeBannerAd != ad) {
					return;
				}

				inflateNativeAd(nativeBannerAd);
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		};

		NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeBannerAd.buildLoadAdConfig().withAdListener(nativeAdListener)
				.build();

		nativeBannerAd.loadAd(loadAdConfig);
	}

	private void showMoreApps(ArrayList data) {
		// An empty list leaves the pager without an adapter and starts no auto-scroll.
		if (!data.isEmpty()) {
			moreAppsAdapter = new MoreAppsPagerAdapter(data);
			viewPager.setAdapter(moreAppsAdapter);
			indicator.setViewPager(viewPager);
			autoScroll(viewPager);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// The main layout is also registered as a click source but matches no case, so its clicks
		// do nothing.
		switch (v.getId()) {
			case R.id.btn_wallpaper:
				intent = new Intent(this, wall_MainActivity.class);
				startActivity(intent);
				break;
			case R.id.ll_more_app:
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio"));
				startActivity(intent);
				break;
			case R.id.ll_rate_us:
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName()));
				startActivity(intent);
				break;
			case R.id.ll_share:
				// Shares a plain-text message containing the store link for this app's package.
				intent = new Intent();
				intent.setAction(Intent.ACTION_SEND);
				intent.putExtra(Intent.EXTRA_TEXT, "Hey check out this app at: https://play.google.com/store/apps/details?id="+getPackageName());
				intent.setType("text/plain");
				startActivity(intent);
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);

		baseUrl = AppConfig.getBaseUrl(this);
		network = new NetworkHelper(this);

		initViews();
		loadNativeBannerAd();
	}

	/**
	 * Each page shows one BannerItem from items, and the page's own view serves as its key.
	 */
	private class MoreAppsPagerAdapter extends PagerAdapter {

		ArrayList items;
		private LayoutInflater inflater = getLayoutInflater();

		private MoreAppsPagerAdapter(ArrayList data) {
			items = data;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View v = inflater.inflate(R.layout.item_more, container, false);
			// The raw list must hold BannerItem objects, or this cast throws.
			final BannerItem item = (BannerItem) items.get(position);
			ImageView imageView = v.findViewById(R.id.image);
			TextView textText = v.findViewById(R.id.text);
			LinearLayout rootLayout = v.findViewById(R.id.rootLayout);

			textText.setText(item.getTitle());
			// The image path from the item is appended to the base URL before loading.
			Picasso.get().load(baseUrl + item.getImage()).into(imageView);

			// Tag and id both carry the page position: with 5 items, the third page gets tag
			// ENCHANTED_VIEWPAGER_POSITION2 and root id 2.
			v.setTag("ENCHANTED_VIEWPAGER_POSITION" + position);
			rootLayout.setId(position);
			rootLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view1) {
					// Tapping a page opens the item's link with any app that handles the VIEW
					// action.
					Uri urlIntent = Uri.parse(item.getLink());
					Intent intent = new Intent(Intent.ACTION_VIEW, urlIntent);
					startActivity(intent);
				}
			});
			container.addView(v, 0);
			return v;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// This works because instantiateItem returns the inflated view itself as the page key.
			return arg0.equals(arg1);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem added.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			return items.size();
		}

	}
}
