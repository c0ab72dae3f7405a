package c.a.b.w;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import c.a.b.l;
import c.a.b.n;
import c.a.b.p;
import c.e.a.r;
import c.e.a.s;
import c.e.a.u;
import c.e.a.w;
import c.e.a.z;

import com.sybera.nivbible.activities.DayVerse.VerseOfDayListener;
import com.squareup.picasso.PicassoProvider;

import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Map;

/**
 * Response handler that parses the fetched HTML page into the verse-of-the-day screen and builds a
 * cache entry from the HTTP headers.
 */
public class i extends n<String> {

    public final Object p = new Object();
    public p.b_2<String> q;

    public i(int method, String url, p.b_2<String> listener, p.a_2 errorListener) {
        super(method, url, errorListener);
        this.q = listener;
    }

    @Override
    public void c(String response) {
        p.b_2<String> listener;
        // Take the listener under the lock and use only the local copy, so a concurrent change of
        // q cannot take effect between the null check and its use.
        synchronized (p) {
            listener = this.q;
        }
        if (listener != null) {
            //parse response
            ((VerseOfDayListener) listener).activity.progressBar.setVisibility(View.INVISIBLE);
            String html = String.valueOf(response);

            // build the HTML document from the response text
            g.a.e.b_2 treeBuilder = new g.a.e.b_2();
            StringReader reader = new StringReader(html);
            g.a.e.e_2 errors = new g.a.e.e_2(0, 0);
            g.a.e.f_2 settings = g.a.e.f_2.a;
            treeBuilder.c_4 = new g.a.d.g_2("");
            treeBuilder.h = settings;
            treeBuilder.a = new g.a.e.a_2(reader, 32768);
            treeBuilder.g_4 = errors;
            treeBuilder.f = null;
            treeBuilder.b = new g.a.e.j(treeBuilder.a, errors);
            treeBuilder.d = new ArrayList<>(32);
            treeBuilder.e = "";
            treeBuilder.r = g.a.e.c_2.Initial;
            treeBuilder.s = null;
            treeBuilder.t = false;
            treeBuilder.u = null;
            treeBuilder.v = null;
            treeBuilder.w = new ArrayList<>();
            treeBuilder.x = new ArrayList<>();
            treeBuilder.y = new g.a.e.h.g_2();
            treeBuilder.z = true;
            treeBuilder.A = false;
            g.a.e.h token;
            // Keep pulling tokens until a token of type 6 has been handed to the builder. Each
            // token is reset with g() after use, because the tokeniser hands back the same
            // character token object n every time.
            do {
                g.a.e.j tokeniser = treeBuilder.b;
                // Run tokeniser states until one of them signals that a token is ready.
                while (!tokeniser.g_4) {
                    tokeniser.e.h(tokeniser, tokeniser.c_4);
                }
                // Buffered characters are sent first and the buffer is emptied so they are not
                // sent twice. Only then is the single pending string h sent, and only after that
                // the token in f.
                if (tokeniser.i.length() > 0) {
                    String chars = tokeniser.i.toString();
                    StringBuilder buffer = tokeniser.i;
                    buffer.delete(0, buffer.length());
                    tokeniser.h = null;
                    g.a.e.h.c_2 charToken = tokeniser.n;
                    token = charToken;
                    charToken.b = chars;
                } else {
                    String pending = tokeniser.h;
                    if (pending != null) {
                        g.a.e.h.c_2 charToken = tokeniser.n;
                        charToken.b = pending;
                        tokeniser.h = null;
                        token = charToken;
                    } else {
                        // Clear the ready flag so the next pass reads further input.
                        tokeniser.g_4 = false;
                        token = tokeniser.f;
                    }
                }
                treeBuilder.b(token);
                token.g();
            } while (token.a != 6);

            g.a.f.c_2 mainElement = treeBuilder.c_4.H("div#wrap");
            String verseText = mainElement.e("div.bilingual-left").g();
            // The verse text must contain an em dash. The text before it becomes the verse and the
            // text after it becomes the book, so text without a dash fails at index 1.
            String[] verseParts = verseText.split("—");
            String verse = verseParts[0];
            String book = verseParts[1];

            Log.d("COLA", "VERSE OF THE DAY ==== " + verseText);
            ((VerseOfDayListener) listener).activity.verseText.setText(verse);
            ((VerseOfDayListener) listener).activity.bookText.setText(book);

            g.a.f.c_2 contentSection = mainElement.e("div#content-outer");
            for (g.a.d.i e : contentSection) {
                g.a.d.i thoughtBlock = net.jalvovia.H("div.bilingual-left-body").isEmpty() ? null : net.jalvovia.H("div.bilingual-left-body").get(0);
                String thoughtsTitle = thoughtBlock.H("h3").g();
                Log.d("COLA", "Thoughts Title === " + thoughtsTitle);
                String thought = thoughtBlock.H("#thought").g();
                Log.d("COLA", "Thought is === " + thought);
                ((VerseOfDayListener) listener).activity.thoughtsTitleText.setText(thoughtsTitle);
                ((VerseOfDayListener) listener).activity.thoughtsText.setText(thought);

                g.a.d.i prayerBlock = net.jalvovia.H("div.bilingual-left-body").d();
                String prayerTitle = prayerBlock.H("h3").d().I();
                Log.d("COLA", "Prayer Title is === " + prayerTitle);
                String prayer = prayerBlock.H("p").g();
                Log.d("COLA", "Prayer is === " + prayer);
                ((VerseOfDayListener) listener).activity.prayerTitleText.setText(prayerTitle);
                ((VerseOfDayListener) listener).activity.prayerText.setText(prayer);

                g.a.d.i imageBlock = net.jalvovia.H("div#tv-image-wrapper").d();
                String imageTitle = imageBlock.H("h3").g();
                Log.d("COLA", "Image Illustration Title is === " + imageTitle);
                String image = imageBlock.H("img").d().b("abs:src");
                Log.d("COLA", "Image  is === " + image);
                ((VerseOfDayListener) listener).activity.imageTitleText.setText(imageTitle);

                // lazily create the shared image loader
                if (s.b_4 == null) {
                    synchronized (s.class) {
                        if (s.b_4 == null) {
                            Context context = PicassoProvider.c;
                            // The shared loader can only be built after the provider has stored a
                            // context; until then this throws.
                            if (context == null) {
                                throw new IllegalStateException("context == null");
                            }
                            // The application context is used for the downloader, cache and
                            // dispatcher, so no activity is held by the shared instance.
                            Context applicationContext = context.getApplicationContext();
                            r downloader = new r(applicationContext);
                            c.e.a.n cache = new c.e.a.n(applicationContext);
                            u executor = new u();
                            s.e_2 transformer = s.e_2.a;
                            z stats = new z(cache);
                            c.e.a.i dispatcher = new c.e.a.i(applicationContext, executor, s.a, downloader, cache, stats);
                            s.b_4 = new s(applicationContext, dispatcher, cache, null, transformer, null, stats, null, false, false);
                        }
                    }
                }
                s picasso = s.b_4;
                w requestCreator;
                // A null image address still builds a request with a null Uri. A blank one, such
                // as "  ", throws instead.
                if (image == null) {
                    requestCreator = new w(picasso, null, 0);
                } else {
                    if (image.trim().length() == 0) {
                        throw new IllegalArgumentException("Path must not be empty.");
                    }
                    Uri uri = Uri.parse(image);
                    requestCreator = new w(picasso, uri, 0);
                }
                requestCreator.a(((VerseOfDayListener) listener).activity.imageView, null);
            }
        }
    }

