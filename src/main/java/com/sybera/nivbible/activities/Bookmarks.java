/*
 * Lists the bookmarked verses from the Bible database in a vertical recycler list. An empty-state
 * layout shows when there are none, and a banner ad loads below. loadBookmarks is the one place
 * that rebuilds the adapter and sets the empty state. Both onCreate and the menu's clear action
 * call it. The clear action writes 0 into the bookmark column of every bookmarked row, then
 * reloads. The banner is paused, resumed and destroyed along with the activity.
 */
package com.sybera.nivbible.activities;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.adapters.BookmarkAdapter;
import app.data.db.BibleDatabaseHelper;
import app.data.model.Verse;
import ui.theme.AppTheme;
import com.google.android.gms.ads.AdRequest;

import com.sybera.nivbible.R;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Bookmarks extends AppCompatActivity {

    /**
     * Replaced on every loadBookmarks call with whatever database.getBookmarks returns.
     */
    public List<Verse> bookmarks;
    /**
     * Opened in onCreate. Both loadBookmarks and the clear action read through it, so it must be
     * set before either runs.
     */
    public BibleDatabaseHelper database;
    public AdView adView;
    public LinearLayout emptyLayout;
    public RecyclerView recyclerView;
    public String title = "Bookmarks";

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Get Preferences
        SharedPreferences prefs = getSharedPreferences("Prefs_niv", Context.MODE_PRIVATE);
        prefs.edit();
        AppTheme.apply(Bookmarks.this, prefs.getInt("theme", 0), false);
        setContentView(R.layout.activity_bookmarks);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_bookmark);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        emptyLayout = (LinearLayout) findViewById(R.id.llnoBookmarks);
        // Hidden at first; loadBookmarks sets its real visibility once the bookmark count is
        // known.
        emptyLayout.setVisibility(View.GONE);
        adView = (AdView) findViewById(R.id.adView_view);
        adView.setVisibility(View.VISIBLE);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(title);
        try {
            database = new BibleDatabaseHelper(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Runs after the database helper is created, because loadBookmarks queries it.
        loadBookmarks();
        AdRequest.Builder builder = new AdRequest.Builder();
        final AdRequest request = builder.build();
        // A banner request with no extra options.
        adView.loadAd(request);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home icon finishes the screen, but the item still passes through the clear check
            // and on to the superclass.
            this.finish();
        }
        if (item.getItemId() == R.id.action_clear) {
            this.bookmarks = new ArrayList<Verse>();
            this.bookmarks = this.database.getBookmarks();
            // Each bookmarked row is updated on its own, by id. Three bookmarks mean three
            // updateVerse calls, each putting 0 in the bookmark column.
            for (int i = 0; i < this.bookmarks.size(); ++i) {
                final Verse verse = this.bookmarks.get(i);
                verse.bookmark = 0;
                final ContentValues values = new ContentValues();
                values.put("bookmark", Integer.valueOf(0));
                Log.d("COLA", " ---------- " + verse.id);
                this.database.updateVerse(verse.id, values);
            }
            // Reloading rebuilds the adapter from the now-empty query, which brings up the
            // empty-state layout.
            this.loadBookmarks();
        }
        // Even after the clear action, the superclass result is what gets returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        this.getMenuInflater().inflate(R.menu.menu_bookmark, menu);
        return true;
    }

    @Override
    public void onDestroy() {
        // The null check covers the case where onCreate never reached the line that assigns
        // adView.
        if (this.adView != null) {
            this.adView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (this.adView != null) {
            // Pausing the banner with the activity stops its work while the screen is not in
            // front. onResume resumes it to match.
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
     * Queries again and sets a new adapter every time, rather than updating the old one. The
     * adapter gets an AdapterCallback that holds this activity.
     */
    public void loadBookmarks() {
        this.bookmarks = new ArrayList<Verse>();
        this.bookmarks = this.database.getBookmarks();
        this.recyclerView.setAdapter(new BookmarkAdapter(this.getApplicationContext(), this.bookmarks, new AdapterCallback(this)));
        LinearLayout emptyLayout;
        int visibility;
        // The empty-state layout shows only when there are no bookmarks.
        if (this.bookmarks.size() > 0) {
            emptyLayout = this.emptyLayout;
            visibility = View.GONE;
        }
        else {
            emptyLayout = this.emptyLayout;
            visibility = View.VISIBLE;
        }
        // With 0 bookmarks the empty layout becomes VISIBLE; with 1 or more it is GONE.
        emptyLayout.setVisibility(visibility);
    }

    /**
     * The adapter's callback; its listeners reach this screen through activity.
     */
    public static class AdapterCallback implements BookmarkAdapter.BookmarksCallback {
        public final Bookmarks activity;

        public AdapterCallback(Bookmarks activity) {
            this.activity = activity;
        }
    }
}
