/*
 * Shows the gifs held in GifCache.items as full-screen pages in a swipeable pager, starting at the
 * "pos" intent extra, with a bottom sheet for views, tags, downloads, average rating and a
 * favourite toggle that is refilled on each page change. Opening or selecting a page runs
 * loadViews, which fetches the item's download count, adds one view and writes both counts into
 * the cached GifItem and CategoryStore. Download and share clicks go to NetworkHelper.performClick
 * with an action name, and the ClickListener built in onCreate turns those names into a
 * GifFileTask that writes the gif under app storage, then reports it saved or opens a share
 * chooser. Ratings are read and posted per device by ANDROID_ID through RateLoadTask and
 * RateSubmitTask. GifCache.items must already be filled before this activity starts, since
 * onCreate indexes it at once.
 */
package braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.FileProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import braroro.godhdwallpaper.hdwallpapers.R;

import app.wallpaper.task.RateLoadTask;
import app.wallpaper.task.RateSubmitTask;

import com.facebook.drawee.view.SimpleDraweeView;
import com.getbase.floatingactionbutton.FloatingActionButton;
import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.like.LikeButton;
import com.squareup.picasso.Picasso;

import controllers.ImageController;

import listener.ClickListener;
import listener.RateListener;
import listener.RateSubmitListener;

import model.GifItem;

import com.like.OnLikeListener;

import pipeline.ControllerBuilder;
import pipeline.ControllerFactory;

