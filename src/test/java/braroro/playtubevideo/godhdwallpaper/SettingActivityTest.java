/*
 * Opens the settings screen, checks that it shows the address Backend stored before the test, then
 * saves a new address and tries a blank one, reading the toast and the stored setting after each
 * tap.
 */
package braroro.playtubevideo.godhdwallpaper;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import braroro.godhdwallpaper.hdwallpapers.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import support.Backend;
import util.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest extends Backend {

    @Test
    public void savesAServerAddressAndRefusesAnEmptyOne() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        EditText url = settings.findViewById(R.id.et_server_url);
        assertEquals(baseUrl, url.getText().toString());

        // Any address unlike baseUrl will do, so that the stored value proves the save took
        // effect.
        url.setText("http://10.0.2.2:9000/");
        settings.findViewById(R.id.btn_save_setting).performClick();
        assertEquals(settings.getString(R.string.settings_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("http://10.0.2.2:9000/", new PrefsHelper(settings).getServerUrl());

        // Spaces alone count as empty, so the refusal toast shows and the address saved before
        // stays.
        url.setText("   ");
        settings.findViewById(R.id.btn_save_setting).performClick();
        assertEquals(settings.getString(R.string.server_address_empty), ShadowToast.getTextOfLatestToast());
        assertEquals("http://10.0.2.2:9000/", new PrefsHelper(settings).getServerUrl());
    }
}
