package ui.theme;

import android.app.Activity;

import com.sybera.nivbible.R;

/**
 * The app's theme step: each screen calls apply before setContentView with the stored theme.
 */
public class AppTheme {

    /**
     * Sets theme 0 as light and any other value as dark. With noActionBar the theme has no window
     * action bar, for a screen that installs its own Toolbar.
     */
    public static void apply(Activity activity, int theme, boolean noActionBar) {
        if (theme == 0) {
            activity.setTheme(noActionBar ? R.style.AppTheme_Light_NoActionBar : R.style.AppTheme_Light);
        } else {
            activity.setTheme(noActionBar ? R.style.AppTheme_Dark_NoActionBar : R.style.AppTheme_Dark);
        }
    }
}
