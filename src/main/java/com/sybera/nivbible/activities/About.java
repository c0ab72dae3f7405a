/*
 * Shows the about screen: it applies the saved theme, shows the installed version name, and lists
 * five entries that each open an outside page through a VIEW intent. The tapped list position
 * picks the address, so the label array and the switch cases in the click listener must stay in
 * the same order. Only the store entry has a fallback: if no app can open its market link, it
 * opens the web store page instead. Back and the action-bar home icon both finish the screen.
 */
package com.sybera.nivbible.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import ui.theme.AppTheme;

import com.sybera.nivbible.R;

import java.util.ArrayList;
import java.util.Arrays;

public class About extends AppCompatActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Mode 0 is private mode. The theme comes from the same "Prefs_niv" file the other screens
        // read, and is 0 when nothing is saved.
        final SharedPreferences prefs = getSharedPreferences("Prefs_niv", 0);
        prefs.edit();
        // Called before setContentView, so any theme it sets is in place when the layout is
        // inflated.
        AppTheme.apply(this, prefs.getInt("theme", 0), false);
        setContentView(R.layout.activity_about);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setTitle(R.string.about_title);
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
        ((TextView)this.findViewById(R.id.version)).setText("Version " + version);
        final ListView listView = (ListView)this.findViewById(R.id.about_list);
        // Positions 0 to 4 in this array match cases 0 to 4 in the listener below. Adding,
        // removing or reordering a label means changing the switch to match.
        final String[] navigationOptions = new String[] { "Facebook", "Twitter", "Rate the Bible App", "Terms of Use", "Privacy Policy" };
        final ArrayList<String> navigationOptionsList = new ArrayList<String>(Arrays.asList(navigationOptions));
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, navigationOptionsList);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                Uri uri = null;
                Intent intent = null;
                // A position outside 0 to 4 matches no case, and the tap does nothing.
                switch (position) {
                    case 0: {
                        // The Facebook, Twitter, terms and policy addresses come from string
                        // resources, so they can change without editing this code.
                        uri = Uri.parse(About.this.getString(R.string.dev_facebook));
                        intent = new Intent("android.intent.action.VIEW", uri);
                        About.this.startActivity(intent);
                        break;
                    }
                    case 1: {
                        uri = Uri.parse(About.this.getString(R.string.dev_twitter));
                        intent = new Intent("android.intent.action.VIEW", uri);
                        About.this.startActivity(intent);
                        break;
                    }
                    case 2: {
                        uri = Uri.parse("market://details?id=" + About.this.getApplicationContext().getPackageName());
                        intent = new Intent("android.intent.action.VIEW", uri);
                        // These flags open the store page in its own task, once per tap, and keep
                        // it out of the history after the user leaves it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            // Both the try and the catch end in break, so a store launch never
                            // falls through into the terms case.
                            About.this.startActivity(intent);
                            break;
                        }
                        catch (ActivityNotFoundException e) {
                            // No store app installed, fall back to the browser
                            final Intent browserIntent = new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + About.this.getApplicationContext().getPackageName()));
                            // The browser fallback uses the same package id on the web store page.
                            About.this.startActivity(browserIntent);
                            break;
                        }
                    }
                    case 3: {
                        uri = Uri.parse(About.this.getString(R.string.dev_terms));
                        intent = new Intent("android.intent.action.VIEW", uri);
                        About.this.startActivity(intent);
                        break;
                    }
                    case 4: {
                        uri = Uri.parse(About.this.getString(R.string.dev_policy));
                        intent = new Intent("android.intent.action.VIEW", uri);
                        About.this.startActivity(intent);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back finishes this activity directly instead of going through the default back handling.
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // The home icon enabled in onCreate is sent through onBackPressed, which finishes the
        // screen. Returning true marks the item as handled.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
