/*
 * Exercises VerseOfDayPageRequest from both sides. deliverResponse gets a hand-written page while
 * DayVerse is showing, and parseNetworkResponse gets NetworkResponse objects built from header
 * pairs. The first test starts a local server so the screen's own load and Picasso's download have
 * a real address, then checks each view the parser fills. The second checks charset decoding and
 * the cache lifetimes taken from Cache-Control, or from Date and Expires when Cache-Control is
 * missing. Its bounds are taken around each call because the entry is built from the current time.
 */
package app.network;

import android.view.View;

import com.android.volley.Cache;
import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.sun.net.httpserver.HttpServer;
import com.sybera.nivbible.Phone;
import com.sybera.nivbible.activities.DayVerse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import votd.VerseOfDayServer;

import static com.sybera.nivbible.activities.DayVerseTest.await;
import static com.sybera.nivbible.activities.DayVerseTest.pictureShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class VerseOfDayPageRequestTest {
    @Test
    public void deliveredPageFillsDayVerseAndHandsThePictureToPicasso() throws Exception {
        Phone.providers();
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = VerseOfDayServer.start(0);
        String site = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Phone.prefs().edit().putString("votd_site", site).commit();
        DayVerse screen = Phone.start(DayVerse.class);
        // Waiting for the screen's first picture means the later null-drawable check sees Picasso
        // clearing the view for this request, not a view that was never filled.
        await(() -> pictureShown(screen.imageView));

        // The listener must be a VerseOfDayListener, because deliverResponse casts it to reach the
        // screen's views; the error handler is only passed on to Request.
        VerseOfDayPageRequest request = new VerseOfDayPageRequest(Request.Method.GET, site, screen.new VerseOfDayListener(screen), screen.new RetryHandler(screen));
        // The verse text holds an em dash, so the split gives "Jesus wept. " and " John 11:35",
        // keeping the spaces next to the dash.
        request.deliverResponse("<html><body><div id=\"wrap\"><div class=\"bilingual-left\">Jesus wept. — John 11:35</div>"
                + "<div id=\"content-outer\"><div class=\"bilingual-left-body\"><h3>Thoughts</h3>"
                + "<div id=\"thought\">Grief is not unbelief.</div><p>Lord, be near the grieving.</p></div>"
                + "<div id=\"tv-image-wrapper\"><h3>Tears</h3><img src=\"" + site + "picture.png\"></div></div></div></body></html>");
        assertEquals(View.INVISIBLE, screen.progressBar.getVisibility());
        assertEquals("Jesus wept. ", screen.verseText.getText().toString());
        assertEquals(" John 11:35", screen.bookText.getText().toString());
        assertEquals("Thoughts", screen.thoughtsTitleText.getText().toString());
        assertEquals("Grief is not unbelief.", screen.thoughtsText.getText().toString());
        // The prayer title matches the thoughts title because both come from the first h3 of the
        // first bilingual-left-body block.
        assertEquals("Thoughts", screen.prayerTitleText.getText().toString());
        // The prayer is the text of the p elements, so the div#thought text is not part of it.
        assertEquals("Lord, be near the grieving.", screen.prayerText.getText().toString());
        assertEquals("Tears", screen.imageTitleText.getText().toString());
        // Picasso clears the view for its request, then shows the downloaded picture.
        assertNull(screen.imageView.getDrawable());
        await(() -> pictureShown(screen.imageView));
        server.stop(0);
    }

    /**
     * Header names and values alternate in the arguments, so an odd count would throw at headers[k
     * + 1]; the null listeners are never used by parseNetworkResponse.
     */
    private static Cache.Entry entry(String... headers) {
        List<Header> all = new ArrayList<>();
        for (int k = 0; k < headers.length; k += 2) {
            all.add(new Header(headers[k], headers[k + 1]));
        }
        return new VerseOfDayPageRequest(Request.Method.GET, "http://localhost/", null, null)
                .parseNetworkResponse(new NetworkResponse(200, new byte[0], false, 0, all)).cacheEntry;
    }

    /** The lifetime lies offset after a time between before and now. */
    private static void expires(long offset, long before, long at) {
        // The entry's current time lies between before and the moment of this check, so the
        // lifetime must fall between the two plus offset; for example, offset 60000 is one minute
        // of max-age.
        assertTrue(at >= before + offset && at <= System.currentTimeMillis() + offset);
    }

    @Test
    public void parseNetworkResponseDecodesByCharsetAndBuildsCacheLifetimes() {
        long before = System.currentTimeMillis();
        // The em dash is several bytes in UTF-8, so the equality check only passes if the bytes
        // are decoded as UTF-8, the charset named in Content-Type.
        byte[] page = "Jesus wept. — John 11:35".getBytes(StandardCharsets.UTF_8);
        NetworkResponse response = new NetworkResponse(200, page, false, 0, List.of(
                new Header("Content-Type", "text/html; charset=UTF-8"), new Header("ETag", "v1"),
                new Header("Cache-Control", "public, max-age=60, stale-while-revalidate=30")));
        com.android.volley.Response<String> parsed = new VerseOfDayPageRequest(Request.Method.GET, "http://localhost/", null, null).parseNetworkResponse(response);
        assertEquals("Jesus wept. — John 11:35", parsed.result);
        assertEquals("v1", parsed.cacheEntry.etag);
        expires(60_000, before, parsed.cacheEntry.softTtl);
        expires(90_000, before, parsed.cacheEntry.ttl);

        // must-revalidate makes the final expiry equal the soft one, dropping the 30-second stale
        // window.
        Cache.Entry revalidate = entry("Cache-Control", "max-age=60, stale-while-revalidate=30, must-revalidate");
        expires(60_000, before, revalidate.ttl);
        assertEquals(revalidate.softTtl, revalidate.ttl);
        // max-age is read first, but no-cache then stops parsing and no entry is built, so
        // cacheEntry is null.
        assertNull(entry("Cache-Control", "max-age=60, no-cache"));

        // Without Cache-Control the lifetime is Expires minus Date; an Expires before Date gives none.
        Cache.Entry expires = entry("Date", "Wed, 16 Dec 2026 10:00:00 GMT", "Expires", "Wed, 16 Dec 2026 10:05:00 GMT");
        // The five minutes between Date and Expires become 300000 milliseconds after now, and the
        // soft lifetime gets the same value.
        expires(300_000, before, expires.ttl);
        assertEquals(expires.ttl, expires.softTtl);
        Cache.Entry stale = entry("Date", "Wed, 16 Dec 2026 10:05:00 GMT", "Expires", "Wed, 16 Dec 2026 10:00:00 GMT");
        // Expires earlier than Date fails serverExpires >= serverDate, so both lifetimes are 0.
        assertEquals(0, stale.ttl);
        assertEquals(0, stale.softTtl);
    }
}
