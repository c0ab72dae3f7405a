/*
 * Turns SeekBar progress into a font size, saving it to preferences and updating the settings
 * label on every change, with each save committed at once.
 */
package app.ui;

import android.widget.SeekBar;

import com.sybera.nivbible.activities.Settings;

public class FontSizeListener implements SeekBar.OnSeekBarChangeListener {

    public final Settings settings;

    public FontSizeListener(Settings settings) {
        this.settings = settings;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Save the updated font size
        int fontSize = this.settings.seekBarOffset + progress;
        settings.prefs.editor.putInt("font_size", fontSize);
        settings.prefs.editor.commit();

        /* update label */
        int labelSize = progress + this.settings.seekBarOffset - this.settings.labelOffset;
        this.settings.fontSizeLabel.setText(String.valueOf(labelSize));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
