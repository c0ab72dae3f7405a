/*
 * Tests the settings, feedback, about and help screens under Robolectric, by clicking their views
 * and reading either what they write to shared preferences or which intent they start. Font size
 * is stored with an offset from the seek bar and the label. The theme switch restarts Settings.
 * The feedback store row falls back to a web address when nothing can handle the store scheme.
 */
package com.sybera.nivbible.activities;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.TextView;

import com.sybera.nivbible.Phone;
import com.sybera.nivbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    @Test
    public void settingsStoreThemeNotificationsAndFontSize() {
        // A stored size of 30 shows label 20 and progress 10, so the label is stored - 10 and the
        // progress is stored - 20; setting progress to 14 therefore stores 34 and shows 24.
        Phone.prefs().edit().putInt("font_size", 30).commit();
        Settings settings = Phone.start(Settings.class);
        assertEquals("20", settings.fontSizeLabel.getText().toString());
        assertEquals(10, settings.fontSize.getProgress());
        settings.fontSize.setProgress(14);
        assertEquals(34, Phone.prefs().getInt("font_size", 0));
        assertEquals("24", settings.fontSizeLabel.getText().toString());

        // Each click toggles receive_notifications and writes it at once; the two reads use
        // opposite defaults, so neither assertion can pass on a missing key.
        settings.notificationCheckBox.performClick();
        assertTrue(Phone.prefs().getBoolean("receive_notifications", false));
        settings.notificationCheckBox.performClick();
        assertFalse(Phone.prefs().getBoolean("receive_notifications", true));

        assertEquals("Light theme", settings.themeLabel.getText().toString());
        // Switching the theme stores 1 and finishes this screen after starting a new Settings;
        // that new screen is started from the recorded intent to check that it reads the dark
        // theme.
        settings.themeCheckBox.performClick();
        assertEquals(1, Phone.prefs().getInt("theme", 0));
        assertTrue(settings.isFinishing());
        Settings dark = Phone.start(Settings.class, shadowOf(settings).getNextStartedActivity());
        assertTrue(dark.themeCheckBox.isChecked());
        assertEquals("Dark theme", dark.themeLabel.getText().toString());
        dark.themeCheckBox.performClick();
        assertEquals(0, Phone.prefs().getInt("theme", 1));
        // Switching back stores 0 and relaunches Settings again.
        assertEquals(Settings.class.getName(), shadowOf(dark).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call must follow its own
     * click, in order.
     */
    static String opened(Activity screen) {
        return shadowOf(screen).getNextStartedActivity().getDataString();
    }

    @Test
    public void feedbackAboutAndHelpShowTheVersionAndSendTheirIntents() {
        String store = "details?id=com.sybera.nivbible";
        Feedback feedback = Phone.start(Feedback.class);
        assertEquals("Version 1.0", feedback.versionText.getText().toString());
        ListView rows = feedback.listView;
        // Positions 0 to 3 open the store page, a share sheet, the terms page and the privacy
        // page, in that order.
        rows.performItemClick(null, 0, 0);
        assertEquals("market://" + store, opened(feedback));
        rows.performItemClick(null, 1, 1);
        Intent share = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text ends with the store's web address for this package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(": https://play.google.com/store/apps/" + store));
        rows.performItemClick(null, 2, 2);
        assertEquals("https://www.example.com/terms", opened(feedback));
        rows.performItemClick(null, 3, 3);
        assertEquals("https://www.example.com/privacy", opened(feedback));
        // Without a store app the store page opens on the web.
        ComponentName browser = new ComponentName("web.app", "web.app.Browser");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(feedback.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(feedback.getPackageManager()).addIntentFilterForActivity(browser, web);
        // With checkActivities on, Robolectric throws when no activity resolves an intent; only
        // the registered browser handles http views, so the store intent cannot resolve and the
        // screen is expected to fall back to the http address. It is turned off again so the later
        // screens' intents need no handler.
        shadowOf(feedback.getApplication()).checkActivities(true);
        rows.performItemClick(null, 0, 0);
        assertEquals("http://play.google.com/store/apps/" + store, opened(feedback));
        shadowOf(feedback.getApplication()).checkActivities(false);

        About about = Phone.start(About.class);
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        // About's five rows open, in order, two social pages, the store page, the terms page and
        // the privacy page.
        String[] links = {"https://www.facebook.com/biblereaderapp", "https://twitter.com/biblereaderapp", "market://" + store,
                "https://www.example.com/terms", "https://www.example.com/privacy"};
        for (int i = 0; i < links.length; i++) {
            ((ListView) about.findViewById(R.id.about_list)).performItemClick(null, i, i);
            assertEquals(links[i], opened(about));
        }

        Help help = Phone.start(Help.class);
        help.findViewById(R.id.email_support).performClick();
        // The email row wraps an ACTION_SEND in a chooser; the address is read as the first
        // EXTRA_EMAIL entry, and the screen finishes after starting it.
        Intent chooser = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("support@verseworks.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(help.isFinishing());
        // A fresh Help is started because the first one has finished.
        help = Phone.start(Help.class);
        help.findViewById(R.id.website_support).performClick();
        assertEquals("https://www.example.com", opened(help));
    }
}
