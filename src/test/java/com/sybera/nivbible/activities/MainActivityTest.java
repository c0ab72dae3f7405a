/*
 * Starts the splash and home screens through Phone and checks the home screen's title, tabs,
 * drawer rows, contact sheet, daily alarm, back-to-exit and theme switching. rows and click reach
 * ListView rows through the adapter, so rows not on screen count too. Settings such as generation,
 * book and theme are written to the preferences before a screen starts, since the screen reads
 * them as it is created. Started intents and scheduled alarms are read from Robolectric shadows.
 */
package com.sybera.nivbible.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.sybera.nivbible.Phone;
import com.sybera.nivbible.R;
import com.sybera.nivbible.notifications.AlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Texts of the list's rows as its adapter draws them. */
    static List<String> rows(ListView list) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing null asks the adapter for a new row; a row is either a TextView itself or
            // holds nav_item_text.
            View row = list.getAdapter().getView(i, null, list);
            texts.add(String.valueOf(((TextView) (row instanceof TextView ? row : row.findViewById(R.id.nav_item_text))).getText()));
        }
        return texts;
    }

    static void click(ListView list, int position) {
        // The position doubles as the item id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // A second of looper time lets the click's delayed work run before the drawer is stepped
        // to rest.
        Phone.idleFor(1000);
        // The drawer's closing slide is stepped on each frame; step it to its end.
        ((View) list.getParent()).computeScroll();
        Phone.idle();
    }

    @Test
    public void splashOpensHomeFourSecondsLater() throws Exception {
        Splash_ splash = Phone.start(Splash_.class);
        // The splash layout's second child is the TextView showing "Bible".
        ViewGroup layout = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Bible", ((TextView) layout.getChildAt(1)).getText().toString());
        // At 3900 ms nothing is started yet; the next 100 ms reach the 4 s mark.
        Phone.idleFor(3900);
        assertNull(shadowOf(splash).peekNextStartedActivity());
        Phone.idleFor(100);
        // SplashTask's background step runs on its own thread; its result comes back to the main looper.
        for (int i = 0; i < 100 && shadowOf(splash).peekNextStartedActivity() == null; i++) {
            // Up to 100 rounds of 50 ms of real time for the background thread; peek leaves the
            // intent queued for the read below.
            Thread.sleep(50);
            Phone.idle();
        }
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void homeShowsTitleTabsDrawerCollapsedSheetAndDailyAlarm() {
        Phone.prefs().edit().putString("generation", "NT").commit();
        MainActivity home = Phone.start(MainActivity.class);
        assertEquals("New Testament", home.getSupportActionBar().getTitle());
        // Tab 2 is the Verse tab that VersesFragmentTest selects.
        assertEquals(3, home.tabs.getTabCount());
        assertEquals("Verse", home.tabs.getTabAt(2).getText());
        assertEquals(Arrays.asList("Old Testament", "New Testament", "Daily Verses", "Bookmarks", "Notes", "Highlights",
                "Settings", "Feedback", "Contact us"), rows(home.navList));
        // Every one of the nine drawer rows must have an icon drawable.
        for (int i = 0; i < 9; i++) {
            assertNotNull(((ImageView) home.navList.getAdapter().getView(i, null, home.navList).findViewById(R.id.nav_item_image)).getDrawable());
        }
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, home.bottomSheet.getState());

        ScheduledAlarm alarm = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm();
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        // The alarm fires at 20:41:00 local time and repeats daily as an RTC wakeup.
        assertEquals("20:41:00", String.format("%02d:%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE), at.get(Calendar.SECOND)));
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void aHomeOpenedAfterTheAlarmsHourSetsItForTomorrow() {
        TimeZone zone = TimeZone.getDefault();
        // A zone where it is now 22:xx, past 20:41.
        int offset = Math.floorMod(22 - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY) + 12, 24) - 12;
        // %+03d writes the sign and two digits, e.g. "GMT-12:00" or "GMT+02:00".
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
        try {
            MainActivity home = Phone.start(MainActivity.class);
            long at = shadowOf((AlarmManager) home.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().triggerAtTime;
            // Strictly in the future but within one day, so 20:41 has moved to the next day.
            assertTrue(at > System.currentTimeMillis() && at < System.currentTimeMillis() + AlarmManager.INTERVAL_DAY);
        } finally {
            // The default zone is JVM-wide, so it is put back even when an assertion fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void drawerItemsSwitchTestamentOpenScreensToggleContactsAndClose() {
        // A stored Psalms 2 that each testament switch must reset to the first book, chapter 1.
        Phone.prefs().edit().putString("book", "Psalms").putInt("chapter", 2).commit();
        MainActivity home = Phone.start(MainActivity.class);
        // Starts on page 2 so the switch can be seen returning the pager to page 0.
        home.viewPager.setCurrentItem(2);
        Phone.idle();
        // Both arrays are indexed by drawer position; -1 is how a plain startActivity is recorded,
        // and 101 is the request code of the list screens.
        Class<?>[] opens = {null, null, DayVerse.class, Bookmarks.class, NotesList.class, HighlightsList.class, Settings.class, Feedback.class};
        int[] requests = {0, 0, -1, 101, 101, 101, -1, -1};
        // New Testament comes first, so the following Old Testament click switches back.
        for (int i : new int[]{1, 0, 2, 3, 4, 5, 6, 7, 8}) {
            home.drawerLayout.openDrawer(GravityCompat.START, false);
            click(home.navList, i);
            assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
            IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
            // Positions 2 to 7 start a screen; 0, 1 and 8 start none.
            if (i >= 2 && i < 8) {
                assertEquals(opens[i].getName(), started.intent.getComponent().getClassName());
                assertEquals(requests[i], started.requestCode);
                continue;
            }
            assertNull(started);
            if (i == 8) {
                // Contact us toggles the sheet: expanded, then collapsed again.
                assertEquals(BottomSheetBehavior.STATE_EXPANDED, home.bottomSheet.getState());
                home.drawerLayout.openDrawer(GravityCompat.START, false);
                click(home.navList, i);
                assertEquals(BottomSheetBehavior.STATE_COLLAPSED, home.bottomSheet.getState());
                continue;
            }
            assertEquals(i == 0 ? "OT" : "NT", Phone.prefs().getString("generation", null));
            assertEquals(i == 0 ? "Genesis" : "Matthew", Phone.prefs().getString("book", null));
            assertEquals(1, Phone.prefs().getInt("chapter", 0));
            assertEquals(0, home.viewPager.getCurrentItem());
            assertEquals(i == 0 ? "Old Testament" : "New Testament", home.getSupportActionBar().getTitle());
            // The book lists of each generation in the test database.
            assertEquals(i == 0 ? Arrays.asList("Genesis", "Exodus", "Psalms", "Malachi") : Arrays.asList("Matthew", "John", "Revelation"),
                    rows(home.findViewById(R.id.biblebooks_list)));
        }
    }

    @Test
    public void contactRowsSendTheirIntentsAndCollapseTheSheet() {
        MainActivity home = Phone.start(MainActivity.class);
        // A mail app, so the email row finds one to take its intent.
        ComponentName mail = new ComponentName("mail.app", "mail.app.Compose");
        IntentFilter sendTo = new IntentFilter(Intent.ACTION_SENDTO);
        sendTo.addCategory(Intent.CATEGORY_DEFAULT);
        sendTo.addDataScheme("mailto");
        // The component must exist in the package manager before its filter can be added.
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(mail, sendTo);
        // Five contact rows in order: email, three profile links from string resources, and the
        // store's market link.
        String[] opens = {"mailto:developer@example.com", home.getString(R.string.dev_twitter), home.getString(R.string.dev_instagram),
                home.getString(R.string.dev_facebook), "market://details?id=com.sybera.nivbible"};
        for (int i = 0; i < 5; i++) {
            // Expanded before every click, since each row click collapses the sheet.
            home.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            Phone.idle();
            click(home.contactsList, i);
            Intent sent = shadowOf(home).getNextStartedActivity();
            assertEquals(opens[i], sent.getDataString());
            assertEquals(i == 0 ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, sent.getAction());
            // Only the email row carries a subject.
            if (i == 0) assertEquals("Bible app feedback", sent.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals(BottomSheetBehavior.STATE_COLLAPSED, home.bottomSheet.getState());
        }
        home.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        Phone.idle();
        home.cancelButton.performClick();
        // Gives the sheet a second of looper time to settle in its collapsed state.
        Phone.idleFor(1000);
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, home.bottomSheet.getState());
    }

    @Test
    public void backExitsOnlyOnASecondPressWithinTwoSeconds() {
        // back_pressed is static, so it is zeroed to make the first press open a new window.
        MainActivity.back_pressed = 0;
        MainActivity home = Phone.start(MainActivity.class);
        home.onBackPressed();
        assertEquals("Press once again to exit!", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // A press 2.5 s after the last one starts the window again.
        MainActivity again = Phone.start(MainActivity.class);
        // Places the last press 2.5 s back, outside the 2 s window, so this press only shows the
        // toast again.
        MainActivity.back_pressed = System.currentTimeMillis() - 2500;
        again.onBackPressed();
        // Two toasts in all: the first press on home and this one.
        assertEquals(2, ShadowToast.shownToastCount());
        assertFalse(again.isFinishing());
    }

    static int background(Activity screen) {
        // The window background must be a ColorDrawable or the cast fails.
        return ((ColorDrawable) screen.getWindow().getDecorView().getBackground()).getColor();
    }

    @Test
    public void changeModeOnBookAndChapterMenusFlipsThemeAndRestartsHome() {
        MainActivity light = Phone.start(MainActivity.class);
        // The first row of the book list is itself a TextView, whose colour stands for the theme.
        TextView lightRow = (TextView) ((ListView) light.findViewById(R.id.biblebooks_list)).getChildAt(0);
        shadowOf(light).clickMenuItem(R.id.change_mode);
        // The default of 0 means only a stored 1 passes; the menu then finishes the screen and
        // starts it again.
        assertEquals(1, Phone.prefs().getInt("theme", 0));
        assertTrue(light.isFinishing());

        // Starts the new home from the intent the old one sent, as the restart would.
        MainActivity dark = Phone.start(MainActivity.class, shadowOf(light).getNextStartedActivity());
        TextView darkRow = (TextView) ((ListView) dark.findViewById(R.id.biblebooks_list)).getChildAt(0);
        assertNotEquals(lightRow.getCurrentTextColor(), darkRow.getCurrentTextColor());
        assertNotEquals(background(light), background(dark));

        // On the Chapter page its own menu flips it back.
        dark.viewPager.setCurrentItem(1);
        Phone.idle();
        shadowOf(dark).clickMenuItem(R.id.change_mode);
        // Here the default is 1, so reading 0 proves the flip stored it.
        assertEquals(0, Phone.prefs().getInt("theme", 1));
        assertEquals(MainActivity.class.getName(), shadowOf(dark).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dark.isFinishing());

        // Every other screen takes the stored theme before its layout.
        Phone.prefs().edit().putInt("theme", 1).commit();
        // resolveAttribute with true follows references, so data holds the colour the theme gives
        // primaryTextColor.
        TypedValue text = new TypedValue();
        for (Class<? extends Activity> type : Arrays.asList(Settings.class, Feedback.class, About.class, Help.class, Bookmarks.class,
                NotesList.class, HighlightsList.class, DailyVerse.class, SearchActivity.class)) {
            Activity screen = Phone.start(type);
            screen.getTheme().resolveAttribute(R.attr.primaryTextColor, text, true);
            // The screen's class name is the failure message, naming the screen that did not take
            // the dark theme.
            assertEquals(type.getSimpleName(), darkRow.getCurrentTextColor(), text.data);
            assertEquals(type.getSimpleName(), background(dark), background(screen));
        }
    }
}
