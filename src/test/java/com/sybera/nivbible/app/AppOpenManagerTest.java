/*
 * Runs the app-open ad flow through the process lifecycle. Once ProcessLifecycleOwner's provider
 * is installed, the application sees the app move between foreground and background. A first
 * screen's setup is expected to load an ad, and a later return to the foreground is expected to
 * show it. After the shown ad ends, a different ad is loaded.
 */
package com.sybera.nivbible.app;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.gms.ads.appopen.AppOpenAd;
import com.sybera.nivbible.Phone;
import com.sybera.nivbible.activities.Help;
import com.sybera.nivbible.activities.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    @Test
    public void foregroundLoadsAnAdThenShowsItAndLoadsTheNextAfterDismissal() {
        // Android installs the manifest's providers at start; ProcessLifecycleOwner's reports the process state.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        AppOpenManager app = (AppOpenManager) Phone.context();
        // The application object is itself the manager and must be published as the static
        // instance.
        assertSame(app, AppOpenManager.instance);
        ActivityController<Settings> screen = Robolectric.buildActivity(Settings.class).setup();
        Phone.idle();
        assertSame(screen.get(), app.currentActivity);
        AppOpenAd first = app.adState.ad;
        assertNotNull(first);
        assertFalse(app.adState.showing);

        // Stopping the only screen and idling past ProcessLifecycleOwner's short delay before it
        // reports background makes the next start count as a return to the foreground.
        screen.pause().stop();
        Phone.idleFor(1000);
        screen.start();
        assertTrue(app.adState.showing);
        // While the ad shows, a screen that starts is not recorded.
        Robolectric.buildActivity(Help.class).create().start();
        assertSame(screen.get(), app.currentActivity);

        // Idling is expected to end the shown ad, clearing showing and leaving a new ad loaded in
        // its place.
        Phone.idle();
        assertFalse(app.adState.showing);
        assertNotNull(app.adState.ad);
        assertNotSame(first, app.adState.ad);
    }
}
