/*
 * Shows three readings picked by verse id: the verse of the day, a psalm and a gospel passage.
 * Each is loaded from the niv table and shown as a titled entry in a vertical recycler list, with
 * a banner ad. The three ids are read from AppPreferences' prefs under daily_verse, daily_psalms
 * and daily_gospel. loadVerse reads through the database helper, so the helper must be created
 * earlier in onCreate. The banner follows the activity's pause, resume and destroy.
 */
package com.sybera.nivbible.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppPreferences;
import app.adapters.DailyVerseAdapter;
import app.data.db.BibleDatabaseHelper;
import app.data.model.Verse;
import ui.theme.AppTheme;
import com.google.android.gms.ads.AdRequest;

import com.sybera.nivbible.R;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class DailyVerse extends AppCompatActivity {
    public AdView adView;
    public AppPreferences preferences;
    public BibleDatabaseHelper database;
    /**
     * Holds the three entries in display order: verse, psalm, gospel. The adapter receives them in
     * that order.
     */
    public List<app.items.DailyVerse> verses;
    public String title = "Daily Verses";
    public RecyclerView recyclerView;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get Preferences
        final SharedPreferences prefs = getSharedPreferences("Prefs_niv", Context.MODE_PRIVATE);
        prefs.edit();
        AppTheme.apply(DailyVerse.this, prefs.getInt("theme", 0), false);
        setContentView(R.layout.activity_daily_verse);
        preferences = new AppPreferences(this);
        recyclerView = findViewById(R.id.recyclerview_daily_verse);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        adView = (AdView) findViewById(R.id.adView_daily_verse);
        adView.setVisibility(View.VISIBLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
        try {
            database = new BibleDatabaseHelper(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        preferences.prefs.getBoolean("daily_verse_received", true);

        // Each id defaults to 1. Until a daily pick is stored, all three entries show the row
        // whose id is 1.
        int verse = preferences.prefs.getInt("daily_verse", 1);
        int psalms = preferences.prefs.getInt("daily_psalms", 1);
        int gospel = preferences.prefs.getInt("daily_gospel", 1);
        verses = new ArrayList<>();
        verses.add(new app.items.DailyVerse(getString(R.string.verse_of_day), loadVerse(verse)));
        verses.add(new app.items.DailyVerse(getString(R.string.daily_psalms), loadVerse(psalms)));
        verses.add(new app.items.DailyVerse(getString(R.string.daily_gospel), loadVerse(gospel)));
        recyclerView.setAdapter(new DailyVerseAdapter(this, verses));
        AdRequest.Builder builder = new AdRequest.Builder();
        final AdRequest request = builder.build();
        adView.loadAd(request);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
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

    /**
     * Returns the single niv row with the given id. Columns are read by position: 0 id, 2 book, 3
     * chapter, 4 verse, 5 text, 7 note. This depends on the table's column order, and columns 1
     * and 6 are skipped.
     */
    public Verse loadVerse(int numVerse) {
        List<Verse> verses = new ArrayList<>();
        // For numVerse 42, the condition becomes id = '42'. LIMIT 1 allows at most one row, so the
        // loop body runs at most once.
        String query = "SELECT * FROM niv WHERE id = '" + numVerse + "' ORDER  BY id ASC LIMIT 1";
        Cursor cursor = database.getWritableDatabase().rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                Verse verse = new Verse();
                verse.id = cursor.getInt(0);
                verse.book = cursor.getString(2);
                verse.chapter = cursor.getInt(3);
                verse.verse = cursor.getInt(4);
                verse.text = cursor.getString(5);
                verse.note = cursor.getString(7);
                verses.add(verse);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // When no row matches, the list is empty and get(0) throws IndexOutOfBoundsException.
        return verses.get(0);
    }
}
