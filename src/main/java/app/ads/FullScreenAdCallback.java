package app.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import com.sybera.nivbible.app.AppOpenManager;

/**
 * Keeps the shared ad state consistent around a full-screen ad: dismissal and a failed show both reset it and
 * request the next ad for the same activity.
 */
public class FullScreenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager.AppOpenAdState adHolder;
    public final AppOpenManager.AdCallback callback;
    public final Activity activity;

    public FullScreenAdCallback(final AppOpenManager.AppOpenAdState adHolder, final AppOpenManager.AdCallback callback, final Activity activity) {

        this.adHolder = adHolder;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Cleared before loadAd, so the state never holds the finished ad while the next one
        // loads.
        adHolder.ad = null;
        adHolder.showing = false;
        Log.d( "COLA","onAdDismissedFullScreenContent." );

        adHolder.loadAd( activity );
    }

    @Override
    public void onAdFailedToShowFullScreenContent(final AdError adError) {
        // Same reset as on dismissal, plus a short toast, so a failed showing also queues a fresh load.
        adHolder.ad = null;
        adHolder.showing = false;
        Log.d( "COLA","onAdFailedToShowFullScreenContent: " + adError.getMessage() );

        Toast.makeText( activity, "onAdFailedToShowFullScreenContent", Toast.LENGTH_SHORT ).show();

        adHolder.loadAd( activity );
    }

    @Override
    public void onAdShowedFullScreenContent() {
        Log.d( "COLA","onAdShowedFullScreenContent." );
    }
}
