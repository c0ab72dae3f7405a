package com.sybera.nivbible.app;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.sybera.nivbible.Phone;
import com.sybera.nivbible.activities.Help;

import app.ads.FullScreenAdCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import static org.junit.Assert.*;

/** The ad state's rules, apart from the process lifecycle (in its own run: AppOpenManagerTest starts the process). */
@RunWith(RobolectricTestRunner.class)
public class AppOpenAdStateTest {
    static final long HOUR = 3600000;

    @Test
    public void adStateShowsOnlyAnAdLoadedUnderFourHoursAgoAndOnlyOnce() {
        AppOpenManager.AppOpenAdState state = ((AppOpenManager) Phone.context()).adState;
        Activity screen = Robolectric.buildActivity(Help.class).get();
        // No ad: a load starts and nothing shows.
        AppOpenManager.AppOpenAdState.showIfReady(state, screen);
        assertTrue(state.loading);
        Phone.idle();
        AppOpenAd stale = state.ad;
        assertNotNull(stale);
        assertFalse(state.showing);

        // Loaded just over 4 hours ago: too old to show, a new one loads.
        state.loadTime = new Date().getTime() - 4 * HOUR - 1000;
        AppOpenManager.AppOpenAdState.showIfReady(state, screen);
        assertFalse(state.showing);
        Phone.idle();
        assertNotSame(stale, state.ad);

        // Loaded just under 4 hours ago: it shows.
        state.loadTime = new Date().getTime() - 4 * HOUR + 60000;
        AppOpenManager.AppOpenAdState.showIfReady(state, screen);
        assertTrue(state.showing);
        // Already showing: a second call neither shows nor loads.
        state.ad = null;
        AppOpenManager.AppOpenAdState.showIfReady(state, screen);
        assertFalse(state.loading);
        assertTrue(state.showing);

        // A failed show clears the state as a dismissal does, and loads the next.
        new FullScreenAdCallback(state, null, screen).onAdFailedToShowFullScreenContent(new AdError(0, "No fill", "ads"));
        assertFalse(state.showing);
        assertTrue(state.loading);
    }
}
