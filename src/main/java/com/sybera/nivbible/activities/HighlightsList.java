/*
 * Shows the verses that carry a highlight colour, with a horizontal strip of colour filters above
 * a vertical list of verses and a banner ad below. onCreate applies the saved theme before
 * inflating the layout, opens the database helper, builds the colour list with an All entry first,
 * then draws every highlighted verse through filterHighlights(""). filterHighlights is the one
 * place the verse list is rebuilt: it replaces the highlights field, installs a new
 * HighlightAdapter and shows or hides the empty-state panel. The clear menu action empties the
 * colour of each highlighted verse and then redraws through the same method.
 */
package com.sybera.nivbible.activities;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.HighlightAdapter;
import app.adapters.ColorAdapter;
import app.data.db.BibleDatabaseHelper;
import app.data.model.Verse;
import app.items.ColorItem;
import app.ui.HighlightsCallback;
import ui.theme.AppTheme;

import com.sybera.nivbible.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HighlightsList extends AppCompatActivity {

    /**
     * Created in onCreate; stays null if the helper's constructor throws IOException, which is
     * only printed.
     */
    public BibleDatabaseHelper db;
    public String screenTitle = "Highlights";
    public RecyclerView highlight_list, highlight_colors;
    /**
     * Replaced on every filterHighlights call and by the clear action; the current adapter holds
     * whichever list was current when it was built.
     */
    public List<Verse> highlights;
    /**
     * Index 0 is the All entry; the remaining entries follow the order of the highlight_colors
     * resource array.
     */
    public List<ColorItem> highlightColors;
    public LinearLayout llNoHighlights;
    public AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is read and applied before setContentView so the inflated views use it; 0 is
        // used when no theme was ever saved.
        final SharedPreferences pref = getSharedPreferences("Prefs_niv", 0);
        SharedPreferences.Editor editor = pref.edit();
        int theme = pref.getInt("theme", 0);
        AppTheme.apply(this, theme, false);
        setContentView(R.layout.activity_highlights_list);

        highlight_colors = findViewById(R.id.recyclerview_highlight_colors);
        highlight_colors.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        highlight_list = findViewById(R.id.recyclerview_highlights);
        highlight_list.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        llNoHighlights = findViewById(R.id.llnoHighlights);
        // Hidden until filterHighlights knows whether any verse is listed.
        llNoHighlights.setVisibility(View.GONE);

        mAdView = findViewById(R.id.adView_view);
        mAdView.setVisibility(View.VISIBLE);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(screenTitle);

        try {
            db = new BibleDatabaseHelper(this);
        } catch (IOException e) {
            e.printStackTrace();
        }

        //Populate Colors List
        highlightColors = new ArrayList<>();
        // The All colour is read as text, and its entry carries both the resource id and that
        // text, unlike the array entries built below.
        String allColor = getString(R.color.colorButtonDefault);
        highlightColors.add(new ColorItem(R.color.colorButtonDefault, getString(R.string.all), allColor));
        TypedArray colorsArray = getResources().obtainTypedArray(R.array.highlight_colors);

        for (int i = 0; i < colorsArray.length(); i++) {
            String colorName = colorsArray.getString(i);
            // Menu.NONE is 0, so an array entry that holds no colour yields 0, a fully transparent
            // value.
            int colorValue = colorsArray.getColor(i, Menu.NONE);
            highlightColors.add(new ColorItem(colorValue, colorName));
        }
        // The TypedArray goes back to the system pool here, so no entry may be read from
        // colorsArray after this line.
        colorsArray.recycle();

        ColorAdapter colorAdapter = new ColorAdapter(this, highlightColors, new HighlightsCallback(this));

        highlight_colors.setAdapter(colorAdapter);
        // An empty colour string means no filter, so the first view lists every highlighted verse.
        filterHighlights("");

        //AdView for ad banner
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_bookmark, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; the call still falls through to the superclass below.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        // Clears each highlight one row at a time: with three highlighted verses this issues three
        // updates that each write an empty string to the color column, then redraws the unfiltered
        // list.
        if (item.getItemId() == R.id.action_clear) {
            this.highlights = new ArrayList<>();
            this.highlights = db.getHighlightedVerses();

            for (int i = 0; i < highlights.size(); i++) {
                Verse verse = highlights.get(i);
                ContentValues cv = new ContentValues();
                cv.put("color", "");
                db.updateVerseRow(verse.id, cv);
            }

            filterHighlights("");
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume the AdView.
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onPause() {
        // Pause the AdView.
        if (mAdView != null) {
            mAdView.pause();
        }

        super.onPause();
    }

    /**
     * An empty colour lists all highlighted verses; any other value is matched as a substring with
     * LIKE, so "red" becomes the pattern "%red%" and matches any stored colour text containing it,
     * ignoring ASCII case as SQLite's LIKE does.
     */
    public void filterHighlights(String color) {
        highlights = new ArrayList<>();

        if (color.equalsIgnoreCase("")) {
            highlights = db.getHighlightedVerses();
        } else {
            //read the verses whose highlight color matches
            List<Verse> colorHighlights = new ArrayList<>();
            Cursor cursor = db.getWritableDatabase().rawQuery("SELECT * FROM niv WHERE  color LIKE ? ORDER BY id ASC",
                    new String[]{"%" + color + "%"});
            // moveToFirst returns false on an empty result, leaving colorHighlights empty and
            // skipping the loop.
            if (cursor.moveToFirst()) {
                do {
                    Verse verse = new Verse();
                    // These indices follow the column order of the niv table: 0 id, 1 generation,
                    // 2 book, 3 chapter, 4 verse number, 5 text, 7 colour. Column 6 is not read.
                    verse.id = cursor.getInt(0);
                    verse.generation = cursor.getString(1);
                    verse.book = cursor.getString(2);
                    verse.chapter = cursor.getInt(3);
                    verse.verse = cursor.getInt(4);
                    verse.text = cursor.getString(5);
                    verse.color = cursor.getString(7);
                    colorHighlights.add(verse);
                } while (cursor.moveToNext());
            }
            // The cursor is closed once every row has been copied into Verse objects, none of
            // which refer back to it.
            cursor.close();
            highlights = colorHighlights;
        }

        //activate Adapter
        HighlightAdapter noteAdapter = new HighlightAdapter(getApplicationContext(), highlights, new AdapterCallback(this));

        // A fresh adapter is attached on every call instead of updating the old one.
        highlight_list.setAdapter(noteAdapter);

        // The empty panel shows only when the chosen filter matched no verse.
        if (highlights.size() > 0) {
            llNoHighlights.setVisibility(View.GONE);
        } else {
            llNoHighlights.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The adapter's callback; its listeners reach this screen through activity.
     */
    public static class AdapterCallback implements HighlightAdapter.HighlightCallback {
        public final HighlightsList activity;

        public AdapterCallback(HighlightsList activity) {
            this.activity = activity;
        }
    }
}
