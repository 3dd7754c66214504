/*
 * Drives both search result screens through the query held in Constants.searchText. Each screen is
 * built after the field is set, and the test waits until its list becomes visible. It then checks
 * the ids of the matches, taps one cell, and checks the detail intent and the shared list that
 * screen pages through. The wallpaper search fills WallpaperStore and the GIF search fills
 * GifCache when a result is tapped.
 */
package braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static support.Ui.cell;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import braroro.godhdwallpaper.hdwallpapers.R;

import java.util.List;
import java.util.stream.Collectors;

import model.DownloadableWallpaper;
import model.GifItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Backend;
import util.Constants;
import util.GifCache;
import util.WallpaperStore;

@RunWith(RobolectricTestRunner.class)
public class SearchActivitiesTest extends Backend {

    /** Taps the result at position and returns the started intent. */
    private static Intent tap(Activity a, androidx.recyclerview.widget.RecyclerView list, int position) {
        cell(list, position).findViewById(R.id.iv_wall).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap's intent is read
        // exactly once.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void searchesListResultsAndOpenTheTappedOne() {
        // The field is set before the activity is built, because that is where the screen takes
        // its query from.
        Constants.searchText = "blue";
        wall_SearchWallActivity walls = Robolectric.buildActivity(wall_SearchWallActivity.class).setup().get();
        // The list turning visible marks the end of loading, so the ids are read only after the
        // results have arrived.
        waitFor(() -> walls.recyclerView.getVisibility() == View.VISIBLE);
        List<?> ids = ((List<?>) walls.items).stream().map(w -> ((DownloadableWallpaper) w).getId()).collect(Collectors.toList());
        // The five matches for "blue" come in descending id order.
        assertEquals(List.of("24", "15", "6", "3", "2"), ids);
        Intent wall = tap(walls, walls.recyclerView, 2);
        assertEquals(WallPaperDetailsActivity.class.getName(), wall.getComponent().getClassName());
        assertEquals(2, wall.getIntExtra("pos", -1));
        // Position 2 names wallpaper 6 both in the intent and in WallpaperStore, so the detail
        // screen opens the cell that was tapped.
        assertEquals("6", WallpaperStore.wallpapers.get(2).getId());

        // Setting the query again before building the GIF screen keeps the earlier "blue" search
        // out of it.
        Constants.searchText = "funny";
        wall_SearchGIFActivity gifs = Robolectric.buildActivity(wall_SearchGIFActivity.class).setup().get();
        waitFor(() -> gifs.recyclerView.getVisibility() == View.VISIBLE);
        ids = ((List<?>) gifs.items).stream().map(g -> ((GifItem) g).getId()).collect(Collectors.toList());
        assertEquals(List.of("4", "3"), ids);
        Intent gif = tap(gifs, gifs.recyclerView, 1);
        assertEquals(wall_GIFsDetailsActivity.class.getName(), gif.getComponent().getClassName());
        assertEquals(1, gif.getIntExtra("pos", -1));
        // The cache holds exactly the two matches, so the detail screen pages through the search
        // results and not the full GIF list.
        assertEquals(2, GifCache.items.size());
        assertEquals("3", GifCache.items.get(1).getId());
    }
}
