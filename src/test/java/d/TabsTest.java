package d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper.WallpaperActivity;
import braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper.wall_GIFActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import model.DownloadableWallpaper;
import model.GifItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Backend;

@RunWith(RobolectricTestRunner.class)
public class TabsTest extends Backend {

    static String id(Object item) {
        return item instanceof GifItem ? ((GifItem) item).getId() : ((DownloadableWallpaper) item).getId();
    }

    /** Each of the screen's three tabs loads page 1, then pages on to its end as it is scrolled. */
    private static void checkTabs(Class<? extends AppCompatActivity> screen, int total, String newest) {
        AppCompatActivity activity = Robolectric.buildActivity(screen).setup().get();
        WallpaperListFragment[] tabs = new WallpaperListFragment[3];
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            tabs[f.getArguments().getInt("tab")] = (WallpaperListFragment) f;
        }
        for (WallpaperListFragment tab : tabs) {
            waitFor(() -> tab.items.size() >= 10);
        }
        assertEquals(newest, id(tabs[0].items.get(0)));
        assertNotEquals(id(tabs[0].items.get(0)), id(tabs[1].items.get(0)));
        for (WallpaperListFragment tab : tabs) {
            while (!tab.endReached) {
                int shown = tab.items.size();
                tab.recyclerView.scrollToPosition(tab.adapter.getItemCount() - 1);
                waitFor(() -> tab.endReached || tab.items.size() > shown);
            }
            List<String> ids = new ArrayList<>();
            for (Object item : tab.items) {
                ids.add(id(item));
            }
            assertEquals(total, new HashSet<>(ids).size());
            assertEquals(total, ids.size());
        }
    }

    @Test
    public void wallpaperAndGifTabsLoadTheirPagesAndPageOnAtTheEnd() {
        checkTabs(WallpaperActivity.class, 25, "25");
        checkTabs(wall_GIFActivity.class, 12, "12");
    }
}
