package braroro.playtubevideo.godhdwallpaper;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import support.Backend;

/**
 * The app's start in its host here (README): the backend stand-in on a free port, the server
 * setting pointed at it, Picasso's provider set up, the Application made from the manifest;
 * then the launcher activity runs until the home screen has loaded and what it shows is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp extends Backend {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class is looked up by name so that the test follows the manifest; asSubclass fails
        // at once if the class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // The cast throws ClassCastException if the manifest's launcher is anything but
        // StartActivity.
        final StartActivity home = (StartActivity) Robolectric.buildActivity(launcher, launch).setup().get();
        waitFor(() -> home.viewPager.getAdapter() != null);
        List<String> shown = new ArrayList<>();
        texts(home.getWindow().getDecorView(), shown);
        System.out.println("Home screen (" + launcher.getSimpleName() + ", server " + baseUrl + "): " + shown);
    }

    /**
     * Walks the view tree depth first, so texts are collected in layout order. A view that is not
     * VISIBLE is skipped with its whole subtree, since none of its children can show.
     */
    private static void texts(View view, List<String> shown) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels are collected; a TextView with empty text
        // adds nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
