/*
 * Checks CategoryStore on a fresh store in each test. Wallpaper favourites must stay apart from
 * other tagged wallpaper rows. Clearing a tag-and-category cache must drop only those rows.
 * Categories must be replaced by cid, and GIF favourites must have their stats updated in place.
 */
package util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import model.Category;
import model.DownloadableWallpaper;
import model.GifItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryStoreTest {
    private CategoryStore store;

    private static DownloadableWallpaper wallpaper(String id, String cid) {
        return new DownloadableWallpaper(id, cid, "Cat" + cid, "http://h/w" + id + ".png", "http://h/t" + id + ".png",
                "5", "1", "4.0", "2", "blue,sky");
    }

    @Before
    public void open() throws Exception {
        // Robolectric gives each test a new Application, so every test starts from an empty store
        // after load.
        store = new CategoryStore(RuntimeEnvironment.getApplication());
        store.load();
    }

    @Test
    public void wallpaperFavouritesAreAddedCountedAndRemovedById() {
        // Id 7 is stored both by insertWallpaper under "fav" and by addWallpaperFavourite, yet the
        // count below is 1. Id 8, cached under "catlist", is no favourite.
        store.insertWallpaper("fav", wallpaper("7", "1"));
        store.addWallpaperFavourite(wallpaper("7", "1"));
        store.insertWallpaper("catlist", wallpaper("8", "1"));
        assertTrue(store.isWallpaperFavourite("7"));
        assertFalse(store.isWallpaperFavourite("8"));
        assertEquals(1, store.getWallpaperFavourites().size());

        // updateCounts rewrites views and downloads for id 7 only; the tags "blue,sky" must come
        // back unchanged.
        store.updateCounts("7", "6", "3");
        DownloadableWallpaper saved = store.getWallpaperFavourites().get(0);
        assertEquals("6", saved.getViews());
        assertEquals("3", saved.getDownloads());
        assertEquals("blue,sky", saved.getTags());

        store.removeWallpaperFavourite("7");
        assertFalse(store.isWallpaperFavourite("7"));
        assertTrue(store.getWallpaperFavourites().isEmpty());
    }

    @Test
    public void categoryCacheIsKeptByTagAndCid() {
        store.insertWallpaper("catlist", wallpaper("1", "1"));
        store.insertWallpaper("catlist", wallpaper("2", "1"));
        store.insertWallpaper("catlist", wallpaper("3", "2"));
        // This "fav" copy of id 2 shares cid 1, so clearing catlist for cid 1 must leave it, and
        // it is still a favourite afterwards.
        store.insertWallpaper("fav", wallpaper("2", "1"));
        // Two of the three catlist rows have cid 1.
        assertEquals(2, store.loadCategory("catlist", "1").size());

        store.clearCategory("catlist", "1");
        assertTrue(store.loadCategory("catlist", "1").isEmpty());
        assertEquals(1, store.loadCategory("catlist", "2").size());
        assertTrue(store.isWallpaperFavourite("2"));
    }

    @Test
    public void categoriesAreReplacedByCid() {
        store.add(new Category("1", "Nature", "i1", "t1", "4"));
        store.add(new Category("2", "City", "i2", "t2", "5"));
        // Re-adding cid 1 leaves two categories, and the new count "9" is read at index 1, after
        // City, so the replaced row comes last in getCategories' order.
        store.add(new Category("1", "Nature", "i1", "t1", "9"));
        ArrayList<Category> list = store.getCategories();
        assertEquals(2, list.size());
        assertEquals("9", list.get(1).getCount());
    }

    @Test
    public void gifFavouritesKeepTheirStats() {
        store.addGifFavourite(new GifItem("4", "http://h/g4.gif", "10", "2", "3.5", "1", "cat"));
        assertTrue(store.isGifFavourite("4"));
        // updateStats rewrites views and downloads for id 4, while the average rating of 3.5 must
        // survive.
        store.updateStats("4", "11", "2");
        GifItem saved = store.getGifFavourites().get(0);
        assertEquals("11", saved.getTotalViews());
        assertEquals("2", saved.getTotalDownloads());
        assertEquals("3.5", saved.getRateAvg());
        store.removeGifFavourite("4");
        assertFalse(store.isGifFavourite("4"));
    }
}
