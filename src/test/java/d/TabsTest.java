package d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Ui.footerSpinner;

import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper.WallpaperActivity;
import braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper.wall_GIFActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import model.DownloadableWallpaper;
import model.GifItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import support.Backend;

@RunWith(RobolectricTestRunner.class)
public class TabsTest extends Backend {

    /**
     * Package-private so that FavouritesTest can reuse it. An item that is not a GifItem is cast
     * to DownloadableWallpaper, and the cast fails for any other type.
     */
    static String id(Object item) {
        return item instanceof GifItem ? ((GifItem) item).getId() : ((DownloadableWallpaper) item).getId();
    }

    /**
     * Each of the screen's three tabs loads page 1, then pages on to its end as a finger scrolls it
     * in small steps, starting with no footer row. The finger first reaches the end of page 1 while
     * page 2 is still out.
     */
    private static void checkTabs(Class<? extends AppCompatActivity> screen, int total, String newest)
            throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
        // Each fragment's "tab" argument, 0 to 2, picks its slot, so the array is in tab order
        // whatever order the manager returns.
        WallpaperListFragment[] tabs = new WallpaperListFragment[3];
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            tabs[f.getArguments().getInt("tab")] = (WallpaperListFragment) f;
        }
        for (WallpaperListFragment tab : tabs) {
            // At least ten items means page 1 has arrived in that tab.
            waitFor(() -> tab.items.size() >= 10);
        }
        // Tab 0 puts the newest item first, for example "25" on the wallpaper screen with 25
        // items, and tab 1 must start with a different item.
        assertEquals(newest, id(tabs[0].items.get(0)));
        assertNotEquals(id(tabs[0].items.get(0)), id(tabs[1].items.get(0)));
        for (WallpaperListFragment tab : tabs) {
            // Holds the page loads (tasks run one at a time) until the finger is at the end.
            CountDownLatch held = new CountDownLatch(1);
            // The held task occupies the serial executor, so the page load that reaching the end
            // of page 1 starts queues behind it for up to 10 s.
            AsyncTask.SERIAL_EXECUTOR.execute(new FutureTask<>(() -> held.await(10, TimeUnit.SECONDS)));
            // Scrolls 40 pixels at a time, idling the main looper after each step so the list lays
            // out and can ask for more, until it cannot scroll further.
            while (tab.recyclerView.canScrollVertically(1)) {
                tab.recyclerView.scrollBy(0, 40);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // Releases the held loads only once the finger rests at the end of page 1 with page 2
            // still pending, which is the case under test.
            held.countDown();
            do {
                tab.recyclerView.scrollBy(0, 40);
                // Waits for the page that the step asked for, then shows it.
                FutureTask<Object> barrier = new FutureTask<>(() -> null);
                // The barrier queues behind any load the step started, so once get returns that
                // load's background work is done, and idling then runs its onPostExecute.
                AsyncTask.SERIAL_EXECUTOR.execute(barrier);
                barrier.get(10, TimeUnit.SECONDS);
                shadowOf(Looper.getMainLooper()).idle();
            } while (tab.recyclerView.canScrollVertically(1));
            assertTrue(tab.endReached);
            assertEquals(View.GONE, footerSpinner(tab.recyclerView));
            List<String> ids = new ArrayList<>();
            for (Object item : tab.items) {
                ids.add(id(item));
            }
            // The set size catches an item loaded twice and the list size catches a missing or
            // extra one; both must equal total.
            assertEquals(total, new HashSet<>(ids).size());
            assertEquals(total, ids.size());
        }
    }

    @Test
    public void wallpaperAndGifTabsLoadTheirPagesAndPageOnAtTheEnd() throws Exception {
        checkTabs(WallpaperActivity.class, 25, "25");
        checkTabs(wall_GIFActivity.class, 12, "12");
    }

    /** Opens the GIF screen until its first tab has shown its footer row, then closes it. */
    private static WeakReference<wall_GIFActivity> closedAtItsFooter() {
        ActivityController<wall_GIFActivity> screen = Robolectric.buildActivity(wall_GIFActivity.class).setup();
        WallpaperListFragment tab = (WallpaperListFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
        waitFor(() -> tab.items.size() >= 10);
        // Position items.size() is one past the last item, which is the footer row.
        tab.recyclerView.scrollToPosition(tab.items.size());
        // Page 2 is asked for only once the footer row is in view.
        waitFor(() -> tab.items.size() > 10);
        // The screen is destroyed while the load of page 2 may still be running.
        screen.pause().stop().destroy();
        // Only a weak reference leaves this method, so no local in the test keeps the activity
        // reachable.
        return new WeakReference<>(screen.get());
    }

    @Test
    public void aClosedScreenIsNotKeptByItsTabsFooter() {
        WeakReference<wall_GIFActivity> closed = closedAtItsFooter();
        // Lets the loads and frames still out end first, as they may hold the screen till then.
        waitFor(() -> {
            // gc is requested on every poll, since one call need not collect. The wait ends when
            // the activity is gone, or fails after 10 s.
            System.gc();
            return closed.get() == null;
        });
    }
}
