/*
 * Exercises the wallpaper detail screen against the category 3 list, fetched fresh through
 * WallpaperLoadTask. open copies that list into WallpaperStore, starts the screen at a position,
 * and waits until the download count shows, which marks its loading as done. Tests then check
 * tags, rating, view counts, swiping, setting the system wallpaper, saving to the app's external
 * files folder, sharing through the media store, and rating under a per-run device id. served
 * gives a URL that answers with chosen bytes, and showing puts such a URL in place of the shown
 * wallpaper.
 */
package braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Ui.rating;
import static support.Ui.saveAfterADrop;
import static support.Ui.snackbar;
import static support.Ui.stars;
import static support.Ui.submit;
import static support.Ui.text;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import app.wallpaper.task.RateSubmitTask;
import app.wallpaper.task.WallpaperLoadTask;

import braroro.godhdwallpaper.hdwallpapers.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import model.DownloadableWallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import support.Backend;
import util.PrefsHelper;
import util.WallpaperStore;

/** Category 3 (Space) in list order: 25, 24, 23, 22, 21, 20. */
@RunWith(RobolectricTestRunner.class)
public class WallPaperDetailsActivityTest extends Backend {

    @SuppressWarnings("unchecked")
    private static ArrayList<DownloadableWallpaper> space() throws Exception {
        // Every call makes a new request, so calling space() after the screen has counted a view
        // or download returns the updated figures.
        Result r = new Result();
        run(new WallpaperLoadTask(r), baseUrl + "api.php?cat_id=3");
        // The unchecked cast relies on the task filling items with DownloadableWallpaper objects.
        return (ArrayList<DownloadableWallpaper>) r.items;
    }

    private static WallPaperDetailsActivity open(int pos) throws Exception {
        // The store is cleared first so it holds only the Space list, whatever an earlier test
        // left in this static field.
        WallpaperStore.wallpapers.clear();
        WallpaperStore.wallpapers.addAll(space());
        WallPaperDetailsActivity a = Robolectric.buildActivity(WallPaperDetailsActivity.class,
                new Intent().putExtra("pos", pos)).setup().get();
        // Waits until the download count has text, which shows the screen has finished its count
        // request or fallen back after a failure.
        waitFor(() -> a.downloadsText.length() > 0);
        return a;
    }

    private static int colour(String image) {
        // Takes the reference colour from the source image's top-left pixel. The tests compare it
        // with pixel (5, 5) of the output, so they rely on the image having one colour at both
        // points.
        return BitmapFactory.decodeFile("stubs/server/images/" + image).getPixel(0, 0);
    }

    private static boolean near(int expected, int actual) {
        // Sums the absolute differences of red, green and blue and accepts a total under 24,
        // leaving room for JPEG loss. For example, (200,0,0) against (190,5,3) gives 10+5+3=18,
        // which counts as near.
        return Math.abs(Color.red(expected) - Color.red(actual)) + Math.abs(Color.green(expected) - Color.green(actual))
                + Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }

    @Test
    public void showsTheOpenedWallpaperAndASwipeShowsAndCountsTheNext() throws Exception {
        // A rating of 3 for wallpaper 22 is recorded under another device id first. The rating bar
        // should then show 3 there, while wallpaper 25 still shows 0.
        run(new RateSubmitTask(new Result()), baseUrl + "api.php?wallpaper_rate&post_id=22&device_id=other&rate=3.0");
        // These are fetched before opening, so their counts predate the screen's own view
        // increments.
        DownloadableWallpaper w25 = space().get(0), w22 = space().get(3);
        WallPaperDetailsActivity a = open(0);
        assertEquals("comet,stars,night", a.tagsText.getText().toString());
        assertEquals(0f, a.ratingBar.getRating(), 0f);
        assertEquals(w25.getViews(), a.viewFab.getTitle());

        // Position 3 is wallpaper 22. The screen counts a view for it and writes the new figure
        // into the store entry, which is what the wait detects.
        a.pager.setCurrentItem(3);
        waitFor(() -> !WallpaperStore.wallpapers.get(3).getViews().equals(w22.getViews()));
        assertEquals("planet,rings,orange", a.tagsText.getText().toString());
        assertEquals(3f, a.ratingBar.getRating(), 0f);
        // The floating button shows the count from before this visit, while the store and the
        // server hold one more.
        assertEquals(w22.getViews(), a.viewFab.getTitle());
        assertEquals(w22.getDownloads(), a.downloadsText.getText().toString());
        assertEquals(Integer.parseInt(w22.getViews()) + 1, Integer.parseInt(space().get(3).getViews()));
    }

