package app.wallpaper.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import model.BannerItem;
import model.Category;
import model.DownloadableWallpaper;
import model.GifItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Backend;
import util.CategoryStore;

@RunWith(RobolectricTestRunner.class)
public class LoadTasksTest extends Backend {

    private static Result load(android.os.AsyncTask<String, ?, ?> task, Result result, String query) throws Exception {
        run(task, baseUrl + "api.php?" + query);
        return result;
    }

    @Test
    public void wallpaperTaskPagesUntilAnEmptyPage() throws Exception {
        Result first = new Result();
        load(new WallpaperLoadTask(first), first, "cat_id=1&page=1");
        assertTrue(first.started);
        assertEquals("true", first.success);
        assertEquals(10, first.items.size());
        DownloadableWallpaper w = (DownloadableWallpaper) first.items.get(0);
        assertEquals("1", w.getCid());
        assertEquals(baseUrl + "images/w12.png", w.getImageUrl());

        Result second = new Result();
        load(new WallpaperLoadTask(second), second, "cat_id=1&page=2");
        assertTrue(second.items.size() > 0);
        Result past = new Result();
        load(new WallpaperLoadTask(past), past, "cat_id=1&page=9");
        assertEquals("true", past.success);
        assertEquals(0, past.items.size());
    }

    @Test
    public void categoryTaskFillsTheStore() throws Exception {
        Result result = new Result();
        load(new CategoryLoadTask(RuntimeEnvironment.getApplication(), result), result, "cat_list");
        assertEquals("true", result.success);
        assertEquals(3, result.items.size());
        ArrayList<Category> stored = new CategoryStore(RuntimeEnvironment.getApplication()).getCategories();
        assertEquals(3, stored.size());
        assertEquals(((Category) result.items.get(0)).getName(), stored.get(0).getName());
    }

    @Test
    public void gifAndBannerTasksParseTheirLists() throws Exception {
        Result gifs = new Result();
        load(new GifLoadTask(gifs), gifs, "gif_list=latest&page=1");
        assertEquals("true", gifs.success);
        assertEquals(10, gifs.items.size());
        assertTrue(((GifItem) gifs.items.get(0)).getImageUrl().endsWith(".gif"));

        Result banners = new Result();
        load(new BannerLoadTask(RuntimeEnvironment.getApplication(), banners), banners, "more_app");
        assertEquals("true", banners.success);
        assertEquals(3, banners.items.size());
        assertTrue(((BannerItem) banners.items.get(0)).getLink().startsWith("http"));
    }

    @Test
    public void ratingIsLoadedThenSubmittedOncePerDevice() throws Exception {
        String post = "wallpaper_rate&post_id=3&device_id=dev1";
        Result before = new Result();
        load(new RateLoadTask(before), before, "get_" + post);
        assertEquals("true", before.success);
        assertEquals(0f, before.value, 0f);

        Result first = new Result();
        load(new RateSubmitTask(first), first, post + "&rate=4.0");
        assertEquals("true", first.success);
        assertEquals("Thanks for rating", first.message);
        assertEquals(4f, first.value, 0f);

        Result again = new Result();
        load(new RateSubmitTask(again), again, post + "&rate=2.0");
        assertTrue(again.message.contains("already"));
        assertEquals(4f, again.value, 0f);

        Result after = new Result();
        load(new RateLoadTask(after), after, "get_" + post);
        assertEquals(4f, after.value, 0f);
    }

    @Test
    public void tasksReportFalseWhenTheServerCannotBeReached() throws Exception {
        String unreachable = "http://127.0.0.1:1/api.php?cat_list";
        Result wallpapers = new Result();
        run(new WallpaperLoadTask(wallpapers), unreachable);
        assertEquals("false", wallpapers.success);
        assertEquals(0, wallpapers.items.size());
        Result rate = new Result();
        run(new RateSubmitTask(rate), unreachable);
        assertEquals("false", rate.success);
    }
}
