/*
 * Maps the theme switch to a mode number, 1 when checked and 0 when not. It hands that number to
 * the settings screen's applyTheme and sets the label to the dark or light theme string.
 */
package app.ui;

import android.widget.CompoundButton;

import com.sybera.nivbible.R;
import com.sybera.nivbible.activities.Settings;

public class ThemeSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final Settings settings;

    public ThemeSwitchListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int nightMode;
        // Both branches call applyTheme before changing the label text.
        if(isChecked){
            nightMode = 1;
            this.settings.applyTheme(nightMode);
            this.settings.themeLabel.setText(this.settings.getString(R.string.dark_theme));
        }
        else{
            nightMode = 0;
            this.settings.applyTheme(nightMode);
            this.settings.themeLabel.setText(this.settings.getString(R.string.light_theme));
        }
    }
}
