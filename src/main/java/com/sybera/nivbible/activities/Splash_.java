/*
 * Shows the splash layout and, after a fixed delay, runs a SplashLoader built from this activity.
 * SplashTask returns an empty string in the background. When it completes, it starts MainActivity
 * and finishes the splash, so Back does not return here.
 */
package com.sybera.nivbible.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import app.ui.SplashLoader;

import com.sybera.nivbible.R;

public class Splash_ extends AppCompatActivity {

    public SplashTask loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The runnable runs on the main thread after 4000 ms and is given this activity.
        new Handler().postDelayed(new SplashLoader(this), 4000);

    }

    /** async task used to simulate loading operations */
    public class SplashTask extends AsyncTask<String, Void, String> {

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public String doInBackground(String... params) {
            return "";
        }

        @Override
        public void onPostExecute(String result) {
            super.onPostExecute(result);
            Intent i = new Intent(Splash_.this, MainActivity.class);
            startActivity(i);
            finish();
        }

    }

}
