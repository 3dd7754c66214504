/*
 * Runs the wallpaper load task and the rating task against a loopback port where nothing listens.
 * It checks that both report the string "false" and that no items are loaded. Result and run are
 * inherited from Backend.
 */
package app.wallpaper.task;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoadTasksTest extends Backend {

    @Test
    public void tasksReportFalseWhenTheServerCannotBeReached() throws Exception {
        // Port 1 on loopback normally refuses the connection at once, so each task fails quickly
        // instead of waiting out a timeout.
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
