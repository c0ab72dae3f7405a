/*
 * Tests the verse-of-the-day screen against a local HTTP server started by VerseOfDayServer, whose
 * address is written to the votd_site setting before DayVerse starts. A Volley request listener
 * records queued URLs so the test can check that the day's page is asked for first and the picture
 * second. The screen's texts are compared with the same page read directly, and copy and share are
 * checked per text. A second test starts with the server stopped, waits for the retry button, then
 * restarts the server and retries.
 */
package com.sybera.nivbible.activities;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.RequestQueue;
import com.sun.net.httpserver.HttpServer;
import com.sybera.nivbible.Phone;

import org.json.JSONObject;
import org.json.JSONArray;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.network.VolleySingleton;
import votd.VerseOfDayServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DayVerseTest {
    /**
     * Set by serve and stopped after each test; the retry test replaces it once the first is
     * stopped.
     */
    private HttpServer server;

    @After
    public void stop() {
        // A delay of 0 makes stop close the server without waiting for open exchanges.
        server.stop(0);
    }

    /** Starts the stand-in site on a free port and points the setting at it. */
    private String serve() throws Exception {
        // Port 0 lets the system choose a free port, read back from the server's address.
        server = VerseOfDayServer.start(0);
        String site = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Committed before DayVerse starts, so its first fetch goes to this server.
        Phone.prefs().edit().putString("votd_site", site).commit();
        return site;
    }

    /** Lets the network threads work and the main looper's clock run until done holds (at most 10 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 25 ms, 10 s in all: the sleep gives Volley's threads real time and
        // idleFor delivers their results posted to the main looper.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            Phone.idleFor(25);
        }
        assertTrue(done.getAsBoolean());
    }

    /** The fetched picture (240 px wide), not the 160 px placeholder. */
    public static boolean pictureShown(ImageView view) {
        // Checks the bitmap width exactly, so a 160 px placeholder never passes.
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 240;
    }

    @Test
    public void showsTodaysEntryWithPictureAndSharesAndCopiesIt() throws Exception {
        String site = serve();
        List<String> asked = Collections.synchronizedList(new ArrayList<>());
        // Records each URL as it is queued, in queue order, so index 0 is the page and index 1 the
        // picture.
        VolleySingleton.getInstance(Phone.context()).getRequestQueue().addRequestEventListener((request, event) -> {
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) asked.add(request.getUrl());
        });
        DayVerse screen = Phone.start(DayVerse.class);
        // The page address is the site root, "en/" and today as MMddyyyy.
        Calendar today = Calendar.getInstance();
        // Locale.ROOT keeps the digits ASCII whatever the phone's locale; month 3 and day 5 give
        // "0305" before the four-digit year.
        String page = site + String.format(Locale.ROOT, "en/%02d%02d%04d",
                today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), today.get(Calendar.YEAR));
        assertEquals(page, asked.get(0));
        // The shown entry is element 1 of the page's JSON array.
        JSONObject entry = new JSONArray(new String(new URL(page).openStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject(1);
        await(() -> pictureShown(screen.imageView));
        assertEquals(site + "picture.png", asked.get(1));
        String[] texts = {entry.getString("votd_text"), entry.getString("votd_prayer"), entry.getString("votd_thoughts")};
        assertEquals(texts[0], screen.verseText.getText().toString());
        // The reference line is " - ", the book, a space and the short reference.
        assertEquals(" - " + entry.getString("votd_book") + " " + entry.getString("votd_short"), screen.bookText.getText().toString());
        assertEquals(entry.getJSONObject("photo_data").getString("title"), screen.imageTitleText.getText().toString());
        assertEquals(texts[1], screen.prayerText.getText().toString());
        assertEquals(texts[2], screen.thoughtsText.getText().toString());
        assertTrue(screen.verseText.isShown());

        String store = "https://play.google.com/store/apps/details?id=com.sybera.nivbible";
        ClipboardManager clipboard = screen.getSystemService(ClipboardManager.class);
        ImageView[] copy = {screen.copyVerseButton, screen.copyPrayerButton, screen.copyThoughtButton};
        ImageView[] share = {screen.shareVerseButton, screen.sharePrayerButton, screen.shareThoughtButton};
        for (int k = 0; k < 3; k++) {
            copy[k].performClick();
            String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
            // A copied text ends with a newline before the store link, while a shared one ends
            // with " :: " before it.
            assertTrue(copied, copied.contains(texts[k]) && copied.endsWith("\n" + store));
            share[k].performClick();
            Intent chooser = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            String sent = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
            assertTrue(sent, sent.contains(texts[k]) && sent.endsWith(" :: " + store));
        }
    }

    /**
     * findViewsWithText matches text case-insensitively; null means no retry view exists yet.
     */
    private static View retry(DayVerse screen) {
        ArrayList<View> found = new ArrayList<>();
        screen.progressLayout.findViewsWithText(found, "RETRY", View.FIND_VIEWS_WITH_TEXT);
        return found.isEmpty() ? null : found.get(0);
    }

    /** Runs on a Persian phone, whose digits are not ASCII: the page's date must still be asked in ASCII digits. */
    @Test
    @Config(qualifiers = "fa-rIR")
    public void failedFetchShowsErrorAndRetryShowsLoadingAndFetchesAgain() throws Exception {
        serve();
        // Stopping right away leaves the setting pointing at a closed port, so the first fetch
        // fails.
        server.stop(0);
        DayVerse screen = Phone.start(DayVerse.class);
        await(() -> retry(screen) != null && retry(screen).isShown());
        assertFalse(screen.verseText.isShown());

        // A new server on a new port, with the setting rewritten before the click, so the retried
        // fetch reaches it.
        serve();
        View retry = retry(screen);
        retry.performClick();
        assertFalse(retry.isShown());
        boolean loading = false;
        // Looks for a spinner in progressLayout other than screen.progressBar; one must be shown
        // while the retry loads.
        for (int k = 0; k < screen.progressLayout.getChildCount(); k++) {
            View child = screen.progressLayout.getChildAt(k);
            loading |= child instanceof ProgressBar && child != screen.progressBar && child.isShown();
        }
        assertTrue(loading);
        assertFalse(screen.verseText.isShown());
        // Passes only once the retried fetch fills the verse text.
        await(() -> screen.verseText.isShown() && screen.verseText.length() > 0);
    }
}
