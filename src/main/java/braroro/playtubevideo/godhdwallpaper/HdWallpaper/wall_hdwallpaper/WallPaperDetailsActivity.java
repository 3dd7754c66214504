/*
 * Shows a swipeable, full-screen pager over the shared WallpaperStore.wallpapers list, starting at
 * the "pos" intent extra, with a bottom sheet showing the current page's views, tags, rating and
 * download count. Every position-based lookup indexes that same static list, so the code relies on
 * its order staying fixed while this screen is open. The set, share and download buttons pass an
 * action string to NetworkHelper, whose ClickListener callback starts a WallpaperDownloadTask;
 * that task saves the image under the app's external files directory, then sets it as wallpaper,
 * records the download, or shares it. DownloadCountTask pulls the server's download total, updates
 * the list item and writes the counts to CategoryStore. Rating uses RateLoadTask to prefill the
 * dialog and RateSubmitTask to send the choice, and an interstitial is shown on every sixth
 * opening.
 */
package braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import braroro.godhdwallpaper.hdwallpapers.R;

import ads.AdCounter;

import app.wallpaper.task.RateLoadTask;
import app.wallpaper.task.RateSubmitTask;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.like.LikeButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import com.squareup.picasso.Callback;

import com.like.OnLikeListener;

import listener.ClickListener;
import listener.RateListener;
import listener.RateSubmitListener;

import model.DownloadableWallpaper;

