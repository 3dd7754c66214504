/*
 * Tests the GIF detail screen, which is started with no position extra and shows the first entry
 * of GifCache. loadLatest fills that cache with page 1 of the latest GIFs, whose first item is id
 * 12. One long test covers view counting, saving into the GIFs folder, sharing through the app's
 * file provider, rating twice and toggling the favourite. The other tests cut a save off
 * mid-transfer and make the count request fail.
 */
package braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Ui.rating;
import static support.Ui.saveAfterADrop;
import static support.Ui.snackbar;
import static support.Ui.stars;
import static support.Ui.submit;
import static support.Ui.text;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import app.wallpaper.task.GifLoadTask;

import braroro.godhdwallpaper.hdwallpapers.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import model.GifItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Backend;
import util.CategoryStore;
import util.GifCache;
import util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class wall_GIFsDetailsActivityTest extends Backend {

    @SuppressWarnings("unchecked")
    private static GifItem loadLatest() throws Exception {
        Result r = new Result();
        run(new GifLoadTask(r), baseUrl + "api.php?gif_list=latest&page=1");
        // The cache is cleared and refilled so the screen sees only this page, whatever earlier
        // tests stored in the static list.
        GifCache.items.clear();
        GifCache.items.addAll((ArrayList<GifItem>) r.items);
        // Returns the entry the screen shows, so tests can compare against its figures.
        return GifCache.items.get(0);
    }

    @Test
    public void gifDetailsCountsSavesSharesRatesAndFavourites() throws Exception {
        // A fresh device id for each run means this id has no earlier rating, so the first dialog
        // asks for one.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "gif" + System.nanoTime());
        GifItem gif = loadLatest();
        // These are read before the screen opens, so they are the counts prior to this visit.
        String views = gif.getTotalViews();
        int downloads = Integer.parseInt(gif.getTotalDownloads());
        wall_GIFsDetailsActivity a = Robolectric.buildActivity(wall_GIFsDetailsActivity.class).setup().get();
        waitFor(() -> a.downloadsText.length() > 0);
        assertEquals(String.valueOf(downloads), a.downloadsText.getText().toString());
        assertEquals(views, a.viewFab.getTitle());
        // The screen raises the views on the GifItem object held in the cache, so gif now reads
        // one more. The view button keeps the old figure.
        assertEquals(Integer.parseInt(views) + 1, Integer.parseInt(gif.getTotalViews()));

        a.findViewById(R.id.fml_download).performClick();
        waitFor(() -> a.getString(R.string.gif_saved).equals(snackbar(a)));
        // The GIF is saved as GIFs/g12.gif under the external files folder named after the app.
        assertTrue(new File(a.getExternalFilesDir(a.getString(R.string.app_name)), "GIFs/g12.gif").isFile());
        waitFor(() -> a.downloadsText.getText().toString().equals(String.valueOf(downloads + 1)));
        // A second tap finds the file and reports it as already saved.
        a.findViewById(R.id.fml_download).performClick();
        waitFor(() -> a.getString(R.string.gif_already_saved).equals(snackbar(a)));

        a.findViewById(R.id.fab_share).performClick();
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Sharing hands over a content URI under the app's file provider authority, with the saved
        // file's path at its end. The URI is used as the failure message.
        assertTrue(stream.toString(), stream.toString().startsWith("content://braroro.godhdwallpaper.hdwallpapers.provider/"));
        assertTrue(stream.getPath().endsWith("/GIFs/g12.gif"));

        Dialog first = rating(a);
        assertEquals(a.getString(R.string.rate_this_gif), text(first));
        // Ratings behave as on the wallpaper screen: 4 is stored and shown, a later 1 is answered
        // as already rated, and the bar keeps 4.
        submit(first, 4);
        waitFor(() -> "Thanks for rating".equals(snackbar(a)));
        assertEquals(4f, a.ratingBar.getRating(), 0f);
        Dialog again = rating(a);
        assertEquals(a.getString(R.string.thanks_for_rating), text(again));
        assertEquals(4f, stars(again), 0f);
        submit(again, 1);
        waitFor(() -> snackbar(a) != null && snackbar(a).contains("already"));
        assertEquals(4f, a.ratingBar.getRating(), 0f);

        CategoryStore store = new CategoryStore(a);
        // Each tap of the heart flips whether GIF 12 is stored as a favourite.
        a.likeButton.performClick();
        assertTrue(store.isGifFavourite("12"));
        a.likeButton.performClick();
        assertFalse(store.isGifFavourite("12"));
    }

    @Test
    public void aDroppedSaveLeavesNoGifAndTheRetrySavesTheWhole() throws Exception {
        GifItem gif = loadLatest();
        File image = new File("stubs/server/images/g12.gif");
        AtomicBoolean broken = new AtomicBoolean(true);
        wall_GIFsDetailsActivity a = Robolectric.buildActivity(wall_GIFsDetailsActivity.class).setup().get();
        // The entry is swapped in after the screen is built. The expected dropped.gif file shows
        // that the save reads the entry again instead of keeping the one shown at start.
        GifCache.items.set(0, new GifItem(gif.getId(), served("dropped.gif", Files.readAllBytes(image.toPath()), broken),
                gif.getTotalViews(), "0", "0", gif.getTotalDownloads(), "dropped"));
        File file = new File(a.getExternalFilesDir(a.getString(R.string.app_name)), "GIFs/dropped.gif");
        saveAfterADrop(a, broken, file, image, R.string.gif_saved);
    }

    @Test
    public void aFailedCountShowsTheGifsOwnCount() throws Exception {
        GifItem gif = loadLatest();
        // Only the server address changes, and the cache was already filled from baseUrl. So only
        // the count request fails, and the screen falls back on the GIF's own download figure.
        new PrefsHelper(RuntimeEnvironment.getApplication()).setServerUrl(served("", "not json".getBytes(), new AtomicBoolean()));
        wall_GIFsDetailsActivity a = Robolectric.buildActivity(wall_GIFsDetailsActivity.class).setup().get();
        waitFor(() -> a.downloadsText.length() > 0);
        assertEquals(gif.getTotalDownloads(), a.downloadsText.getText().toString());
    }
}
