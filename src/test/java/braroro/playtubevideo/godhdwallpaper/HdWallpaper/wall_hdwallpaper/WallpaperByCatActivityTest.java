/*
 * Tests the category grid screen. It opens with a category id and name in its intent and loads
 * wallpapers a page at a time as the list is scrolled to its end. A category with no wallpapers
 * shows an empty view. With no network, a new screen shows the list stored by an earlier online
 * load, and its footer spinner stays hidden at the end. A second test toggles the favourite heart
 * from a grid cell and from the detail screen, checking CategoryStore after each tap.
 */
package braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Ui.cell;
import static support.Ui.footerSpinner;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import braroro.godhdwallpaper.hdwallpapers.R;

import com.like.LikeButton;

import java.util.ArrayList;
import java.util.List;

import model.DownloadableWallpaper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Backend;
import util.CategoryStore;
import util.WallpaperStore;

@RunWith(RobolectricTestRunner.class)
public class WallpaperByCatActivityTest extends Backend {
    private final Context app = RuntimeEnvironment.getApplication();

    private static WallpaperByCatActivity grid(String cid) {
        // The screen reads the category id and name from the "cid" and "cname" extras.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), WallpaperByCatActivity.class)
                .putExtra("cid", cid).putExtra("cname", "Cat" + cid);
        return Robolectric.buildActivity(WallpaperByCatActivity.class, i).setup().get();
    }

    private static List<String> ids(List<?> list) {
        List<String> ids = new ArrayList<>();
        for (Object w : list) {
            ids.add(((DownloadableWallpaper) w).getId());
        }
        return ids;
    }

    @Test
    public void gridPagesToTheEndShowsEmptyAndCachedListsAndOpensDetails() throws Exception {
        WallpaperByCatActivity nature = grid("1");
        waitFor(() -> nature.wallpapers.size() > 0);
        // The first page holds 10 wallpapers, and category 1 has 12 in all, as the later check
        // shows.
        assertEquals(10, nature.wallpapers.size());
        cell(nature.recyclerView, 1).findViewById(R.id.iv_wall).performClick();
        Intent details = shadowOf(nature).getNextStartedActivity();
        assertEquals(WallPaperDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(1, details.getIntExtra("pos", -1));
        // Tapping copies the grid's list into WallpaperStore in the same order, so position 1 in
        // the detail screen is wallpaper 11.
        assertEquals(ids(nature.wallpapers), ids(WallpaperStore.wallpapers));
        assertEquals("11", WallpaperStore.wallpapers.get(1).getId());

        // Jumps to the last row again after each page arrives, as a finger does.
        waitFor(() -> {
            // Scrolling to the last row again on each poll keeps asking for the next page until
            // the screen sets endReached.
            nature.recyclerView.scrollToPosition(nature.adapter.getItemCount() - 1);
            return nature.endReached;
        });
        // The second page adds the remaining 2, with wallpaper 1 last.
        assertEquals(12, nature.wallpapers.size());
        assertEquals("1", ids(nature.wallpapers).get(11));

        WallpaperByCatActivity none = grid("99");
        // Category 99 has no wallpapers, so the empty view shows and the list is hidden.
        waitFor(() -> none.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, none.recyclerView.getVisibility());

        WallpaperByCatActivity city = grid("2");
        waitFor(() -> city.wallpapers.size() > 0);
        // Clearing the active network makes the connectivity check report offline for every screen
        // built afterwards in this test.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Built offline straight after the online load, the screen shows all seven City wallpapers
        // at once, without any wait.
        WallpaperByCatActivity offline = grid("2");
        assertEquals(List.of("19", "18", "17", "16", "15", "14", "13"), ids(offline.wallpapers));
        assertEquals(View.VISIBLE, cell(offline.recyclerView, 0).getVisibility());
        // The progress bar stays invisible while offline.
        assertEquals(View.INVISIBLE, offline.progressBar.getVisibility());
        // Scrolls in 40-pixel steps, running pending main-thread work after each one, until the
        // list cannot move further down. Reaching the end offline must leave the footer spinner
        // gone.
        do {
            offline.recyclerView.scrollBy(0, 40);
            shadowOf(Looper.getMainLooper()).idle();
        } while (offline.recyclerView.canScrollVertically(1));
        assertEquals(View.GONE, footerSpinner(offline.recyclerView));
    }

    @Test
    public void favouriteIsToggledFromTheGridCellAndFromDetails() {
        // The store reads the favourites that the screens write, so its answers follow each tap.
        CategoryStore store = new CategoryStore(app);
        WallpaperByCatActivity city = grid("2");
        LikeButton like = cell(city.recyclerView, 0).findViewById(R.id.button_wall_fav);
        like.performClick();
        assertTrue(store.isWallpaperFavourite("19"));
        like.performClick();
        assertFalse(store.isWallpaperFavourite("19"));
        // A third tap leaves wallpaper 19 a favourite, which the detail screen must then show as
        // liked.
        like.performClick();

        cell(city.recyclerView, 0).findViewById(R.id.iv_wall).performClick();
        // The detail screen is built from the very intent the grid started, so it opens wallpaper
        // 19.
        WallPaperDetailsActivity details = Robolectric.buildActivity(WallPaperDetailsActivity.class,
                shadowOf(city).getNextStartedActivity()).setup().get();
        assertTrue(details.favButton.isLiked());
        details.favButton.performClick();
        assertFalse(store.isWallpaperFavourite("19"));
        details.favButton.performClick();
        assertTrue(store.isWallpaperFavourite("19"));
    }
}
