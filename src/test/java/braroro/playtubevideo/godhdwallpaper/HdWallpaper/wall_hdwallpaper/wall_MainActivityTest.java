/*
 * Tests the main screen. Each navigation drawer item either swaps the fragment in the frame layout
 * and sets the toolbar title, or starts another screen or an outside intent. Back first closes an
 * open drawer and only then finishes. Further tests load the category grid and open a category by
 * a real touch, show the stored categories when offline, and check that the search action on the
 * main and GIF screens stores the query and opens the matching results screen.
 */
package braroro.playtubevideo.godhdwallpaper.HdWallpaper.wall_hdwallpaper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import braroro.godhdwallpaper.hdwallpapers.R;
import braroro.playtubevideo.godhdwallpaper.SettingActivity;

import com.google.android.material.navigation.NavigationView;

import fragments.CategoryFragment;
import fragments.GodFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Backend;
import util.AppConfig;
import util.Constants;

@RunWith(RobolectricTestRunner.class)
public class wall_MainActivityTest extends Backend {

    private static <A extends AppCompatActivity> A open(Class<A> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent nav(wall_MainActivity main, int id) {
        NavigationView drawer = main.findViewById(R.id.nav_view);
        assertTrue(main.onNavigationItemSelected(drawer.getMenu().findItem(id)));
        // Idling the main looper runs any work the selection posted, so the started intent or the
        // fragment change is in place before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // This returns null when the item started nothing, as for the items that swap a fragment.
        return shadowOf(main).getNextStartedActivity();
    }

    private static String started(wall_MainActivity main, int id) {
        return nav(main, id).getComponent().getClassName();
    }

    private static void assertShows(wall_MainActivity main, Class<? extends Fragment> type, int title) {
        // No started activity confirms that the item changed the fragment instead of opening a
        // screen.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(type, main.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getClass());
        assertEquals(main.getString(title), ((Toolbar) main.findViewById(R.id.toolbar)).getTitle().toString());
    }

    @Test
    public void drawerItemsOpenTheirScreensAndBackClosesTheDrawer() {
        wall_MainActivity main = open(wall_MainActivity.class, null);
        Intent latest = nav(main, R.id.nav_Latest);
        assertEquals(WallpaperActivity.class.getName(), latest.getComponent().getClassName());
        // Latest opens WallpaperActivity at position 0.
        assertEquals(0, latest.getIntExtra("pos", -1));
        nav(main, R.id.nav_one);
        assertShows(main, GodFragment.class, R.string.god);
        nav(main, R.id.nav_category);
        assertShows(main, CategoryFragment.class, R.string.categories);
        assertEquals(wall_FavouriteActivity.class.getName(), started(main, R.id.nav_fav));
        assertEquals(SettingActivity.class.getName(), started(main, R.id.nav_setting));
        assertEquals(wall_GIFActivity.class.getName(), started(main, R.id.nav_gif));
        Intent more = nav(main, R.id.nav_moreapp);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(AppConfig.moreAppsUrl, more.getDataString());
        Intent rate = nav(main, R.id.nav_rate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // The rate item opens a details page whose id is this app's package.
        assertTrue(rate.getDataString().endsWith("details?id=" + main.getPackageName()));
        Intent share = nav(main, R.id.nav_shareapp);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text carries the package name so that recipients can find the app.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(main.getPackageName()));

        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        // The drawer is opened without animation, so it is fully open before back is pressed.
        drawer.openDrawer(GravityCompat.START, false);
        // The first back only closes the open drawer.
        main.onBackPressed();
        // The close slides; Robolectric does not draw, so the slide is stepped as a frame would.
        waitFor(() -> { drawer.computeScroll(); return !drawer.isDrawerOpen(GravityCompat.START); });
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // With the drawer closed, a second back finishes the activity.
        assertTrue(main.isFinishing());
    }

    private static RecyclerView categories(wall_MainActivity main) {
        // The category grid is the rv_list inside whatever fragment currently fills the frame
        // layout.
        return main.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView().findViewById(R.id.rv_list);
    }

    private static String title(View cell) {
        return ((TextView) cell.findViewById(R.id.tv_cat_title)).getText().toString();
    }

    @Test
    public void categoriesLoadAndATapOpensThatCategory() {
        wall_MainActivity main = open(wall_MainActivity.class, null);
        RecyclerView grid = categories(main);
        // Waits until the adapter is set and three cells, one for each category, are laid out
        // before any of them is read.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() == 3);
        View city = grid.getChildAt(1);
        assertEquals("City", title(city));
        // Touches the centre of the second cell with a down and an up 50 ms apart, so the tap goes
        // through the grid's own touch handling.
        float x = city.getLeft() + city.getWidth() / 2f, y = city.getTop() + city.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(WallpaperByCatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2", opened.getStringExtra("cid"));
        assertEquals("City", opened.getStringExtra("cname"));
        // A single tap starts exactly one screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void offlineTheCategoriesStoredOnlineShow() {
        RecyclerView online = categories(open(wall_MainActivity.class, null));
        waitFor(() -> online.getAdapter() != null);
        Context app = RuntimeEnvironment.getApplication();
        // Offline, a fresh main screen shows the three categories stored by the online load just
        // before.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        RecyclerView offline = categories(open(wall_MainActivity.class, null));
        waitFor(() -> offline.getChildCount() == 3);
        assertEquals("City", title(offline.getChildAt(1)));
    }

    private static Intent search(AppCompatActivity screen, int toolbar, String query) {
        SearchView view = (SearchView) ((Toolbar) screen.findViewById(toolbar)).getMenu()
                .findItem(R.id.action_search).getActionView();
        // With submit set to true, setQuery runs onQueryTextSubmit, which stores searchText before
        // starting the results screen.
        view.setQuery(query, true);
        assertEquals(query, Constants.searchText);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void searchActionsOpenTheResultsForTheQuery() {
        Intent walls = search(open(wall_MainActivity.class, null), R.id.toolbar, "blue");
        assertEquals(wall_SearchWallActivity.class.getName(), walls.getComponent().getClassName());
        // The GIF screen's toolbar has its own id but the same search item, and it targets the GIF
        // results screen.
        Intent gifs = search(open(wall_GIFActivity.class, null), R.id.toolbar_gifs, "funny");
        assertEquals(wall_SearchGIFActivity.class.getName(), gifs.getComponent().getClassName());
    }
}