    /**
     * Decodes the body with the charset found from the headers. If that charset is unsupported, it
     * falls back to the platform default.
     */
    @Override
    public p<String> l(l response) {
        String parsed;
        try {
            parsed = new String(response.a, b.p.g0.a_2.r(response.b));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.a);
        }

        // cache entry built from the response headers, none when caching is not allowed
        long now = System.currentTimeMillis();
        Map<String, String> headers = response.b;
        c.a.b.b_2.a_2 entry = null;
        if (headers != null) {
            String date = headers.get("Date");
            long serverDate = date != null ? b.p.g0.a_2.s(date) : 0L;
            String cacheControl = headers.get("Cache-Control");
            boolean hasCacheControl = false;
            boolean mustRevalidate = false;
            boolean noCache = false;
            long maxAge = 0L;
            long staleWhileRevalidate = 0L;
            if (cacheControl != null) {
                hasCacheControl = true;
                // "no-cache" or "no-store" stops parsing at once and no cache entry is made. A
                // malformed number leaves that value at 0.
                String[] tokens = cacheControl.split(",", 0);
                for (String rawToken : tokens) {
                    String token = rawToken.trim();
                    if (token.equals("no-cache") || token.equals("no-store")) {
                        noCache = true;
                        break;
                    }
                    if (token.startsWith("max-age=")) {
                        try {
                            // 8 is the length of "max-age=".
                            maxAge = Long.parseLong(token.substring(8));
                        } catch (Exception ignored) {
                        }
                    } else if (token.startsWith("stale-while-revalidate=")) {
                        try {
                            // 23 is the length of "stale-while-revalidate=".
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
                long serverExpires = expires != null ? b.p.g0.a_2.s(expires) : 0L;
                String lastModified = headers.get("Last-Modified");
                long lastModifiedDate = lastModified != null ? b.p.g0.a_2.s(lastModified) : 0L;
                String etag = headers.get("ETag");
                long softExpire;
                long finalExpire;
                // Ages are in seconds and times are in milliseconds. For example, max-age=60 with
                // stale-while-revalidate=30 gives soft expiry now+60000 and final expiry
                // now+90000. must-revalidate drops the stale window.
                if (hasCacheControl) {
                    softExpire = maxAge * 1000L + now;
                    if (mustRevalidate) {
                        finalExpire = softExpire;
                    } else {
                        finalExpire = staleWhileRevalidate * 1000L + softExpire;
                    }
                } else {
                    // Without Cache-Control, the lifetime is Expires minus Date. For example, Date
                    // 10:00:00 and Expires 10:05:00 give now+300000. A missing Date or an Expires
                    // before it gives 0.
                    if (serverDate > 0L && serverExpires >= serverDate) {
                        finalExpire = now + (serverExpires - serverDate);
                    } else {
                        finalExpire = 0L;
                    }
                    softExpire = finalExpire;
                }
                entry = new c.a.b.b_2.a_2();
                entry.a = response.a;
                entry.b = etag;
                entry.f = softExpire;
                entry.e = finalExpire;
                entry.c = serverDate;
                entry.d = lastModifiedDate;
                entry.g = headers;
                entry.h = response.c;
            }
        }
        return new p<>(parsed, entry);
    }
}
