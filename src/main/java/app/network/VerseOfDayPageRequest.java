/*
 * Fetches a web page through Volley and turns it into the verse-of-the-day screen.
 * parseNetworkResponse runs first: it decodes the body with the charset from the headers and
 * builds a Cache.Entry from the HTTP caching headers. Volley then hands the decoded text to
 * deliverResponse. deliverResponse parses the HTML with Jsoup, hides the progress bar and fills
 * the verse, reference, thought, prayer and image views on the activity held by the listener, then
 * starts the image load with Picasso. The listener field is the shared state; it is read under
 * lock and cast to VerseOfDayListener, so the listener given to the constructor has to be of that
 * type.
 */
package app.network;

import android.util.Log;
import android.view.View;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import com.sybera.nivbible.activities.DayVerse.VerseOfDayListener;
import com.squareup.picasso.Picasso;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class VerseOfDayPageRequest extends Request<String> {

    /**
     * Monitor that deliverResponse holds while it copies listener into a local variable.
     */
    public final Object lock = new Object();
    /**
     * Receiver of the parsed page; when it is null at delivery time, nothing is parsed and no view
     * changes.
     */
    public Response.Listener<String> listener;

    public VerseOfDayPageRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    public void deliverResponse(String response) {
        Response.Listener<String> listener;
        // Take the listener under the lock and use only the local copy, so a concurrent change of
        // the field cannot take effect between the null check and its use.
        synchronized (lock) {
            listener = this.listener;
        }
        if (listener != null) {
            //parse response
            ((VerseOfDayListener) listener).activity.progressBar.setVisibility(View.INVISIBLE);
            // String.valueOf turns a null response into the text "null" rather than throwing.
            String html = String.valueOf(response);

            // build the HTML document from the response text
            Document document = Jsoup.parse(html);

            // Every later lookup is scoped to the div with id wrap, so a page without it leaves
            // each selection empty and each text() call returns an empty string.
            Elements mainElement = document.select("div#wrap");
            String verseText = mainElement.select("div.bilingual-left").text();
            // The reference follows an em dash, and spaces are kept on both sides: for "Text here
            // — Book 3:16", verseParts[0] is "Text here " and verseParts[1] is " Book 3:16".
            String[] verseParts = verseText.split("—");
            String verse = verseParts[0];
            String book = verseParts[1];

            Log.d("COLA", "VERSE OF THE DAY ==== " + verseText);
            ((VerseOfDayListener) listener).activity.verseText.setText(verse);
            ((VerseOfDayListener) listener).activity.bookText.setText(book);

            // Each matching content-outer div writes to the same views, so with several matches
            // the values from the last one stay on screen.
            Elements contentSection = mainElement.select("div#content-outer");
            for (Element e : contentSection) {
                // Holds the first bilingual-left-body div of this block, or null when the block
                // has none.
                Element thoughtBlock = e.select("div.bilingual-left-body").isEmpty() ? null : e.select("div.bilingual-left-body").get(0);
                String thoughtsTitle = thoughtBlock.select("h3").text();
                Log.d("COLA", "Thoughts Title === " + thoughtsTitle);
                // #thought selects by element id, searching only inside the thought block.
                String thought = thoughtBlock.select("#thought").text();
                Log.d("COLA", "Thought is === " + thought);
                ((VerseOfDayListener) listener).activity.thoughtsTitleText.setText(thoughtsTitle);
                ((VerseOfDayListener) listener).activity.thoughtsText.setText(thought);

                Element prayerBlock = e.select("div.bilingual-left-body").first();
                // Only the first h3 in the block supplies the prayer title.
                String prayerTitle = prayerBlock.select("h3").first().text();
                Log.d("COLA", "Prayer Title is === " + prayerTitle);
                // Calling text() on all the p elements joins their texts into one string,
                // separated by single spaces.
                String prayer = prayerBlock.select("p").text();
                Log.d("COLA", "Prayer is === " + prayer);
                ((VerseOfDayListener) listener).activity.prayerTitleText.setText(prayerTitle);
                ((VerseOfDayListener) listener).activity.prayerText.setText(prayer);

                Element imageBlock = e.select("div#tv-image-wrapper").first();
                String imageTitle = imageBlock.select("h3").text();
                Log.d("COLA", "Image Illustration Title is === " + imageTitle);
                // The abs: prefix makes Jsoup return the src attribute resolved against the
                // document's base URI instead of the raw value.
                String image = imageBlock.select("img").first().attr("abs:src");
                Log.d("COLA", "Image  is === " + image);
                ((VerseOfDayListener) listener).activity.imageTitleText.setText(imageTitle);

                // The shared loader can only be built after the provider has stored a
                // context; until then this throws.
                // A null image address still builds a request with a null Uri. A blank one, such
                // as "  ", throws instead.
                Picasso.get().load(image).into(((VerseOfDayListener) listener).activity.imageView, null);
            }
        }
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            // parseCharset reads the charset from Content-Type and falls back to ISO-8859-1 when
            // none is named. A name the platform does not support lands in the catch, which
            // decodes with the platform default charset.
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }

        // cache entry built from the response headers, none when caching is not allowed
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.headers;
        Cache.Entry entry = null;
        if (headers != null) {
            String date = headers.get("Date");
            // A missing Date header gives 0, which later rules out the Expires-based lifetime.
            long serverDate = date != null ? HttpHeaderParser.parseDateAsEpoch(date) : 0L;
            String cacheControl = headers.get("Cache-Control");
            boolean hasCacheControl = false;
            boolean mustRevalidate = false;
            boolean noCache = false;
            long maxAge = 0L;
            long staleWhileRevalidate = 0L;
            if (cacheControl != null) {
                hasCacheControl = true;
                // Directives are split on commas and then trimmed, so "max-age=60,
                // must-revalidate" yields "max-age=60" and "must-revalidate".
                String[] tokens = cacheControl.split(",", 0);
                for (String rawToken : tokens) {
                    String token = rawToken.trim();
                    // no-cache or no-store ends the scan and leaves entry null. Directives after
                    // it are not read, and the response is not cached.
                    if (token.equals("no-cache") || token.equals("no-store")) {
                        noCache = true;
                        break;
                    }
                    if (token.startsWith("max-age=")) {
                        try {
                            // Skips the 8 characters of "max-age="; a value that does not parse as
                            // a long is ignored and leaves maxAge at 0.
                            maxAge = Long.parseLong(token.substring(8));
                        } catch (Exception ignored) {
                        }
                    } else if (token.startsWith("stale-while-revalidate=")) {
                        try {
                            // 23 is the length of "stale-while-revalidate="; a value that does not
                            // parse leaves the stale window at 0.
                            staleWhileRevalidate = Long.parseLong(token.substring(23));
                        } catch (Exception ignored) {
                        }
                    } else if (token.equals("must-revalidate") || token.equals("proxy-revalidate")) {
                        mustRevalidate = true;
                    }
                }
            }
            if (!noCache) {
                String expires = headers.get("Expires");
                long serverExpires = expires != null ? HttpHeaderParser.parseDateAsEpoch(expires) : 0L;
                String lastModified = headers.get("Last-Modified");
                long lastModifiedDate = lastModified != null ? HttpHeaderParser.parseDateAsEpoch(lastModified) : 0L;
                String etag = headers.get("ETag");
                long softExpire;
                long finalExpire;
                if (hasCacheControl) {
                    // Seconds become milliseconds added to now. With max-age=60,
                    // stale-while-revalidate=30 and now = 1,000,000, softTtl is 1,060,000 and ttl
                    // is 1,090,000; with must-revalidate, ttl stays at 1,060,000.
                    softExpire = maxAge * 1000L + now;
                    if (mustRevalidate) {
                        finalExpire = softExpire;
                    } else {
                        finalExpire = staleWhileRevalidate * 1000L + softExpire;
                    }
                } else {
                    // Without Cache-Control, the span from Date to Expires on the server is added
                    // to local time, so Date 10:00:00 and Expires 10:05:00 give now + 300,000 ms.
                    // A missing Date, or an Expires earlier than Date, gives 0, an entry that has
                    // already expired.
                    if (serverDate > 0L && serverExpires >= serverDate) {
                        finalExpire = now + (serverExpires - serverDate);
                    } else {
                        finalExpire = 0L;
                    }
                    // Without Cache-Control there is no stale window, so soft and hard expiry are
                    // the same.
                    softExpire = finalExpire;
                }
                entry = new Cache.Entry();
                entry.data = response.data;
                entry.etag = etag;
                entry.softTtl = softExpire;
                entry.ttl = finalExpire;
                entry.serverDate = serverDate;
                entry.lastModified = lastModifiedDate;
                // Both the header map and the full header list are stored for later cache lookups.
                entry.responseHeaders = headers;
                entry.allResponseHeaders = response.allHeaders;
            }
        }
        // With a null entry, Volley stores nothing in its cache for this response.
        return Response.success(parsed, entry);
    }
}
