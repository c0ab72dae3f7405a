/*
 * Stores the switch state under receive_notifications in the settings screen's preferences every
 * time it changes.
 */
package app.ui;

import android.widget.CompoundButton;

import app.ads.AppPreferences;

import com.sybera.nivbible.activities.Settings;

public class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final Settings settings;

    public NotificationSwitchListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        AppPreferences prefs = this.settings.prefs;
        prefs.editor.putBoolean("receive_notifications", isChecked);
        // commit writes synchronously, on the calling thread.
        prefs.editor.commit();
    }
}
