/*
 * Seeds the favourites store with two wallpapers and two GIFs, opens the favourites screen and
 * checks that each tab lists only its own kind, in store order. It then unlikes the first
 * wallpaper through its cell and removes a GIF directly in the store. Pausing and resuming the
 * screen must bring both tabs and the grid's adapter in line with the store.
 */
package d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import braroro.godhdwallpaper.hdwallpapers.R;
import braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper.wall_FavouriteActivity;

import com.like.LikeButton;

import java.util.ArrayList;
import java.util.List;

import model.DownloadableWallpaper;
import model.GifItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import support.Backend;
import util.CategoryStore;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest extends Backend {

    /**
     * Lists a tab's item ids in order through TabsTest.id, which reads the id from either a
     * GifItem or a DownloadableWallpaper.
     */
    private static List<String> ids(FavouriteWallpapersFragment tab) {
        List<String> ids = new ArrayList<>();
        for (Object item : tab.items) {
            ids.add(TabsTest.id(item));
        }
        return ids;
    }

    @Test
    public void listsLikedWallpapersAndGifsAndDropsUnlikedOnReturn() {
        CategoryStore store = new CategoryStore(RuntimeEnvironment.getApplication());
        // Id 3 is both a wallpaper and a GIF favourite, so a tab that mixed the two kinds would
        // show a wrong list such as [3, 6, 3, 4].
        for (String id : new String[]{"3", "6"}) {
            String image = baseUrl + "images/w" + id + ".png";
            store.addWallpaperFavourite(new DownloadableWallpaper(id, "1", "Nature", image, image, "1", "0", "0", "0", "blue"));
        }
        for (String id : new String[]{"3", "4"}) {
            store.addGifFavourite(new GifItem(id, baseUrl + "images/g" + id + ".gif", "1", "0", "0", "0", "funny"));
        }
        ActivityController<wall_FavouriteActivity> screen = Robolectric.buildActivity(wall_FavouriteActivity.class).setup();
        FavouriteWallpapersFragment walls = null, gifs = null;
        // FavouriteGifsFragment is assignable to FavouriteWallpapersFragment, so it must be tested
        // first. Any other fragment is cast to the wallpapers tab and fails if it is of another
        // kind.
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof FavouriteGifsFragment) gifs = (FavouriteGifsFragment) f;
            else walls = (FavouriteWallpapersFragment) f;
        }
        assertEquals(List.of("3", "6"), ids(walls));
        assertEquals(List.of("3", "4"), ids(gifs));

        RecyclerView grid = walls.recyclerView;
        // A cell has a holder only after layout, so the looper is driven until position 0 exists.
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        LikeButton like = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.button_wall_fav);
        assertTrue(like.isLiked());
        // Unliking position 0, id 3, goes through the app, while GIF 4 is removed behind the
        // screen's back, so only the resume can drop it from the GIF tab.
        like.performClick();
        store.removeGifFavourite("4");
        // Pausing and resuming makes both tabs reread the store, shrinking [3, 6] to [6] and [3,
        // 4] to [3].
        screen.pause().resume();
        assertEquals(List.of("6"), ids(walls));
        assertEquals(List.of("3"), ids(gifs));
        assertEquals(1, walls.recyclerView.getAdapter().getItemCount());
    }
}
