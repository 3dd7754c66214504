package braroro.playtubevideo.godhdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import braroro.godhdwallpaper.hdwallpapers.R;
import braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper.wall_MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.Backend;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest extends Backend {
    private StartActivity home;

    /**
     * Returns the intent that the click started, or null if none. Each call takes the next
     * recorded intent off the record, so taps are read in the order they were made.
     */
    private Intent tap(View view) {
        view.performClick();
        return shadowOf(home).getNextStartedActivity();
    }

    private Intent tap(int id) {
        return tap(home.findViewById(id));
    }

    @Test
    public void loadsMoreAppsAndButtonsOpenMainStoreAndShare() {
        home = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The adapter arrives asynchronously, so the main looper is driven until it is set,
        // failing after 10 s.
        waitFor(() -> home.viewPager.getAdapter() != null);
        assertEquals(3, home.viewPager.getAdapter().getCount());
        // Each page view is found by the pager's tag with its position appended, so position 0 is
        // the first page.
        View first = home.viewPager.findViewWithTag("ENCHANTED_VIEWPAGER_POSITION0");
        assertEquals("Example One", ((TextView) first.findViewById(R.id.text)).getText().toString());
        Intent banner = tap(first);
        assertEquals(Intent.ACTION_VIEW, banner.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.one", banner.getDataString());

        // The wallpaper button starts wall_MainActivity explicitly, so the intent is checked by
        // component rather than by action.
        assertEquals(wall_MainActivity.class.getName(), tap(R.id.btn_wallpaper).getComponent().getClassName());
        Intent more = tap(R.id.ll_more_app);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString().startsWith("https://play.google.com/store/apps/developer?id="));
        Intent rate = tap(R.id.ll_rate_us);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate intent must open this app's own store page, which ends in its package name.
        assertTrue(rate.getDataString().endsWith("details?id=" + home.getPackageName()));
        Intent share = tap(R.id.ll_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(home.getPackageName()));
    }
}
