/*
 * Lists the user's notes from the database, with an empty-state panel and a banner ad. onCreate
 * applies the saved theme, opens the database helper and calls loadNotes, which reloads every
 * note, attaches a new NoteAdapter and shows the empty panel when none remain. The clear menu
 * action deletes each loaded note by id and reloads, and refreshNotes, the NoteDialogFragment
 * listener method, reloads the same way.
 */
package com.sybera.nivbible.activities;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.NoteAdapter;
import app.data.db.BibleDatabaseHelper;
import app.data.model.Note;
import app.note.dialog.NoteDialogFragment;
import ui.theme.AppTheme;

import com.sybera.nivbible.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NotesList extends AppCompatActivity implements NoteDialogFragment.NoteChangeListener {

    /**
     * Created in onCreate; stays null if the helper's constructor throws IOException, which is
     * only printed.
     */
    public BibleDatabaseHelper db;
    public String screenTitle = "Notes";
    public RecyclerView notesList;
    public List<Note> notes;
    public LinearLayout llNoNotes;
    public AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences pref = getSharedPreferences("Prefs_niv", 0);
        SharedPreferences.Editor editor = pref.edit();

        int theme = pref.getInt("theme", 0);
        AppTheme.apply(this, theme, false);


        setContentView(R.layout.activity_notes_list);

        notesList = findViewById(R.id.recyclerview_notes);
        notesList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        llNoNotes = findViewById(R.id.llnoNotes);
        llNoNotes.setVisibility(View.GONE);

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

        // loadNotes needs both db and the views above, so it runs after they are set.
        loadNotes();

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

        // Deletes the notes one by one: with notes 4 and 9 it runs deletes with the clauses
        // "noteid=4" and "noteid=9" on the notes table, then reloads the now empty list.
        if (item.getItemId() == R.id.action_clear) {
            this.notes = new ArrayList<>();
            this.notes = db.getAllNotes();

            for (int i = 0; i < notes.size(); i++) {
                Note note = notes.get(i);
                // SQLiteOpenHelper keeps its open database, so calling getWritableDatabase on each
                // pass returns the same instance.
                SQLiteDatabase database = db.getWritableDatabase();
                database.delete("notes", "noteid=" + note.noteId, null);
            }

            loadNotes();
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
     * Rebuilds the list from the database each time and attaches a new adapter rather than
     * changing the old one.
     */
    public void loadNotes() {
        notes = new ArrayList<>();
        notes = db.getAllNotes();

        //activate Adapter
        NoteAdapter noteAdapter = new NoteAdapter(getApplicationContext(), notes, new AdapterCallback(this));

        notesList.setAdapter(noteAdapter);

        // The empty panel shows only when the database returned no notes.
        if (notes.size() > 0) {
            llNoNotes.setVisibility(View.GONE);
        } else {
            llNoNotes.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when a note dialog reports a change, so the list shows the stored notes again.
     */
    @Override
    public void refreshNotes() {
        loadNotes();
    }

    /**
     * The adapter's listener; its click listener reaches this screen through activity.
     */
    public static class AdapterCallback implements NoteAdapter.NoteListener {
        public final NotesList activity;

        public AdapterCallback(NotesList activity) {
            this.activity = activity;
        }
    }
}
