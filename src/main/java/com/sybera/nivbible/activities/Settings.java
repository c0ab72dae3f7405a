/*
 * Lets the user switch between light and dark themes, turn the notification on or off, and pick a
 * font size. onCreate shows the stored values in the controls and only then attaches listeners
 * that each receive this activity. applyTheme saves the new theme and restarts this screen,
 * because a theme is applied only in onCreate before the layout is inflated. The up action opens
 * MainActivity and closes this screen.
 */
package com.sybera.nivbible.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppPreferences;
import app.ui.FontSizeListener;
import app.ui.NotificationSwitchListener;
import app.ui.ThemeSwitchListener;
import ui.theme.AppTheme;

import com.sybera.nivbible.R;

public class Settings extends AppCompatActivity {

    public CheckBox themeCheckBox, notificationCheckBox;
    public TextView themeLabel, fontSizeLabel;
    public String screenTitle = "Settings";
    public SeekBar fontSize;
    public AppPreferences prefs;
    /**
     * The seek bar's progress is the font size minus 20 and the label shows it minus 10: a stored
     * size of 26 gives progress 6 and the label 16.
     */
    public int seekBarOffset = 20;
    public int labelOffset = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences preferences = getSharedPreferences("Prefs_niv", 0);
        SharedPreferences.Editor editor = preferences.edit();

        int theme = preferences.getInt("theme", 0);
        AppTheme.apply(this, theme, false);
        setContentView(R.layout.activity_settings);

        themeCheckBox = findViewById(R.id.chkTheme);
        notificationCheckBox = findViewById(R.id.chkNotification);
        themeLabel = findViewById(R.id.lblTheme);
        fontSizeLabel = findViewById(R.id.lblFontSize);
        fontSize = findViewById(R.id.seekBar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(screenTitle);

        prefs = new AppPreferences(this);
        int themeMode = prefs.getTheme();
        // Theme 0 is the light theme; any other value counts as dark.
        if (themeMode == 0) {
            themeCheckBox.setChecked(false);
            themeLabel.setText(getString(R.string.light_theme));
        } else {
            themeCheckBox.setChecked(true);
            themeLabel.setText(getString(R.string.dark_theme));
        }

        //set the state of the notification check box
        notificationCheckBox.setChecked(prefs.prefs.getBoolean("receive_notifications", false));

        fontSizeLabel.setText(String.valueOf(prefs.getFontSize()-labelOffset));
        fontSize.setProgress(prefs.getFontSize()-seekBarOffset);

        //handle checkbox click event
        themeCheckBox.setOnCheckedChangeListener(new ThemeSwitchListener(this));

        //handle notification checkbox
        notificationCheckBox.setOnCheckedChangeListener(new NotificationSwitchListener(this));

        //handle font sizes
        fontSize.setOnSeekBarChangeListener(new FontSizeListener(this));
    }

    public void applyTheme(int theme) {
        SharedPreferences preferences = getSharedPreferences("Prefs_niv", 0);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("theme", theme);
        // commit writes synchronously, so the new theme is stored before the restarted screen
        // reads it in onCreate.
        editor.commit();
        // A fresh Settings screen replaces this one with a fade, so the theme set during its
        // onCreate takes effect.
        Intent intent = new Intent(this, Settings.class);
        startActivity(intent);
        overridePendingTransition(android.R.anim.fade_in,
                android.R.anim.fade_out);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up starts a new MainActivity and closes this screen.
            Intent upIntent = new Intent(Settings.this, MainActivity.class);
            startActivity(upIntent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