import util.AppConfig;
import util.CategoryStore;
import util.NetworkHelper;
import util.PrefsHelper;
import util.WallpaperStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class WallPaperDetailsActivity extends AppCompatActivity implements View.OnClickListener {


    TextView tagsText;

    final int requestCode = 102;
    ViewPager pager;
    /**
     * Prefix for every API request. Strings such as "api.php?wallpaper_id=" are appended with no
     * separator, so the value must already end where a path segment can follow.
     */
    String baseUrl;

    RatingBar ratingBar;

    CategoryStore favoriteDb;
    TextView viewsText;

    LikeButton favButton;

    FloatingActionButton shareFab, rateFab, viewFab;

    FloatingActionButton setWallFab;

    FrameLayout downloadButton;

    TextView downloadsText;
    NetworkHelper wallHelper;
    /**
     * Starts as the "pos" extra and is updated in onPageSelected. onClick and the share branch of
     * WallpaperDownloadTask read it, while most other callbacks ask the pager directly.
     */
    int currentPosition;
    /**
     * Rebuilt on each showRatingDialog call. submitRating's callback dismisses it, so a rating can
     * only be submitted while a dialog built here exists.
     */
    Dialog ratingDialog;
    RateSubmitTask rateTask;

    BottomSheetBehavior bottomSheet;
    CoordinatorLayout coordinatorLayout;
    InterstitialAd interstitialAd;
    LinearLayout adLayout;
    RelativeLayout mainLayout;

    /**
     * Collapsed by each FAB action in onClick, so the menu closes before a dialog or task starts.
     */
    FloatingActionsMenu fabMenu;
    PrefsHelper prefsHelper;
    Toolbar toolbar;


    /**
     * Sends the chosen rating (for example "4.0", from String.valueOf on the bar's float) for the
     * pager's current wallpaper, and on success mirrors the new rating into the shared list and
     * the bottom-sheet bar.
     */
    private void submitRating(String str) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(R.string.loading));
        this.rateTask = new RateSubmitTask(new RateSubmitListener() {
            public void onRateSubmitted(String str, String str2, float f) {
                // The first callback argument is the server's status text. Anything other than
                // "true" is reported as no server connection.
                if (str.equals("true")) {
                    WallPaperDetailsActivity wallPaperDetailsActivity = WallPaperDetailsActivity.this;
                    wallPaperDetailsActivity.wallHelper.showMessage(wallPaperDetailsActivity.coordinatorLayout, str2);
                    // The server message decides whether the vote counted. A message containing
                    // "already" is shown but leaves the local rating and count untouched.
                    if (!str2.contains("already")) {
                        ((DownloadableWallpaper) WallpaperStore.wallpapers.get(WallPaperDetailsActivity.this.pager.getCurrentItem())).setRating(
                                String.valueOf(f));
                        String rateCount = ((DownloadableWallpaper) WallpaperStore.wallpapers.get(
                                WallPaperDetailsActivity.this.pager.getCurrentItem())).getRateCount();
                        // An empty count is treated as zero, so "" becomes "1" and "7" becomes "8"
                        // after a new vote.
                        int previousCount = rateCount.isEmpty() ? 0 : Integer.parseInt(rateCount);
                        ((DownloadableWallpaper) WallpaperStore.wallpapers.get(WallPaperDetailsActivity.this.pager.getCurrentItem())).setRateCount(
                                String.valueOf(previousCount + 1));
                        WallPaperDetailsActivity.this.ratingBar.setRating(f);
                    }
                } else {
                    WallPaperDetailsActivity wallPaperDetailsActivity2 = WallPaperDetailsActivity.this;
                    wallPaperDetailsActivity2.wallHelper.showMessage(wallPaperDetailsActivity2.coordinatorLayout,
                            wallPaperDetailsActivity2.getResources().getString(R.string.server_no_conn));
                }
                // Both the success and failure paths close the rating dialog and then the progress
                // dialog, so a failed submit needs the rating dialog to be reopened.
                WallPaperDetailsActivity.this.ratingDialog.dismiss();
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            public void onStart() {
                // Runs before the request starts, so the progress dialog is up during the network
                // call.
                progressDialog.show();
            }
        });
        AsyncTask asyncTask = this.rateTask;
        // The request carries the wallpaper id, the device's ANDROID_ID and the rating, which lets
        // the server tie each vote to one device.
        asyncTask.execute(new String[]{this.baseUrl + "api.php?wallpaper_rate&post_id=" + ((DownloadableWallpaper) WallpaperStore.wallpapers.get(this.pager.getCurrentItem())).getId() + "&device_id=" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + "&rate=" + str});
    }

    /**
     * Passes the list index as a second parameter so DownloadCountTask can update the same item
     * after the call returns. The empty action makes the task also count a view. When offline
     * nothing runs, so downloadsText keeps whatever it showed before.
     */
    private void fetchDownloadCount(int i) {
        if (this.wallHelper.isConnected()) {
            new DownloadCountTask("").execute(new String[]{this.baseUrl + "api.php?wallpaper_id=" + ((DownloadableWallpaper) WallpaperStore.wallpapers.get(i)).getId(), String.valueOf(i)});
        }
    }

    /**
     * Builds a title-less dialog, asks the server whether this device already rated the current
     * wallpaper, and wires the submit button to submitRating.
     */
    private void showRatingDialog() {
        this.ratingDialog = new Dialog(this);
        // The feature must be requested before setContentView.
        this.ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.ratingDialog.setContentView(R.layout.wall_layout_rating);
        final RatingBar ratingBar = (RatingBar) this.ratingDialog.findViewById(R.id.rating_add);
        Button button = (Button) this.ratingDialog.findViewById(R.id.button_submit_rating);
        final TextView textView = (TextView) this.ratingDialog.findViewById(R.id.tv_rate_dialog);
        AsyncTask asyncTask = new RateLoadTask(new RateListener() {
            public void onRateLoaded(String str, String str2, float f) {
                TextView targetView;
                Context context;
                int messageId;

                // A previous rating counts only if the status is "true" and the returned value is
                // non-zero. Otherwise the bar stays empty and the prompt text is shown.
                if (f != 0.0f && str.equals("true")) {
                    ratingBar.setRating(f);
                    targetView = textView;
                    context = WallPaperDetailsActivity.this;
                    messageId = R.string.thanks_for_rating;
                } else {
                    targetView = textView;
                    context = WallPaperDetailsActivity.this;
                    messageId = R.string.rate_this_wall;
                }
                targetView.setText(context.getString(messageId));
            }

            // Nothing is shown while the existing rating loads. The dialog appears at once and its
            // text updates when the reply arrives.
            public void onStart() {
            }
        });
        asyncTask.execute(new String[]{this.baseUrl + "api.php?get_wallpaper_rate&post_id=" + ((DownloadableWallpaper) WallpaperStore.wallpapers.get(this.pager.getCurrentItem())).getId() + "&device_id=" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID)});
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // A zero rating means no star was picked, so a toast asks for one and no request
                // is made.
                if (((double) ratingBar.getRating()) != 0.0d) {
                    if (WallPaperDetailsActivity.this.wallHelper.isConnected()) {
                        // The bar's float becomes the rate parameter, so 3.5 stars is sent as
                        // "3.5".
                        WallPaperDetailsActivity.this.submitRating(String.valueOf(ratingBar.getRating()));
                    } else {
                        WallPaperDetailsActivity wallPaperDetailsActivity = WallPaperDetailsActivity.this;
                        wallPaperDetailsActivity.wallHelper.showMessage(wallPaperDetailsActivity.coordinatorLayout,
                                wallPaperDetailsActivity.getResources().getString(R.string.internet_not_connected));
                    }
                } else {
                    Context applicationContext = WallPaperDetailsActivity.this;
                    Toast.makeText(applicationContext, applicationContext.getString(R.string.enter_rating), Toast.LENGTH_SHORT).show();
                }
            }
        });
        this.ratingDialog.show();
        // This comes after show() so the dialog's
        // window already has its attributes.
        this.ratingDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The count string must parse as a number. Double.parseDouble throws on an empty or
     * non-numeric value before formatCount shapes it for display.
     */
    private void setDownloadCountText(String str) {
        double parseDouble = Double.parseDouble(str);
        this.downloadsText.setText(this.wallHelper.formatCount(Double.valueOf(parseDouble)));
    }

    /**
     * The view count is shown as the view FAB's title rather than in a text view, through the same
     * formatCount path as downloads.
     */
    private void setViewsTitle(String str) {
        this.viewFab.setTitle(this.wallHelper.formatCount(Double.parseDouble(str)));
    }

    /**
     * Order matters here. wallHelper must exist before fetchDownloadCount checks connectivity, and
     * the pager must be assigned before refreshLikeState reads its current item.
     */
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.wall_activity_wallpaper_details);
        toolbar = (Toolbar) findViewById(R.id.toolbar_wall_details);

        // Content is laid out under
        // the status bar. The next line makes the bar transparent.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(0);
        // These values are raw pixels, because LayoutParams and margins take px: a 90x90 box
        // placed 100 px down and 40 px in, whatever the screen density.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(90, 90);
        layoutParams.topMargin = 100;
        layoutParams.leftMargin = 40;
        toolbar.setLayoutParams(layoutParams);
        // With no "pos" extra the first wallpaper in the list is shown.
        this.currentPosition = getIntent().getIntExtra("pos", 0);
        this.baseUrl = AppConfig.getBaseUrl(this);
        this.favoriteDb = new CategoryStore(this);
        this.prefsHelper = new PrefsHelper(this);
        // Handles the action strings "set", "wall_download" and "share". Any other string is
        // ignored. All three use the pager's current item.
        this.wallHelper = new NetworkHelper(this, new ClickListener() {
            // The position argument is ignored. Every branch uses the pager's current item, so the
            // action always targets the visible page.
            public void onClick(int i, String str) {
                switch (str) {
                    case "set":
                        new WallpaperDownloadTask("set").execute(new String[]{((DownloadableWallpaper) WallpaperStore.wallpapers.get(WallPaperDetailsActivity.this.pager.getCurrentItem())).getImageUrl()});
                        return;
                    case "wall_download":
                        new WallpaperDownloadTask("save").execute(new String[]{((DownloadableWallpaper) WallpaperStore.wallpapers.get(WallPaperDetailsActivity.this.pager.getCurrentItem())).getImageUrl()});
                        return;
                    case "share":
                        // The share path loads the current image through Picasso and only builds
                        // the share intent once the bitmap arrives. Nothing happens if the load
                        // fails.
                        Picasso.get().load(((DownloadableWallpaper) WallpaperStore.wallpapers.get(WallPaperDetailsActivity.this.pager.getCurrentItem())).getImageUrl()).into(new Target() {
                            public void onPrepareLoad(Drawable drawable) {
                            }

                            public void onBitmapFailed(Exception exc, Drawable drawable) {
                            }

                            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                            // insertImage copies the bitmap into the shared image store and
                            // returns its content URI as a string, which becomes both the intent
                            // data and EXTRA_STREAM.
                            String insertImage = MediaStore.Images.Media.insertImage(WallPaperDetailsActivity.this.getContentResolver(), bitmap, "Image Description", null);
                                Uri parse = Uri.parse(insertImage);
                                Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse(insertImage));
                                intent.setType("image/*");
                            intent.putExtra(Intent.EXTRA_STREAM, parse);
                            // The share text is two string resources joined by a newline, followed
                            // by a store link built from this app's package name.
                            intent.putExtra(Intent.EXTRA_TEXT, WallPaperDetailsActivity.this.getString(R.string.get_more_wall) + "\n" + WallPaperDetailsActivity.this.getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + WallPaperDetailsActivity.this.getPackageName());
                            WallPaperDetailsActivity.this.startActivity(Intent.createChooser(intent, "Share Image using"));
                            }
                        });
                        return;
                    default:
                        return;
                }
            }
        });
        this.wallHelper.attachWindow(getWindow());
        this.wallHelper.applyWindow(getWindow());

        toolbar.setTitle("");
        // The toolbar only shows the up arrow, and onOptionsItemSelected maps it to back.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The details sheet can be hidden by dragging and starts collapsed.
        this.bottomSheet = BottomSheetBehavior.from(findViewById(R.id.ll_hideshow));
        this.bottomSheet.setHideable(true);
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        mainLayout = findViewById(R.id.rl_main);
        adLayout = findViewById(R.id.ll_ad_view);
        this.coordinatorLayout = findViewById(R.id.bgLayout);
        this.favButton = findViewById(R.id.button_wall_fav);
        this.downloadButton = findViewById(R.id.fml_download);
        this.viewsText = findViewById(R.id.tv_wall_details_views);
        this.tagsText = findViewById(R.id.tv_wall_details_tags);
        this.downloadsText = findViewById(R.id.tv_wall_details_downloads);
        this.ratingBar = findViewById(R.id.rating_wall_details);
        this.fabMenu = findViewById(R.id.fab_menu);
        this.setWallFab = findViewById(R.id.fab_set_wall);
        this.shareFab = findViewById(R.id.fab_share);
        this.rateFab = findViewById(R.id.fab_rate_us);
        this.viewFab = findViewById(R.id.fab_view);

        fetchDownloadCount(this.currentPosition);
        // The interstitial is loaded once the shared open counter reaches 5
        if (AdCounter.count == 5) {
            AdCounter.count = 0;
            mainLayout.setVisibility(View.GONE);
            adLayout.setVisibility(View.VISIBLE);
            loadInterstitialAd();
        } else {
            AdCounter.count++;
            mainLayout.setVisibility(View.VISIBLE);
            adLayout.setVisibility(View.GONE);
        }
        // These three lines fill the sheet for the starting item directly, because the page-change
        // listener is added later and does not fire for this first page.
        setViewsTitle(((DownloadableWallpaper) WallpaperStore.wallpapers.get(this.currentPosition)).getViews());
        this.tagsText.setText(((DownloadableWallpaper) WallpaperStore.wallpapers.get(this.currentPosition)).getTags());
        // The rating is stored as a string and parsed here, so a non-numeric value throws during
        // startup.
        this.ratingBar.setRating(Float.parseFloat(((DownloadableWallpaper) WallpaperStore.wallpapers.get(this.currentPosition)).getRating()));
        WallpaperPagerAdapter wallpaperPagerAdapter = new WallpaperPagerAdapter();
        pager =  (ViewPager) findViewById(R.id.vp_wall_details);
        pager.setAdapter(wallpaperPagerAdapter);
        // Moves to the tapped wallpaper. Any index up to getCount()-1 is valid.
        pager.setCurrentItem(this.currentPosition);
        this.setWallFab.setOnClickListener(this);
        this.shareFab.setOnClickListener(this);
        this.rateFab.setOnClickListener(this);
        this.downloadButton.setOnClickListener(this);
        // Liking stores the whole current item in CategoryStore, and unliking removes it by id
        // only.
        this.favButton.setOnLikeListener(new OnLikeListener() {
            public void liked(LikeButton likeButton) {
                WallPaperDetailsActivity wallPaperDetailsActivity = WallPaperDetailsActivity.this;
                wallPaperDetailsActivity.favoriteDb.addWallpaperFavourite((DownloadableWallpaper) WallpaperStore.wallpapers.get(wallPaperDetailsActivity.pager.getCurrentItem()));
            }

            public void unLiked(LikeButton likeButton) {
                WallPaperDetailsActivity wallPaperDetailsActivity = WallPaperDetailsActivity.this;
                wallPaperDetailsActivity.favoriteDb.removeWallpaperFavourite(((DownloadableWallpaper) WallpaperStore.wallpapers.get(wallPaperDetailsActivity.pager.getCurrentItem())).getId());
            }
        });
        // Runs after the pager is set up, since it reads pager.getCurrentItem().
        refreshLikeState();
        this.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrolled(int i, float f, int i2) {
            }

            public void onPageScrollStateChanged(int i) {
            }

            // Refreshes everything per page: the like state, rating, views and tags from the list,
            // then a server fetch that also updates downloads and increments views.
            public void onPageSelected(int i) {
                int currentItem = WallPaperDetailsActivity.this.pager.getCurrentItem();
                WallPaperDetailsActivity.this.currentPosition = currentItem;
                WallPaperDetailsActivity.this.refreshLikeState();
                WallPaperDetailsActivity.this.ratingBar.setRating(Float.parseFloat(((DownloadableWallpaper) WallpaperStore.wallpapers.get(currentItem)).getRating()));
                WallPaperDetailsActivity.this.setViewsTitle(((DownloadableWallpaper) WallpaperStore.wallpapers.get(currentItem)).getViews());
                WallPaperDetailsActivity.this.tagsText.setText(((DownloadableWallpaper) WallpaperStore.wallpapers.get(currentItem)).getTags());
                WallPaperDetailsActivity.this.fetchDownloadCount(currentItem);
            }
        });
    }

    /**
     * Pages are created from the shared list on demand. Each page is a PhotoView that Picasso
     * fills, with a placeholder until the image loads.
     */
    private class WallpaperPagerAdapter extends PagerAdapter {
        private LayoutInflater inflater = WallPaperDetailsActivity.this.getLayoutInflater();

        WallpaperPagerAdapter() {
        }

        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            // The object passed in is the inflated page returned by instantiateItem, so it can be
            // removed directly.
            viewGroup.removeView((View) obj);
        }

        public int getCount() {
            return WallpaperStore.wallpapers.size();
        }

        public Object instantiateItem(ViewGroup viewGroup, int i) {
            View inflate = this.inflater.inflate(R.layout.wall_layout_vp_wall, viewGroup, false);
            final PhotoView photoView = inflate.findViewById(R.id.iv_wall_details);
            final ProgressBar progressBar = inflate.findViewById(R.id.pb_wall_details);
            // The spinner is hidden on both success and error, so a failed load leaves the
            // placeholder with no spinner.
            Picasso.get().load(((DownloadableWallpaper) WallpaperStore.wallpapers.get(i)).getImageUrl()).placeholder(R.drawable.wall_placeholder_wall).into(photoView, new Callback() {
                public void onError(Exception exc) {
                    progressBar.setVisibility(View.GONE);
                }

                public void onSuccess() {
                    progressBar.setVisibility(View.GONE);
                }
            });
            // Added at index 0. The pager matches pages by the returned view through
            // isViewFromObject, not by their order in the container.
            viewGroup.addView(inflate, 0);
            return inflate;
        }

        public boolean isViewFromObject(View view, Object obj) {
            // Each page object is its own view, so equality is enough to match them.
            return view.equals(obj);
        }
    }


    /**
     * Set, share and download all go through wallHelper.performClick with currentPosition. The
     * rate button opens the rating dialog directly instead.
     */
    public void onClick(View view) {
        NetworkHelper wallHelper2;
        int i;
        String str;
        int id = view.getId();
        // The download button is handled apart from the switch and does not collapse the FAB menu.
        // The other three actions do.
        if (id != R.id.fml_download) {
            switch (id) {
                case R.id.fab_rate_us:
                    this.fabMenu.collapse();
                    showRatingDialog();
                    return;
                case R.id.fab_set_wall:
                    this.fabMenu.collapse();
                    wallHelper2 = this.wallHelper;
                    i = this.currentPosition;
                    str = "set";
                    break;
                case R.id.fab_share:
                    this.fabMenu.collapse();
                    wallHelper2 = this.wallHelper;
                    i = this.currentPosition;
                    str = "share";
                    break;
                default:
                    return;
            }
        } else {
            wallHelper2 = this.wallHelper;
            i = this.currentPosition;
            str = "wall_download";
        }
        // Hands the action string back through NetworkHelper, which ends in the ClickListener set
        // up in onCreate.
        wallHelper2.performClick(i, str);
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the up arrow has an effect, but true is returned for every item, so no item is
        // passed on to other handlers.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    /**
     * Loads one interstitial per call. The listener restores the main layout on load, error,
     * display or dismissal, so the ad placeholder never stays up.
     */
    public void loadInterstitialAd() {
        this.interstitialAd = new InterstitialAd(this, getResources().getString(R.string.fb_interstitial_ad_unit_id));
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            public void onAdClicked(Ad ad) {
            }

            public void onAdLoaded(Ad ad) {
                WallPaperDetailsActivity.this.mainLayout.setVisibility(View.VISIBLE);
                WallPaperDetailsActivity.this.adLayout.setVisibility(View.GONE);
                // The ad is shown 3000 ms after loading, while the wallpaper screen is already
                // visible again.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        WallPaperDetailsActivity.this.interstitialAd.show();
                    }
                }, 3000);
            }

            public void onError(Ad ad, AdError adError) {
                mainLayout.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.GONE);
            }

            public void onInterstitialDismissed(Ad ad) {
                mainLayout.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.GONE);
            }

            public void onInterstitialDisplayed(Ad ad) {
                mainLayout.setVisibility(View.VISIBLE);
                adLayout.setVisibility(View.GONE);
            }

            public void onLoggingImpression(Ad ad) {
            }
        };
        this.interstitialAd.loadAd(this.interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
    }

    /**
     * Sets the heart from CategoryStore for the pager's current item. Setting it this way does not
     * trigger the add or remove callbacks.
     */
    public void refreshLikeState() {
        this.favButton.setLiked(this.favoriteDb.isWallpaperFavourite(((DownloadableWallpaper) WallpaperStore.wallpapers.get(this.pager.getCurrentItem())).getId()));
    }

    /**
     * Takes two parameters, [url, list index as a string]. The action "wall_download" marks a
     * download report, and any other action marks a page view.
     */
    private class DownloadCountTask extends AsyncTask {
        String action;
        String totalDownloads = "";

        DownloadCountTask(String str) {
            this.action = str;
        }

        /**
         * The body is read from the HD_WALLPAPER array. If it holds several entries, the last
         * one's total_download wins. A failed request or bad JSON leaves totalDownloads empty
         * rather than failing the task.
         */
        protected String fetchCount(String... strArr) {
            String fetchUrl = NetworkHelper.request(strArr[0]);
            try {
                JSONArray jSONArray = new JSONObject(fetchUrl).getJSONArray("HD_WALLPAPER");
                for (int i = 0; i < jSONArray.length(); i++) {
                    this.totalDownloads = jSONArray.getJSONObject(i).getString("total_download");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The index is passed straight through so the UI step knows which list item to update.
            return strArr[1];
        }

        /**
         * Runs on the UI thread with the index from fetchCount. With a fresh total, it stores and
         * shows it, counts a view for non-download actions (for example views "41" becomes "42"),
         * then saves id, views and downloads to CategoryStore.
         */
        protected void handleCount(String str) {
            super.onPostExecute(str);
            int parseInt = Integer.parseInt(str);
            if (this.totalDownloads.isEmpty()) {
                // No count came back, so the item keeps its counts and its own count is shown.
                WallPaperDetailsActivity.this.setDownloadCountText(((DownloadableWallpaper) WallpaperStore.wallpapers.get(parseInt)).getDownloads());
                return;
            }
            ((DownloadableWallpaper) WallpaperStore.wallpapers.get(parseInt)).setDownloads(this.totalDownloads);
            WallPaperDetailsActivity.this.setDownloadCountText(this.totalDownloads);
            if (!this.action.equals("wall_download")) {
                // Views must be an integer string here. Integer.parseInt throws otherwise.
                int parseInt2 = Integer.parseInt(((DownloadableWallpaper) WallpaperStore.wallpapers.get(parseInt)).getViews());
                ((DownloadableWallpaper) WallpaperStore.wallpapers.get(parseInt)).setViews("" + (parseInt2 + 1));
            }
            WallPaperDetailsActivity.this.favoriteDb.updateCounts(((DownloadableWallpaper) WallpaperStore.wallpapers.get(parseInt)).getId(), ((DownloadableWallpaper) WallpaperStore.wallpapers.get(parseInt)).getViews(), ((DownloadableWallpaper) WallpaperStore.wallpapers.get(parseInt)).getDownloads());
        }

        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * AsyncTask is used raw, so these overrides cast the Object parameters to String and
         * forward them to the typed methods.
         */
        protected Object doInBackground(Object[] objArr) {
            return fetchCount((String[]) objArr);
        }

        protected void onPostExecute(Object obj) {
            handleCount((String) obj);
        }
    }

    /**
     * Downloads one image URL to the app's wallpapers folder. The action chooses the follow-up
     * step: "set" applies it, "save" records the download, and any other string shares.
     */
    public class WallpaperDownloadTask extends AsyncTask {

        URL url;
        File outputFile;
        String action;
        private ProgressDialog progressDialog;
        Bitmap bitmap = null;

        WallpaperDownloadTask(String str) {
            this.action = str;
        }

        /**
         * Returns "1" for a new download, "2" when the file already exists, "0" on any exception,
         * and null when cancelled mid-transfer.
         */
        protected String downloadWallpaper(String... strArr) {
            try {
                this.url = new URL(strArr[0]);
            String path = url.getPath();
            // The local file name is the URL path's last segment, so a path ending in
            // /images/abc.jpg is saved as abc.jpg.
            String substring = path.substring(path.lastIndexOf('/') + 1);

                // The folder is named by the wallpapers string inside the app's external files
                // directory for the app_name string. mkdirs is a no-op when it already exists.
                File file = new File(WallPaperDetailsActivity.this.getExternalFilesDir(WallPaperDetailsActivity.this.getString(R.string.app_name)), WallPaperDetailsActivity.this.getString(R.string.wallpapers));
                file.mkdirs();
                this.outputFile = new File(file, substring);
                if (this.outputFile.exists()) {
                    // An existing file is reused. Only a complete transfer leaves one behind.
                    return "2";
                }
                HttpURLConnection httpURLConnection = (HttpURLConnection) this.url.openConnection();
                httpURLConnection.setDoInput(true);
                httpURLConnection.connect();
                InputStream inputStream = httpURLConnection.getInputStream();
                FileOutputStream fileOutputStream = new FileOutputStream(this.outputFile);
                boolean complete = false;
                try {
                    // Copies in 4096-byte chunks and checks for cancellation between chunks, so
                    // cancelling stops within one read.
                    byte[] bArr = new byte[4096];
                    while (true) {
                        int read = inputStream.read(bArr);
                        if (read == -1) {
                            break;
                        } else if (isCancelled()) {
                            return null;
                        } else {
                            fileOutputStream.write(bArr, 0, read);
                        }
                    }
                    fileOutputStream.flush();
                    complete = true;
                } finally {
                    fileOutputStream.close();
                    // A cancelled or broken transfer leaves no partial file to be taken as saved.
                    if (!complete) {
                        this.outputFile.delete();
                    }
                    inputStream.close();
                    httpURLConnection.disconnect();
                }
                // Only a "save" triggers a media scan so the file shows up in galleries. "set"
                // keeps the file without indexing it.
                if (this.action.equals("save")) {
                    MediaScannerConnection.scanFile(WallPaperDetailsActivity.this, new String[]{this.outputFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String str, Uri uri) {
                        }
                    });
                }
                return "1";
            } catch (Exception e) {
                e.printStackTrace();
                return "0";
            }
        }

        /**
         * A result of "1" or "2" means the file is ready on disk. Any other result, including "0",
         * only shows the retry message. The progress dialog is closed at the end of every path.
         */
        protected void onDownloadFinished(String str) {
            NetworkHelper wallHelper;
            CoordinatorLayout coordinatorLayout;
            Resources resources;
            int messageId;
            if (str.equals("1") || str.equals("2")) {
                String str2 = this.action;
                if (str2.equals("set")) {
                    // The wallpaper comes from the downloaded file, not from Picasso's cache.
                    this.bitmap = BitmapFactory.decodeFile(this.outputFile.getAbsolutePath());
                    WallpaperManager instance = WallpaperManager.getInstance(WallPaperDetailsActivity.this.getApplicationContext());
                    try {
                        // The bitmap is scaled to exactly the display's width and height, ignoring
                        // its aspect ratio. A file that fails to decode fails like a refused set.
                        if (this.bitmap == null) {
                            throw new IOException("cannot decode " + this.outputFile);
                        }
                        instance.setWallpaperOffsetSteps(1.0f, 1.0f);
                        DisplayMetrics displayMetrics = new DisplayMetrics();
                        WallPaperDetailsActivity.this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                        // The bitmap is scaled to the window's reported size, so on a 1080x2340
                        // display it becomes exactly 1080x2340 with filtering on.
                        instance.setBitmap(Bitmap.createScaledBitmap(this.bitmap, displayMetrics.widthPixels, displayMetrics.heightPixels, true));
                        WallPaperDetailsActivity wallPaperDetailsActivity = WallPaperDetailsActivity.this;
                        wallPaperDetailsActivity.wallHelper.showMessage(wallPaperDetailsActivity.coordinatorLayout, wallPaperDetailsActivity.getResources().getString(R.string.wallpaper_set));
                    } catch (IOException e) {
                        e.printStackTrace();
                        WallPaperDetailsActivity.this.wallHelper.showMessage(WallPaperDetailsActivity.this.coordinatorLayout, WallPaperDetailsActivity.this.getString(R.string.please_try_again));
                    }
                } else if (!str2.equals("save")) {
                    // Share ignores the saved file and reloads the current item's URL through
                    // Picasso, then builds the same share intent as the ClickListener share path.
                    Picasso.get().load(((DownloadableWallpaper) WallpaperStore.wallpapers.get(WallPaperDetailsActivity.this.currentPosition)).getImageUrl()).into(new Target() {
                        public void onPrepareLoad(Drawable drawable) {
                        }

                        public void onBitmapFailed(Exception exc, Drawable drawable) {
                        }

                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                        String insertImage = MediaStore.Images.Media.insertImage(WallPaperDetailsActivity.this.getContentResolver(), bitmap, "Image Description", null);
                        Uri parse = Uri.parse(insertImage);
                        Intent intent = new Intent(Intent.ACTION_SEND, Uri.parse(insertImage));
                        intent.setType("image/*");
                        intent.putExtra(Intent.EXTRA_STREAM, parse);
                        intent.putExtra(Intent.EXTRA_TEXT, WallPaperDetailsActivity.this.getString(R.string.get_more_wall) + "\n" + WallPaperDetailsActivity.this.getString(R.string.app_name) + " - https://play.google.com/store/apps/details?id=" + WallPaperDetailsActivity.this.getPackageName());
                        WallPaperDetailsActivity.this.startActivity(Intent.createChooser(intent, "Share Image using"));
                        }
                    });
                    this.progressDialog.dismiss();
                } else {
                    // An existing file only gets the already-saved message. Only a new download
                    // ("1") reports to the server, through DownloadCountTask with the
                    // "wall_download" action, which updates downloads without counting a view.
                    if (str.equals("2")) {
                        wallHelper = WallPaperDetailsActivity.this.wallHelper;
                        coordinatorLayout = WallPaperDetailsActivity.this.coordinatorLayout;
                        resources = WallPaperDetailsActivity.this.getResources();
                        messageId = R.string.wallpaper_already_saved;
                    } else {
                        if (WallPaperDetailsActivity.this.wallHelper.isConnected()) {
                            // The server is told only when connected. The saved message is shown
                            // either way, so an offline save is kept on the device but never
                            // counted.
                            new DownloadCountTask("wall_download").execute(new String[]{WallPaperDetailsActivity.this.baseUrl + "api.php?wallpaper_download_id=" + ((DownloadableWallpaper) WallpaperStore.wallpapers.get(WallPaperDetailsActivity.this.pager.getCurrentItem())).getId(), String.valueOf(WallPaperDetailsActivity.this.pager.getCurrentItem())});
                        }
                        wallHelper = WallPaperDetailsActivity.this.wallHelper;
                        coordinatorLayout = WallPaperDetailsActivity.this.coordinatorLayout;
                        resources = WallPaperDetailsActivity.this.getResources();
                        messageId = R.string.wallpaper_saved;
                    }
                    wallHelper.showMessage(coordinatorLayout, resources.getString(messageId));
                }
            } else {
                wallHelper = WallPaperDetailsActivity.this.wallHelper;
                coordinatorLayout = WallPaperDetailsActivity.this.coordinatorLayout;
                resources = WallPaperDetailsActivity.this.getResources();
                messageId = R.string.please_try_again;
                wallHelper.showMessage(coordinatorLayout, resources.getString(messageId));
            }
            this.progressDialog.dismiss();
        }

        protected Object doInBackground(Object[] objArr) {
            return downloadWallpaper((String[]) objArr);
        }

        protected void onPostExecute(Object obj) {
            onDownloadFinished((String) obj);
        }

        /**
         * The dialog is created and shown on the UI thread before doInBackground starts, so
         * onDownloadFinished can always dismiss it. Save says downloading, and every other action
         * says please wait.
         */
        protected void onPreExecute() {
            Resources resources;
            int messageId;
            super.onPreExecute();
            this.progressDialog = new ProgressDialog(WallPaperDetailsActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            String str = this.action;
            ProgressDialog progressDialog2 = this.progressDialog;
            if (str.equals("save")) {
                resources = WallPaperDetailsActivity.this.getResources();
                messageId = R.string.downloading_wallpaper;
            } else {
                resources = WallPaperDetailsActivity.this.getResources();
                messageId = R.string.please_wait;
            }
            progressDialog2.setMessage(resources.getString(messageId));
            this.progressDialog.setIndeterminate(false);
            this.progressDialog.show();
        }
    }}
