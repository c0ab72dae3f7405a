package app.ads;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import c.d.b.a.a.k;

import com.sybera.nivbible.app.AppOpenManager;

/**
 * Keeps the shared ad state consistent around a full-screen ad: a() and b() both reset it and
 * request the next ad for the same activity.
 */
public class FullScreenAdCallback extends k {
    public final AppOpenManager.AppOpenAdState adHolder;
    public final AppOpenManager.AdCallback callback;
    public final Activity activity;

    public FullScreenAdCallback(final AppOpenManager.AppOpenAdState adHolder, final AppOpenManager.AdCallback callback, final Activity activity) {

        this.adHolder = adHolder;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void a() {
        // Cleared before loadAd, so the state never holds the finished ad while the next one
        // loads.
        adHolder.ad = null;
        adHolder.showing = false;
        Log.d( "COLA","onAdDismissedFullScreenContent." );

        adHolder.loadAd( activity );
    }

    @Override
    public void b(final c.d.b.a.a.a_2 adError) {
        // Same reset as a(), plus a short toast, so a failed showing also queues a fresh load.
        adHolder.ad = null;
        adHolder.showing = false;
        Log.d( "COLA","onAdFailedToShowFullScreenContent: " + adError.b );

        Toast.makeText( activity, "onAdFailedToShowFullScreenContent", Toast.LENGTH_SHORT ).show();

        adHolder.loadAd( activity );
    }

    @Override
    public void c() {
        Log.d( "COLA","onAdShowedFullScreenContent." );
    }
}
