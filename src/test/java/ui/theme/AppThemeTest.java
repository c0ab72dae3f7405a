/*
 * Runs AppTheme.apply on Settings activities that Robolectric builds, then reads two attributes
 * back from the resulting theme.
 */
package ui.theme;

import android.app.Activity;
import android.util.TypedValue;

import com.sybera.nivbible.R;
import com.sybera.nivbible.activities.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AppThemeTest {
    /** Theme 0 is light, any other dark; with noActionBar the window has no action bar of its own. */
    @Test
    public void themeStepPicksLightOrDarkWithOrWithoutActionBar() {
        // Each pair is a theme index and a noActionBar flag (1 means true); index 2 checks that
        // any nonzero index acts like 1.
        int[][] cases = {{0, 0}, {0, 1}, {1, 0}, {2, 1}};
        for (int[] c : cases) {
            // A fresh activity for each case, so no theme from an earlier case remains.
            Activity screen = Robolectric.buildActivity(Settings.class).get();
            AppTheme.apply(screen, c[0], c[1] == 1);
            TypedValue text = new TypedValue(), actionBar = new TypedValue();
            screen.getTheme().resolveAttribute(R.attr.primaryTextColor, text, true);
            screen.getTheme().resolveAttribute(R.attr.windowActionBar, actionBar, true);
            // Expects 0xFF212121 text for theme 0 and opaque white otherwise; resolveAttribute
            // with true follows references down to the color value.
            assertEquals(c[0] == 0 ? 0xFF212121 : 0xFFFFFFFF, text.data);
            assertEquals(c[1] == 0, actionBar.data != 0);
        }
    }
}
