package com.sybera.nivbible.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import b.p.f_2;
import b.p.i;
import b.p.r;
import b.p.s;

import c.d.b.a.a.l;
import c.d.b.a.a.n;
import c.d.b.a.a.v.a_2;
import c.d.b.a.a.z.b.g1;
import c.d.b.a.h.a.ak;
import c.d.b.a.h.a.bt;
import c.d.b.a.h.a.ct;
import c.d.b.a.h.a.d50;
import c.d.b.a.h.a.hq;
import c.d.b.a.h.a.lr;
import c.d.b.a.h.a.oq;
import c.d.b.a.h.a.pp;
import c.d.b.a.h.a.qp;
import c.d.b.a.h.a.qq;
import c.d.b.a.h.a.wp;

import app.ads.AppOpenNoOpCallback;
import app.ads.FullScreenAdCallback;

import com.sybera.nivbible.R;

import java.util.Date;

public class AppOpenManager extends Application implements Application.ActivityLifecycleCallbacks, i {
  private static final String LOG_TAG = "COLA";

  public AppOpenAdState adState;

  public Activity currentActivity;

  public static AppOpenManager instance;

  public AppOpenManager() {

  }

  @Override
  public void onCreate() {
    super.onCreate();
    getApplicationContext();
    // instance stays null until the application is created.
    instance = this;
    registerActivityLifecycleCallbacks(this);
    // Initialize the ads SDK.
    n.k(
            this,
            new c.d.b.a.a.y.c_2() {
              @Override
              public void a(c.d.b.a.a.y.b_2 initializationStatus) {}
            });

    ((s) s.d()).getLifecycle().a(this);

    adState = new AppOpenAdState();
  }

  public class AppOpenAdState {
    public a_2 ad;

    public boolean loading = false;

    public boolean showing = false;

    public long loadTime = 0;

    public AppOpenAdState() {
      this.ad = null;
    }

    /**
     * Three outcomes: already showing does nothing; no fresh ad starts a load, which a later call
     * can show; otherwise the ad is shown.
     */
    public static void showIfReady(AppOpenAdState instance, Activity activity) {
      AppOpenNoOpCallback adCallback = new AppOpenNoOpCallback(instance);

      if (isShowing(instance)) {
        Log.d(LOG_TAG, "The app open ad is already showing.");

      } else if (!instance.isAdAvailable()) {
        Log.d(LOG_TAG, "The app open ad is not ready yet.");

        instance.loadAd(activity);

      } else {
        Log.d(LOG_TAG, "Will show ad.");

        instance.ad.a(new FullScreenAdCallback(instance, adCallback, activity));
        // showing is set before b(activity), so a call made during the show takes the first
        // branch.
        instance.showing = true;
        instance.ad.b(activity);
      }
    }

    public final boolean isAdAvailable() {
      // An ad counts as available only for 4 hours after it loads: 4 × 3,600,000 = 14,400,000 ms.
      return ad != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
      long dateDifference = (new Date()).getTime() - this.loadTime;
      long numMilliSecondsPerHour = 3600000;
      return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public final void loadAd(Context context) {
      // Guards against starting a second load while one is in flight, or reloading an ad that is
      // still fresh.
      if (this.loading || this.isAdAvailable()) {
        return;
      }
      this.loading = true;
      bt requestBuilder = new bt();
      requestBuilder.d.add("B3EEABB8EE11C2BE770B684D95219ECB");
      ct request = new ct(requestBuilder);
      String adUnitId = getString(R.string.app_opening_ad);
      a_2.a_3 loadCallback = new a_2.a_3() {
        @Override
        public void a(l loadAdError) {
          // Clearing loading on failure lets the next foreground start another load.
          AppOpenAdState.this.loading = false;
          Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.b);
        }

        @Override
        public void b(Object appOpenAd) {
          AppOpenAdState.this.ad = (a_2) appOpenAd;
          AppOpenAdState.this.loading = false;
          // Stamping loadTime on success starts the 4-hour availability window.
          AppOpenAdState.this.loadTime = (new Date()).getTime();

          Log.d(LOG_TAG, "onAdLoaded.");
        }
      };
      n.g(context, "Context cannot be null.");
      n.g(adUnitId, "adUnitId cannot be null.");
      d50 adapterFactory = new d50();
      pp requestMapper = pp.a;
      try {
        qp size = qp.m();
        oq clientApi = qq.a.c;
        clientApi.getClass();
        lr adLoader = (lr) new hq(clientApi, context, size, adUnitId, adapterFactory).d(context, false);
        wp options = new wp(1);
        if (adLoader != null) {
          adLoader.N2(options);
          adLoader.s3(new ak(loadCallback, adUnitId));
          adLoader.b2(requestMapper.a(context, request));
        }
      } catch (RemoteException e) {
        g1.l("#007 Could not call remote method.", e);
      }
    }

    public static boolean isShowing(AppOpenAdState instance) {
      return instance.showing;
    }
  }

  /**
   * Runs on each ON_START event delivered to this observer.
   */
  @r(f_2.a_2.ON_START)
  public void onMoveToForeground() {
    // Show the ad (if available) when the app moves to foreground.
    AppOpenAdState.showIfReady(adState, currentActivity);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {

  }

  @Override
  public void onActivityStarted(Activity activity) {
    // While an ad is showing, a newly started activity is not recorded, so currentActivity keeps
    // the one the ad was shown from.
    if (!adState.isShowing(adState)) {
      currentActivity = activity;
    }
  }

  @Override
  public void onActivityResumed(Activity activity) {

  }

  @Override
  public void onActivityPaused(Activity activity) {

  }

  @Override
  public void onActivityStopped(Activity activity) {

  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

  }
  @Override
  public void onActivityDestroyed(Activity activity) {

  }

  public interface AdCallback {

  }
}
