/*
 * Searches verse text as the user types in the action bar's SearchView and lists the matches with
 * a count and a banner ad. onCreate applies the saved theme, links the list to its empty view,
 * opens the database helper and, when started by a search intent, saves the query to recent
 * suggestions. Each text change runs db.searchVerse with the typed text wrapped in % and replaces
 * both the results field and the list adapter. Taps on a result go to SearchResultClickListener,
 * which receives this activity.
 */
package com.sybera.nivbible.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.SearchRecentSuggestions;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import app.adapters.SearchAdapter;
import app.data.db.BibleDatabaseHelper;
import app.data.model.Verse;
import app.ui.SearchResultClickListener;
import ui.theme.AppTheme;

import com.sybera.nivbible.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends AppCompatActivity {

    public TextView emptyView, resultText;
    /**
     * Starts empty, so the count reads "Search Results: 0" until the first text change.
     */
    public List<Verse> results = new ArrayList<>();
    public ListView resultList;
    public BibleDatabaseHelper db;
    public AdView mAdView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences pref = getSharedPreferences("Prefs_niv", 0);
        SharedPreferences.Editor editor = pref.edit();

        int theme = pref.getInt("theme", 0);
        AppTheme.apply(this, theme, false);
        setContentView(R.layout.activity_search);
        emptyView = findViewById(R.id.emptyView);
        resultText = findViewById(R.id.search_result);
        resultList = findViewById(R.id.search_list);
        // The ListView shows emptyView by itself whenever its adapter is missing or holds no rows.
        resultList.setEmptyView(emptyView);

        mAdView = findViewById(R.id.adView_view);
        mAdView.setVisibility(View.VISIBLE);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Search");

        try {
            // Created with the application context; stays null if the constructor throws
            // IOException, which is only printed.
            db = new BibleDatabaseHelper(getApplicationContext());
        } catch (IOException e) {
            e.printStackTrace();
        }

        resultList.setOnItemClickListener(new SearchResultClickListener(this));

        //AdView for ad banner
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        Intent intent = getIntent();
        // Only a search intent carries a query; 1 is DATABASE_MODE_QUERIES, and both it and the
        // authority must match how the suggestion provider is declared.
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
            SearchRecentSuggestions sugg = new SearchRecentSuggestions(this,
                    "com.sybera.nivbible.utils.SuggestionProvider",
                    1);
            sugg.saveRecentQuery(query, null);
        }
        //create a string for the result like "Search Results: 10"
        String textResult = "Search Results: " + String.valueOf(results.size());

        //set the string to the textview
        resultText.setText(textResult);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_search, menu);

        MenuItem searchItem = menu.findItem(R.id.action_search);
        // The cast requires the menu item's action view to be the androidx SearchView.
        SearchView searchView = (SearchView) searchItem.getActionView();

        searchView.setSaveEnabled(true);
        searchView.setQueryHint("Search");

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling;
                // searching already happens on each text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each keystroke queries again with the text between % signs: typing "lov"
                // searches with "%lov%".
                results = db.searchVerse("%" + newText + "%");

                //activate Adapter
                SearchAdapter searchAdapter = new SearchAdapter(getApplicationContext(), results, newText);
                resultList.setAdapter(searchAdapter);

                //create a string for the result like "Search Results: 10"
                String textResult = "Search Results: " + String.valueOf(results.size());
                resultText.setText(textResult);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; the call still falls through to the superclass below.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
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
}