import util.AppConfig;
import util.CategoryStore;
import util.PrefsHelper;
import util.GifCache;
import util.NetworkHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class wall_GIFsDetailsActivity extends AppCompatActivity implements View.OnClickListener {

    final int requestCode = 102;
    ViewPager viewPager;
    FloatingActionButton viewFab, setWallFab, shareFab, rateFab;
    FrameLayout downloadLayout;
    Toolbar toolbar;
    /**
     * Index into GifCache.items taken from the "pos" extra; it picks the first page and the bottom
     * sheet's first contents.
     */
    int startPosition;
    BottomSheetBehavior bottomSheet;
    NetworkHelper networkHelper;
    String baseUrl;
    CategoryStore categoryStore;
    LikeButton likeButton;
    TextView viewsText, tagsText, downloadsText;
    RatingBar ratingBar;
    RateSubmitTask rateTask;
    /**
     * Set by showRatingDialog and dismissed from the submit callback, so submitRating only works
     * once that dialog has been built.
     */
    Dialog ratingDialog;
    CoordinatorLayout coordinatorLayout;
    PrefsHelper downloadStore;
    FloatingActionsMenu fabMenu;

    /**
     * Posts the chosen rating for the gif on the current page, keyed by the device's ANDROID_ID,
     * and keeps a progress dialog up while the request runs.
     */
    private void submitRating(final String rate) {
        final ProgressDialog prgDialog = new ProgressDialog(wall_GIFsDetailsActivity.this);
        prgDialog.setMessage(getResources().getString(R.string.loading));
        rateTask = new RateSubmitTask(new RateSubmitListener() {
            @Override
            public void onStart() {
                prgDialog.show();
            }

            @Override
            public void onRateSubmitted(String status, String message, float rateAvg) {
                // Status arrives as the string "true". On success the server message is shown, and
                // the bottom-sheet bar takes the new average unless the message contains
                // "already", in which case the shown average is kept.
                if (status.equals("true")) {
                    networkHelper.showMessage(coordinatorLayout, message);
                    if (!message.contains("already")) {
                        ratingBar.setRating(rateAvg);
                    }
                } else {
                    Toast.makeText(wall_GIFsDetailsActivity.this, getResources().getString(R.string.server_no_conn), Toast.LENGTH_SHORT).show();
                }
                // The rating dialog closes on both success and failure.
                ratingDialog.dismiss();
                if (prgDialog.isShowing()) {
                    prgDialog.dismiss();
                }
            }
        });

        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // rate is the dialog bar's value as text, e.g. four stars gives "4.0"; the post id is read
        // from the page current at submit time.
        rateTask.execute(baseUrl + "api.php?gif_rate" + "&post_id=" + GifCache.items.get(viewPager.getCurrentItem()).getId() + "&device_id=" + android_id + "&rate=" + rate);
    }

    /**
     * Skipped when offline. The empty action makes DownloadCountTask count this as a view, and the
     * position travels as a string so the result lands on the right item even after further
     * swipes.
     */
    private void loadViews(int position) {
        if (networkHelper.isConnected()) {
            new DownloadCountTask("").execute(baseUrl + "api.php?gif_id=" + GifCache.items.get(position).getId(), String.valueOf(position));
        }
    }

    /**
     * Opens a dialog that first shows this device's earlier rating for the current gif, then lets
     * the user post a new one.
     */
    private void showRatingDialog() {

        ratingDialog = new Dialog(this);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ratingDialog.setContentView(R.layout.wall_layout_rating);

        // This local ratingBar shadows the field, so the dialog's bar is read and set here, never
        // the bottom-sheet one.
        final RatingBar ratingBar = (RatingBar) ratingDialog.findViewById(R.id.rating_add);
        final Button submitButton = (Button) ratingDialog.findViewById(R.id.button_submit_rating);
        final TextView rateText = (TextView) ratingDialog.findViewById(R.id.tv_rate_dialog);

        String android_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        RateLoadTask loadGifRate = new RateLoadTask(new RateListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onRateLoaded(String status, String message, float userRate) {
                // A userRate of 0 means this device has not rated yet, so the prompt text is shown
                // and the bar stays empty.
                if (userRate != 0 && status.equals("true")) {
                    ratingBar.setRating(userRate);
                    rateText.setText(getString(R.string.thanks_for_rating));
                } else {
                    rateText.setText(getString(R.string.rate_this_gif));
                }
            }
        });
        loadGifRate.execute(baseUrl + "api.php?get_gif_rate" + "&post_id=" + GifCache.items.get(viewPager.getCurrentItem()).getId() + "&device_id=" + android_id);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A zero rating is refused with a toast; a non-zero one is posted only when a
                // connection is present.
                if (ratingBar.getRating() != 0) {
                    if (networkHelper.isConnected()) {
                        submitRating(String.valueOf(ratingBar.getRating()));
                    } else {
                        networkHelper.showMessage(coordinatorLayout, getResources().getString(R.string.internet_not_connected));
                    }
                } else {
                    Toast.makeText(wall_GIFsDetailsActivity.this, getString(R.string.enter_rating), Toast.LENGTH_SHORT).show();
                }
            }
        });
        ratingDialog.show();
        ratingDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The count arrives as text and goes through Double.parseDouble before formatting, so a
     * non-numeric string throws NumberFormatException.
     */
    private void setDownloadsText(String totalDownloads) {
        downloadsText.setText(networkHelper.formatCount(Double.parseDouble(totalDownloads)));
    }

    @Override
    public void onClick(View view) {
        // The download frame goes straight to the click listener, while share and rate first
        // collapse the floating menu.
        switch (view.getId()) {
            case R.id.fml_download:
                networkHelper.performClick(0, "wall_download");
                break;
            case R.id.fab_share:
                fabMenu.collapse();
                networkHelper.performClick(0, "share");
                break;
            case R.id.fab_rate_us:
                fabMenu.collapse();
                showRatingDialog();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wall_activity_wallpaper_details);

        // Request URLs below are formed by appending "api.php?..." query strings directly to this
        // value.
        baseUrl = AppConfig.getBaseUrl(this);

        categoryStore = new CategoryStore(this);
        downloadStore = new PrefsHelper(this);

        // initializing net work helper...
        networkHelper = new NetworkHelper(this, new ClickListener() {
            @Override
            public void onClick(int position, String action) {
                switch (action) {
                    case "wall_download":
                        new GifFileTask("save").execute(GifCache.items.get(viewPager.getCurrentItem()).getImageUrl());
                        break;
                    case "share":
                        new GifFileTask("share").execute(GifCache.items.get(viewPager.getCurrentItem()).getImageUrl());
                        break;
                }
            }
        });

        toolbar = (Toolbar) findViewById(R.id.toolbar_wall_details);
        // lay the content out behind a transparent status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Shrinks the toolbar to a 90 by 90 pixel box placed 100 pixels down and 40 across, with
        // an empty title, so only the up button floats over the image; these are raw pixels, not
        // dp.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(90, 90);
        lp.topMargin = 100;
        lp.leftMargin = 40;
        toolbar.setLayoutParams(lp);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Falls back to the first item when no "pos" extra is given.
        startPosition = getIntent().getIntExtra("pos", 0);

        // The details sheet can be hidden by the user and starts collapsed.
        bottomSheet = BottomSheetBehavior.from(findViewById(R.id.ll_hideshow));
        bottomSheet.setHideable(true);
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.bgLayout);
        likeButton = (LikeButton) findViewById(R.id.button_wall_fav);
        downloadLayout = (FrameLayout) findViewById(R.id.fml_download);
        viewsText = (TextView) findViewById(R.id.tv_wall_details_views);
        tagsText = (TextView) findViewById(R.id.tv_wall_details_tags);
        downloadsText = (TextView) findViewById(R.id.tv_wall_details_downloads);
        ratingBar = (RatingBar) findViewById(R.id.rating_wall_details);
        fabMenu = (FloatingActionsMenu) findViewById(R.id.fab_menu);
        setWallFab = (FloatingActionButton) findViewById(R.id.fab_set_wall);
        shareFab = (FloatingActionButton) findViewById(R.id.fab_share);
        rateFab = (FloatingActionButton) findViewById(R.id.fab_rate_us);
        viewFab = (FloatingActionButton) findViewById(R.id.fab_view);

        // Gifs offer no set-as-wallpaper action; viewFab gets no listener and only serves as the
        // label for the view count.
        setWallFab.setVisibility(View.GONE);

        shareFab.setOnClickListener(this);
        rateFab.setOnClickListener(this);

        downloadLayout.setOnClickListener(this);

        // Runs before the pager exists, which is fine because it takes the position directly
        // rather than asking viewPager.
        loadViews(startPosition);

        setViewsTitle(GifCache.items.get(startPosition).getTotalViews());
        tagsText.setText(GifCache.items.get(startPosition).getTags());
        // The average arrives as text, so a value Float.parseFloat cannot read throws here.
        ratingBar.setRating(Float.parseFloat(GifCache.items.get(startPosition).getRateAvg()));

        GifPagerAdapter adapter = new GifPagerAdapter();

        viewPager = (ViewPager) findViewById(R.id.vp_wall_details);
        viewPager.setAdapter(adapter);
        // The page-change listener is added only later, so this jump fires no onPageSelected; the
        // lines above fill the sheet for the first page instead.
        viewPager.setCurrentItem(startPosition);


        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                categoryStore.addGifFavourite(GifCache.items.get(viewPager.getCurrentItem()));
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                categoryStore.removeGifFavourite(GifCache.items.get(viewPager.getCurrentItem()).getId());
            }

        });
        // Reads viewPager.getCurrentItem, so it has to run after the pager is found and
        // positioned.
        updateLikeState();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageSelected(int position) {
                // Equals position here; the sheet, favourite state, rating, views and tags are all
                // refreshed for the new page, and a fresh count request goes out.
                int pos = viewPager.getCurrentItem();
                updateLikeState();
                ratingBar.setRating(Float.parseFloat(GifCache.items.get(pos).getRateAvg()));
                setViewsTitle(GifCache.items.get(pos).getTotalViews());
                tagsText.setText(GifCache.items.get(pos).getTags());
                loadViews(pos);
            }
        });
    }

    private void setViewsTitle(String views) {
        viewFab.setTitle(networkHelper.formatCount(Double.parseDouble(views)));
    }

    public void updateLikeState() {
        // Sets the heart from CategoryStore by the current item's id; called at start and on every
        // page change.
        likeButton.setLiked(categoryStore.isGifFavourite(GifCache.items.get(viewPager.getCurrentItem()).getId()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for any item, so every menu selection is treated as handled.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

    /**
     * Builds one page per cached gif, inflating a fresh view each time and removing it on destroy,
     * with the view itself serving as the page key.
     */
    private class GifPagerAdapter extends PagerAdapter {

        private LayoutInflater inflater = getLayoutInflater();

        GifPagerAdapter() {
        }

        @Override
        public int getCount() {
            return GifCache.items.size();
        }

        @Override
        public boolean isViewFromObject(View container, Object object) {
            return container.equals(object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            View itemView = inflater.inflate(R.layout.wall_layout_vp_gif, container, false);

            final SimpleDraweeView gifView = (SimpleDraweeView) itemView.findViewById(R.id.imagegif);

            // Shows a still frame at once, while the task below measures the image and then swaps
            // in an auto-playing animated controller.
            Picasso.get().load(GifCache.items.get(position).getImageUrl()).into(gifView);
            new AsyncTask<String, String, String>() {
                float aspectRatio;
                // Returns the position unchanged so onPostExecute can find the same item again.
                protected String doInBackground(String... args) {
                    try {
                        // Spaces in the URL are escaped as %20, and the whole bitmap is loaded
                        // only to read its size; if loading fails, aspectRatio stays 0.
                        Bitmap bitmap = Picasso.get().load(GifCache.items.get(Integer.parseInt(args[0])).getImageUrl().replace(" ", "%20")).get();
                        aspectRatio = (float) bitmap.getWidth() / (float) bitmap.getHeight();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    return args[0];
                }

                @Override
                protected void onPostExecute(String positon) {
                    RelativeLayout.LayoutParams imgParms;

                    // Wide images fill the width and wrap the height, e.g. 480x270 gives 1.78;
                    // tall, square or unmeasured ones (0.75 for 300x400, or 0 after a failure)
                    // fill the height instead.
                    if (aspectRatio > 1.0f) {
                        imgParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    } else {
                        imgParms = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
                    }
                    imgParms.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                    gifView.setLayoutParams(imgParms);
                    gifView.setAspectRatio(aspectRatio);
                    Uri uri = Uri.parse(GifCache.items.get(Integer.parseInt(positon)).getImageUrl().replace(" ", "%20"));
                    ImageController controller = ((ControllerBuilder) ControllerFactory.newBuilder()
                            .setUri(uri)
                            .setAutoPlay(true))
                            .build();
                    gifView.setController(controller);
                    super.onPostExecute(positon);

                }
            }.execute(String.valueOf(position));


            // Each page view is attached to the container before being handed back as the page
            // object.
            container.addView(itemView, 0);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Takes the request URL and the item position as text. Action "wall_download" marks a count
     * fetched after a save, which must not add a view.
     */
    private class DownloadCountTask extends AsyncTask<String, String, String> {
        String totalDownloads = "";
        String action;

        DownloadCountTask(String action) {
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            String returnedResult = NetworkHelper.request(strings[0]);
            try {
                JSONObject result = new JSONObject(returnedResult);
                JSONArray wallArray = result.getJSONArray("HD_WALLPAPER");
                // When the array holds several entries the last one's count wins; a missing array
                // or bad JSON leaves totalDownloads as "".
                for (int i = 0; i < wallArray.length(); i++) {
                    JSONObject wallObj = wallArray.getJSONObject(i);
                    totalDownloads = wallObj.getString("total_download");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The position is returned whether or not parsing worked, and onPostExecute uses
            // totalDownloads to tell the two apart.
            return strings[1];
        }

        @Override
        protected void onPostExecute(String position) {
            super.onPostExecute(position);
            int pos = Integer.parseInt(position);
            GifItem item = GifCache.items.get(pos);
            if (totalDownloads.isEmpty()) {
                // No count came back, so the item keeps its counts and its own count is shown.
                setDownloadsText(item.getTotalDownloads());
                return;
            }
            item.setTotalDownloads(totalDownloads);
            setDownloadsText(totalDownloads);

            // a plain view of the gif counts as one more view
            if (!action.equals("wall_download")) {
                int views;
                // Views are kept as text, so "41" is parsed and stored back as "42"; a non-integer
                // value would throw here.
                views = Integer.parseInt(GifCache.items.get(pos).getTotalViews());
                GifCache.items.get(pos).setTotalViews("" + (views + 1));
            }

            // Persists the new view and download counts for this item's id.
            categoryStore.updateStats(item.getId(), item.getTotalViews(), item.getTotalDownloads());
        }
    }

    /**
     * Fetches a gif into app storage and then either saves or shares it. doInBackground returns
     * "1" for a fresh download, "2" when the file already existed and "0" on any failure, and
     * onPostExecute branches on these codes.
     */
    public class GifFileTask extends AsyncTask<String, String, String> {

        ProgressDialog progressDialog;
        File savedFile;
        Bitmap wallPaperBmp = null;

        URL url;
        String action;

        GifFileTask(String action) {
            this.action = action;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog text depends on the action: "save" shows the downloading message,
            // anything else a generic wait message.
            progressDialog = new ProgressDialog(wall_GIFsDetailsActivity.this, ProgressDialog.THEME_HOLO_LIGHT);
            if (action.equals("save")) {
                progressDialog.setMessage(getResources().getString(R.string.downloading_gif));
            } else {
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
            }
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                url = new URL(strings[0]);
                String path = url.getPath();
                // The file name is the URL's last path segment, e.g. a path ending in "/anim.gif"
                // gives "anim.gif", so any two URLs with the same last segment share one file.
                String idStr = path.substring(path.lastIndexOf('/') + 1);
                // Files go into a "GIFs" folder inside the app-specific external files directory
                // named after app_name; mkdirs does no harm when the folder already exists.
                File direct = new File(wall_GIFsDetailsActivity.this.getExternalFilesDir(wall_GIFsDetailsActivity.this.getString(R.string.app_name)),
                        "GIFs");

                direct.mkdirs();

                savedFile = new File(direct, idStr);

                // An existing file is reused without downloading again, which is what makes a
                // second save report "already saved".
                if (!savedFile.exists()) {
                    try {
                        HttpURLConnection con = (HttpURLConnection) url.openConnection();
                        con.setDoInput(true);
                        con.connect();
                        InputStream in = con.getInputStream();
                        FileOutputStream out = new FileOutputStream(savedFile);
                        boolean complete = false;
                        try {
                            byte[] b = new byte[4096];
                            int read;
                            // Copies in 4096-byte chunks and checks for cancellation between
                            // chunks. Returning null still runs the finally block, and a cancelled
                            // AsyncTask calls onCancelled instead of onPostExecute.
                            while ((read = in.read(b)) != -1) {
                                if (isCancelled()) {
                                    return null;
                                }
                                out.write(b, 0, read);
                            }
                            out.flush();
                            complete = true;
                        } finally {
                            out.close();
                            // A cancelled or broken transfer leaves no partial gif to be taken as
                            // saved or shared.
                            if (!complete) {
                                savedFile.delete();
                            }
                            in.close();
                            con.disconnect();
                        }

                        // Only saved files are passed to the media scanner so they show up in
                        // media apps; shared copies are not scanned, and the scan callback does
                        // nothing.
                        if (action.equals("save")) {
                            MediaScannerConnection.scanFile(wall_GIFsDetailsActivity.this, new String[]{savedFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                @Override
                                public void onScanCompleted(String path, Uri uri) {
                                }

                            });
                        }
                        return "1";
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "0";
                    }
                } else {
                    if (action.equals("set")) {
                        wallPaperBmp = BitmapFactory.decodeFile(savedFile.getAbsolutePath());
                    }
                    return "2";
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "0";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            if (result.equals("1") || result.equals("2")) {
                switch (action) {
                    case "save":
                        // "2" only reports that the gif is already saved, so no download count is
                        // posted for it.
                        if (result.equals("2")) {
                            networkHelper.showMessage(coordinatorLayout, getResources().getString(R.string.gif_already_saved));
                        } else {
                            if (networkHelper.isConnected()) {
                                // A fresh save posts a download count under the "wall_download"
                                // action, so DownloadCountTask does not add a view for it.
                                new DownloadCountTask("wall_download").execute(baseUrl + "api.php?gif_download_id=" + GifCache.items.get(viewPager.getCurrentItem()).getId(), String.valueOf(viewPager.getCurrentItem()));
                            }
                            networkHelper.showMessage(coordinatorLayout, getResources().getString(R.string.gif_saved));
                        }
                        break;
                    // Any action other than "save" shares the file through a FileProvider content
                    // URI, whose authority string must match the provider declared for the app.
                    default: {
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setType("image/gif");
                        share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(
                                getApplicationContext(), "braroro.godhdwallpaper.hdwallpapers.provider",
                                savedFile));
                        share.putExtra(Intent.EXTRA_TEXT, getString(R.string.get_more_gif) + "\n" + getString(R.string.app_name)
                                + " - https://play.google.com/store/apps/details?id=" + getPackageName());
                        startActivity(Intent.createChooser(share, getResources().getString(R.string.share_wallpaper)));
                        progressDialog.dismiss();
                    }
                }
            } else {
                networkHelper.showMessage(coordinatorLayout, getResources().getString(R.string.please_try_again));
            }
            // Closes the progress dialog after the result is handled, on both the success and
            // failure paths.
            progressDialog.dismiss();
        }
    }
}
