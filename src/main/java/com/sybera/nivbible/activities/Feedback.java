/*
 * Shows the app version and four feedback options in a list, with the saved theme applied before
 * the layout is inflated. Taps go to a FeedbackItemClickListener, which receives this activity.
 * The action-bar home icon finishes the screen.
 */
package com.sybera.nivbible.activities;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.FeedbackItemClickListener;
import ui.theme.AppTheme;

import com.sybera.nivbible.R;

import java.util.ArrayList;
import java.util.Arrays;

public class Feedback extends AppCompatActivity {
    public ListView listView;
    public TextView versionText;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences prefs = getSharedPreferences("Prefs_niv", 0);
        prefs.edit();
        AppTheme.apply(this, prefs.getInt("theme", 0), false);
        setContentView(R.layout.activity_feedback);
        this.versionText = (TextView)this.findViewById(R.id.version);
        this.listView = (ListView)this.findViewById(R.id.about_list);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setTitle("Feedback");
        final PackageManager manager = this.getApplicationContext().getPackageManager();
        PackageInfo info = null;
        try {
            // Flags 0 asks only for basic package data, which includes the versionName shown
            // below.
            info = manager.getPackageInfo(this.getApplicationContext().getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final String version = info.versionName;
        this.versionText.setText("Version " + version);
        // Positions reach the listener in the order of the array below: 0 for "Rate App" through 3
        // for "Privacy Policy".
        this.listView.setOnItemClickListener(new FeedbackItemClickListener(this));
        final String[] navigationOptions = new String[] { "Rate App", "Share with Friends", "Terms of Use", "Privacy Policy" };
        final ArrayList<String> navigationOptionsList = new ArrayList<String>(Arrays.asList(navigationOptions));
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, navigationOptionsList);
        this.listView.setAdapter(arrayAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Returning true after finishing keeps the superclass from handling the home item as well.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
