/*
 * Lets the user view and change the server address that every API request starts from. The field
 * is filled from PrefsHelper when the screen opens; Save trims the input, stores it through
 * PrefsHelper unless it is empty, and confirms either outcome with a toast. Nothing is stored when
 * the screen is left without pressing Save.
 */
package braroro.playtubevideo.godhdwallpaper;

import braroro.godhdwallpaper.hdwallpapers.R;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import util.PrefsHelper;

/**
 * Settings: the address of the wallpaper server. An empty address is refused.
 */
public class SettingActivity extends AppCompatActivity {
    EditText serverUrl;
    PrefsHelper prefsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wall_activity_setting);
        Toolbar toolbar = findViewById(R.id.toolbar_setting);
        setSupportActionBar(toolbar);
        // Shows the up arrow, which onOptionsItemSelected turns into a back press.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        prefsHelper = new PrefsHelper(this);
        serverUrl = findViewById(R.id.et_server_url);
        // Shows the address in use now, so the user edits it rather than retyping it.
        serverUrl.setText(prefsHelper.getServerUrl());
        findViewById(R.id.btn_save_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means input made only of spaces counts as empty and is refused,
                // and stored addresses never carry edge whitespace.
                String url = serverUrl.getText().toString().trim();
                if (url.isEmpty()) {
                    Toast.makeText(SettingActivity.this, getString(R.string.server_address_empty), Toast.LENGTH_SHORT).show();
                } else {
                    // AppConfig.getBaseUrl reads the address afresh on each call, so requests made
                    // after this save go to the new address.
                    prefsHelper.setServerUrl(url);
                    Toast.makeText(SettingActivity.this, getString(R.string.settings_saved), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the id of the toolbar's up arrow; other items go to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
