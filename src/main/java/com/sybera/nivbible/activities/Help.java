/*
 * Shows a help screen with two buttons. One sends an email request to support, with a CC recipient
 * and a subject that names the app. The other opens the support website, whose address comes from
 * a string resource. Back and the action-bar home icon both finish the screen.
 */
package com.sybera.nivbible.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import ui.theme.AppTheme;

import com.sybera.nivbible.R;

public class Help extends AppCompatActivity {

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences prefs = getSharedPreferences("Prefs_niv", 0);
        prefs.edit();
        AppTheme.apply(this, prefs.getInt("theme", 0), false);
        setContentView(R.layout.activity_help);
        this.getSupportActionBar().setDisplayShowHomeEnabled(true);
        this.getSupportActionBar().setTitle(R.string.help_title);
        final Button emailSupport = (Button)this.findViewById(R.id.email_support);
        final Button websiteSupport = (Button)this.findViewById(R.id.website_support);
        emailSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Activity context = Help.this;
                final Intent emailIntent = new Intent("android.intent.action.SEND");
                emailIntent.setData(Uri.parse("mailto:"));
                String[] tos = { "support@verseworks.example" };
                final String[] ccs = { "admin@verseworks.example" };
                Log.i("Send email", "");
                emailIntent.setType("text/plain");
                // The EMAIL and CC extras take arrays, so more recipients can be added to either
                // list.
                emailIntent.putExtra("android.intent.extra.EMAIL", tos);
                emailIntent.putExtra("android.intent.extra.CC", ccs);
                // The subject ends with the app_name string, so it follows the app's resources.
                emailIntent.putExtra("android.intent.extra.SUBJECT", "Verse Works - About Inquiry " + context.getString(R.string.app_name));
                emailIntent.putExtra("android.intent.extra.TEXT", "Email message goes here");
                try {
                    // The chooser lets the user pick a mail app each time. The help screen
                    // finishes only if startActivity returns normally.
                    context.startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                    context.finish();
                }
                catch (ActivityNotFoundException ex) {
                    // If ActivityNotFoundException is thrown, the screen stays open and only this
                    // toast shows.
                    Toast.makeText(context, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        websiteSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Activity context = Help.this;
                // The website address is the website_link string resource, so it can change
                // without editing this code.
                final Uri uri = Uri.parse(context.getString(R.string.website_link));
                Log.d("Help", "Link : " + uri);
                final Intent intent = new Intent("android.intent.action.VIEW", uri);
                context.startActivity(intent);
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
        if (item.getItemId() == android.R.id.home) {
            // The home icon is sent through onBackPressed, which finishes the screen. Returning
            // true marks the item as handled.
            this.onBackPressed();
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
