/*
 * Fetches the verse of the day from a web site. It fills the screen with the verse, its reference,
 * a picture and its title, a prayer and a set of thoughts. loadVerseOfDay builds a dated address
 * from the site root and queues a Volley GET. VerseOfDayListener cleans and parses the body and
 * sets the views. RetryHandler shows an error state whose RETRY button starts the load again, and
 * parse failures are routed into it too. The share and copy buttons build their text from what the
 * views show at tap time, and add a store link for this package.
 */
package com.sybera.nivbible.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;

import app.network.VolleySingleton;
import app.ui.ProgressRetryListener;
import ui.theme.AppTheme;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.StringRequest;
import com.sybera.nivbible.R;
import com.google.android.gms.ads.AdView;
import com.vlonjatg.progressactivity.ProgressRelativeLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DayVerse extends AppCompatActivity {
    /**
     * Switches between the loaded content and the error state with its RETRY button.
     */
    public ProgressRelativeLayout progressLayout;
    public TextView verseText, bookText, thoughtsText, thoughtsTitleText, prayerText, prayerTitleText, imageTitleText;
    public ImageView imageView;
    public AdView adView;
    public ProgressBar progressBar;
    public ImageView shareVerseButton, sharePrayerButton, shareThoughtButton, copyVerseButton, copyPrayerButton, copyThoughtButton;

    private List<Map<String, String>> verseOfDay = new ArrayList<Map<String, String>>();

    public String title = "Verse of the Day";
    /** Root address of the verse-of-the-day site, read from the setting votd_site. */
    public String site;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get Preferences
        SharedPreferences prefs = getSharedPreferences("Prefs_niv", Context.MODE_PRIVATE);
        prefs.edit();
        AppTheme.apply(DayVerse.this, prefs.getInt("theme", 0), false);
        setContentView(R.layout.day_verse);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
        verseText = (TextView) findViewById(R.id.verseOfDayTxt);
        bookText = (TextView) findViewById(R.id.bookTxt);
        thoughtsTitleText = (TextView) findViewById(R.id.thoughtsTitleTxt);
        thoughtsText = (TextView) findViewById(R.id.thoughtsTxt);
        progressBar = (ProgressBar) findViewById(R.id.main_progress);
        prayerText = (TextView) findViewById(R.id.prayerTxt);
        prayerTitleText = (TextView) findViewById(R.id.prayerTitleTxt);
        imageView = (ImageView) findViewById(R.id.imageTxt);
        imageTitleText = (TextView) findViewById(R.id.imageTitleTxt);
        progressLayout = (ProgressRelativeLayout) findViewById(R.id.progressActivity);

        shareVerseButton = findViewById(R.id.imgShareVerse);
        sharePrayerButton = findViewById(R.id.imgSharePrayer);
        shareThoughtButton = findViewById(R.id.imgShareThought);
        copyVerseButton = findViewById(R.id.imgCopyVerse);
        copyPrayerButton = findViewById(R.id.imgCopyPrayer);
        copyThoughtButton = findViewById(R.id.imgCopyThought);

        adView = (AdView) findViewById(R.id.adView_view);
        adView.setVisibility(View.VISIBLE);

        VolleySingleton.getInstance(getApplicationContext()).getRequestQueue();
        // The spinner stays visible until a response arrives; the listener hides it.
        progressBar.setVisibility(View.VISIBLE);

        loadVerseOfDay();

        AdRequest.Builder builder = new AdRequest.Builder();
        final AdRequest request = builder.build();
        adView.loadAd(request);
        shareVerseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read when tapped, so before a successful load this carries whatever text the
                // layout started with.
                String share = "Verse of the Day" + " :: " + verseText.getText() + " -" + bookText.getText();
                shareText(share);
            }
        });
        sharePrayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String share = "My Prayer For the Day" + " :: " + prayerText.getText();
                shareText(share);
            }
        });
        shareThoughtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Joins the thoughts title and body with a single space, with no fixed heading.
                String share = thoughtsTitleText.getText() + " " + thoughtsText.getText();
                shareText(share);
            }
        });
        copyVerseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same text as the verse share, but it goes to the clipboard.
                String share = "Verse of the Day" + " :: " + verseText.getText() + " -" + bookText.getText();
                copyText(share);
            }
        });
        copyPrayerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String share = "My Prayer For the Day" + " :: " + prayerText.getText();
                copyText(share);
            }
        });
        copyThoughtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String share = thoughtsTitleText.getText() + " " + thoughtsText.getText();
                copyText(share);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home icon starts MainActivity with a plain intent instead of finishing this
            // screen. The item still passes on to the superclass.
            Intent intent = new Intent(DayVerse.this, MainActivity.class);
            startActivity(intent);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    public final void loadVerseOfDay() {
        // The day comes from the device clock in the default time zone, so near midnight two
        // devices can ask for different dates.
        Date c = Calendar.getInstance().getTime();
        System.out.println("Current time => " + c);

        // The date segment is a two-digit month, two-digit day and four-digit year, zero-padded
        // with no separators, in ASCII digits whatever the device's locale. Month 7, day 9 gives
        // "0709" followed by the year.
        SimpleDateFormat df = new SimpleDateFormat("MMddyyyy", Locale.US);
        String formattedDate = df.format(c);
        // The site root is a setting, so a run can point this screen at another server.
        site = getSharedPreferences("Prefs_niv", 0).getString("votd_site", "https://www.verseoftheday.com/");
        // The address is the root, then "en/", then the date segment. For month 12, day 3, it ends
        // in "en/1203" followed by the four year digits.
        String URl = site + "en/" + formattedDate;
        // Each request gets its own listener and error handler, and both hold this activity.
        StringRequest votdRequest = new StringRequest(Request.Method.GET, URl,
                new VerseOfDayListener(this),
                new RetryHandler(this));
        RequestQueue queue = VolleySingleton.getInstance(this).getRequestQueue();
        queue.add(votdRequest);
    }

    public void shareText(String string) {
        // Adds an invitation line with this package's store address, then lets the user pick an
        // app through the system chooser.
        String share = string + "\n\n Get More by Downloading our app here :: https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, share);
        startActivity(Intent.createChooser(sendIntent, "Share via"));
    }

    public void copyText(String string) {
        // The copy uses a shorter suffix than the share: a newline and the store address, with no
        // invitation text.
        String share = string + "\n" + "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        // Gets a handle to the clipboard service.
        ClipboardManager clipboard = (ClipboardManager)
                getSystemService(Context.CLIPBOARD_SERVICE);
        // Creates a new text clip to put on the clipboard
        ClipData clip = ClipData.newPlainText("Copied Text", share);
        // Set the clipboard's primary clip.
        clipboard.setPrimaryClip(clip);
        Toast toast = Toast.makeText(this, "Copied Text", Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * Fills the screen from the fetched entry.
     */
    public class VerseOfDayListener implements Response.Listener<String> {
        public final DayVerse activity;

        public VerseOfDayListener(DayVerse activity) {
            this.activity = activity;
        }

        @Override
        public void onResponse(String response) {

            // Removes the site's English and Spanish "not found" notices, so that only the
            // embedded data is left to parse.
            String remove1 = response.replace("<div class=\"alert alert-danger\">Oops! We could not find the Verse of the Day, please try again later.</div>", "");
            String remove2 = remove1.replace("<div class=\"alert alert-danger\">El Verso del Día no se ha encontrado, por favor intente más tarde.</div>", "");
            Log.i("Verse :: ", remove2);

            // Quotes are unescaped first, then doubled backslashes. A body of [\"a\"] becomes
            // ["a"]. Swapping the two steps would change results for text that holds a backslash
            // before a quote.
            String JSON = remove2.trim().replace("\\\"", "\"").replace("\\\\", "\\");
            JSONArray object = null;
            JSONObject outerObject = null;
            // The content view is shown before parsing, without the spinner; a body that
            // fails to parse switches to the error state with RETRY.
            progressLayout.showContent();
            progressBar.setVisibility(View.INVISIBLE);
            try {
                object = new JSONArray(JSON);
                // The data is the second element, index 1. An array with fewer than two elements
                // throws here and ends in the error state.
                outerObject = object.getJSONObject(1);

                Log.i("json", "" + outerObject.toString());
                Log.i("Hod", " " + outerObject.getString("votd_text"));
                Log.i("Data", " " + outerObject.getString("votd_short"));
                // Each getString throws on a missing key, which shows the error state.
                verseText.setText(outerObject.getString("votd_text"));
                // The reference is " - ", then the votd_book value, a space, then votd_short. Book
                // B and short S give " - B S".
                bookText.setText(" - " + outerObject.getString("votd_book") + " " + outerObject.getString("votd_short"));
                JSONObject photoData = outerObject.getJSONObject("photo_data");
                String imageUrl = photoData.getString("url");
                // The picture's url is appended to the site root, so it must be a path under that
                // root. The loader shows training_day while it loads and the alert icon if the
                // load fails.
                VolleySingleton.getInstance(getApplicationContext()).getImageLoader().get(site + imageUrl, ImageLoader.getImageListener(imageView, R.drawable.training_day, android.R.drawable.ic_dialog_alert));
                imageTitleText.setText(photoData.getString("title"));
                // Fields are set one after another. A key missing partway leaves the earlier views
                // filled even though the error state is shown.
                prayerText.setText(outerObject.getString("votd_prayer"));
                thoughtsText.setText(outerObject.getString("votd_thoughts"));
            } catch (JSONException je) {
                je.printStackTrace();
                // A parse failure is wrapped as a ParseError and handled like a network error, so
                // both end in the same RETRY state.
                new RetryHandler(activity).onErrorResponse(new ParseError(je));
            }
        }
    }

    /**
     * Shows the error state whose RETRY button shows loading and runs loadVerseOfDay again.
     */
    public class RetryHandler implements Response.ErrorListener {
        public final DayVerse activity;

        public RetryHandler(DayVerse activity) {
            this.activity = activity;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // The RETRY listener receives this handler.
            progressLayout.showError(ResourcesCompat.getDrawable(getResources(), R.drawable.error_icon, null),
                    "Error", "Please check your network connection!", "RETRY", new ProgressRetryListener(this));
            // The toast shows the error's string form, e.g. the ParseError made from a bad body.
            Toast.makeText(getApplicationContext(), "Error :: " + error, Toast.LENGTH_SHORT).show();
        }
    }
}