    @Test
    public void setWallpaperHandsTheShownImageToTheWallpaperManager() throws Exception {
        // Position 4 is wallpaper 21, so the system wallpaper must take w21.png's colour.
        WallPaperDetailsActivity a = open(4);
        a.findViewById(R.id.fab_set_wall).performClick();
        WallpaperManager manager = WallpaperManager.getInstance(a.getApplicationContext());
        // Setting the wallpaper finishes after the click returns, so the test polls until the
        // shadow WallpaperManager holds a system bitmap.
        waitFor(() -> shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) != null);
        assertEquals(colour("w21.png"), shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(5, 5));
    }

    @Test
    public void saveWritesTheFileOnceAndReportsTheDownload() throws Exception {
        // Position 5 is wallpaper 20, which is saved as Wallpapers/w20.png under the external
        // files folder named after the app.
        WallPaperDetailsActivity a = open(5);
        int downloads = Integer.parseInt(a.downloadsText.getText().toString());
        a.findViewById(R.id.fml_download).performClick();
        waitFor(() -> a.getString(R.string.wallpaper_saved).equals(snackbar(a)));
        File file = new File(a.getExternalFilesDir(a.getString(R.string.app_name)), "Wallpapers/w20.png");
        // Files.mismatch returns -1 only when both files have identical bytes, so the saved file
        // is a complete copy.
        assertTrue(Files.mismatch(file.toPath(), new File("stubs/server/images/w20.png").toPath()) < 0);
        waitFor(() -> a.downloadsText.getText().toString().equals(String.valueOf(downloads + 1)));

        // A second tap finds the existing file and reports it as already saved. The download count
        // stays one higher, not two.
        a.findViewById(R.id.fml_download).performClick();
        waitFor(() -> a.getString(R.string.wallpaper_already_saved).equals(snackbar(a)));
        assertEquals(String.valueOf(downloads + 1), a.downloadsText.getText().toString());
    }

    /** Puts the image at url in place of the wallpaper that a is showing. */
    private static void showing(WallPaperDetailsActivity a, String url) {
        // Replaces the entry at the current page with one that keeps its id, views, rating and
        // downloads but uses url for its image. Actions that run afterwards then fetch that image.
        DownloadableWallpaper w = WallpaperStore.wallpapers.get(a.pager.getCurrentItem());
        WallpaperStore.wallpapers.set(a.pager.getCurrentItem(), new DownloadableWallpaper(w.getId(), "3", "Space",
                url, url, w.getViews(), "0", w.getRating(), w.getDownloads(), "dropped"));
    }

    @Test
    public void aDroppedSaveLeavesNoFileAndTheRetrySavesTheWhole() throws Exception {
        File image = new File("stubs/server/images/w20.png");
        AtomicBoolean broken = new AtomicBoolean(true);
        WallPaperDetailsActivity a = open(5);
        // broken starts true, so the first fetch of dropped.png is cut off mid-transfer.
        showing(a, served("dropped.png", Files.readAllBytes(image.toPath()), broken));
        File file = new File(a.getExternalFilesDir(a.getString(R.string.app_name)), "Wallpapers/dropped.png");
        // The expected file name, dropped.png, shows that the save follows the swapped-in entry.
        // The helper ends by waiting for the wallpaper_saved message.
        saveAfterADrop(a, broken, file, image, R.string.wallpaper_saved);
    }

    @Test
    public void settingAFileThatIsNoImageAsksToTryAgain() throws Exception {
        // By default Robolectric decodes any bytes into a bitmap. This makes BitmapFactory return
        // null for bytes that are not an image, so the screen's decode fails as it would on a
        // device.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        WallPaperDetailsActivity a = open(1);
        showing(a, served("text.png", "not an image".getBytes(), new AtomicBoolean()));
        a.findViewById(R.id.fab_set_wall).performClick();
        waitFor(() -> a.getString(R.string.please_try_again).equals(snackbar(a)));
        // After the failure the manager still has no system bitmap, so nothing was set.
        assertNull(shadowOf(WallpaperManager.getInstance(a)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void aFailedCountShowsTheWallpapersOwnCount() throws Exception {
        // Points the app at a URL that answers with non-JSON text. open and space() still load
        // from baseUrl directly, so only the screen's count request fails.
        new PrefsHelper(RuntimeEnvironment.getApplication()).setServerUrl(served("", "not json".getBytes(), new AtomicBoolean()));
        WallPaperDetailsActivity a = open(2);
        // The screen falls back on the figure carried by the wallpaper itself.
        assertEquals(space().get(2).getDownloads(), a.downloadsText.getText().toString());
    }

    @Test
    public void shareSendsTheShownWallpaperAfterASwipe() throws Exception {
        WallPaperDetailsActivity a = open(0);
        a.pager.setCurrentItem(1);
        ShadowContentResolver resolver = shadowOf(a.getContentResolver());
        // With the counter at 0, the shadow resolver names the next inserted image with id 1. The
        // stream registered for that URI then captures the bytes the screen writes.
        resolver.setNextDatabaseIdForInserts(0);
        Uri inserted = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        resolver.registerOutputStream(inserted, jpeg);

        a.findViewById(R.id.fab_share).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(inserted, send.getParcelableExtra(Intent.EXTRA_STREAM));
        Bitmap shared = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        // The pager was moved to position 1, which is wallpaper 24. So the shared JPEG must match
        // w24 and not w25, showing that sharing follows the swipe.
        assertTrue(near(colour("w24.png"), shared.getPixel(5, 5)));
        assertFalse(near(colour("w25.png"), shared.getPixel(5, 5)));
    }

    @Test
    public void rateRefusesZeroSubmitsOnceAndShowsThePreviousRating() throws Exception {
        // A fresh device id for each run means no rating has been recorded under this id yet, so
        // the first dialog asks for a rating.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "rater" + System.nanoTime());
        WallPaperDetailsActivity a = open(2);
        Dialog first = rating(a);
        assertEquals(a.getString(R.string.rate_this_wall), text(first));
        // A zero rating is refused with a toast, and the dialog stays open for another try.
        submit(first, 0);
        assertEquals(a.getString(R.string.enter_rating), ShadowToast.getTextOfLatestToast());
        assertTrue(first.isShowing());
        // A rating of 4 is accepted: the dialog closes and the screen's rating bar takes the new
        // value.
        submit(first, 4);
        waitFor(() -> "Thanks for rating".equals(snackbar(a)));
        assertFalse(first.isShowing());
        assertEquals(4f, a.ratingBar.getRating(), 0f);

        // When reopened, the dialog shows the thanks text and the stored 4 stars. A new rating of
        // 2 is answered with an "already" message, and the bar keeps 4.
        Dialog again = rating(a);
        assertEquals(a.getString(R.string.thanks_for_rating), text(again));
        assertEquals(4f, stars(again), 0f);
        submit(again, 2);
        waitFor(() -> snackbar(a) != null && snackbar(a).contains("already"));
        assertEquals(4f, a.ratingBar.getRating(), 0f);
    }
}
