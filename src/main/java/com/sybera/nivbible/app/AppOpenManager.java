/*
 * Application subclass that starts the mobile ads SDK and tracks the most recently started
 * activity, so an app open ad can be shown on it when the process comes to the foreground.
 * Activity lifecycle callbacks keep currentActivity up to date. The process lifecycle observer
 * calls onMoveToForeground on ON_START. AppOpenAdState holds the one cached ad together with its
 * loading, showing and loadTime fields. showIfReady either shows that ad or starts a load whose
 * result a later foreground event can show. A loaded ad counts as available for four hours.
 */
package com.sybera.nivbible.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.ads.AppOpenNoOpCallback;
import app.ads.FullScreenAdCallback;

import com.sybera.nivbible.R;

import java.util.Date;

public class AppOpenManager extends Application implements Application.ActivityLifecycleCallbacks, LifecycleObserver {
  private static final String LOG_TAG = "COLA";

  public AppOpenAdState adState;

  public Activity currentActivity;

  /**
   * Assigned in onCreate, so it is null until the application has been created.
   */
  public static AppOpenManager instance;

  public AppOpenManager() {

  }

  @Override
  public void onCreate() {
    super.onCreate();
    getApplicationContext();
    instance = this;
    registerActivityLifecycleCallbacks(this);
    // Initialize the ads SDK.
    MobileAds.initialize(
            this,
            new OnInitializationCompleteListener() {
              @Override
              public void onInitializationComplete(InitializationStatus initializationStatus) {}
            });

    // The process-wide ON_START fires when the app as a whole enters the foreground, not for every
    // activity start, so showIfReady runs once per foreground transition.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

    // Assigned last, but both onMoveToForeground and onActivityStarted dereference adState.
    adState = new AppOpenAdState();
  }

  public class AppOpenAdState {
    public AppOpenAd ad;

    public boolean loading = false;

    public boolean showing = false;

    /**
     * Epoch milliseconds at which the current ad finished loading; 0 until the first successful
     * load.
     */
    public long loadTime = 0;

    public AppOpenAdState() {
      this.ad = null;
    }

    /**
     * Has three outcomes: if an ad is already showing it only logs; if no fresh ad exists it
     * starts a load, which does not show anything until the next foreground event; otherwise it
     * attaches the full-screen callback and shows the ad on the given activity.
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

        // The callback is attached before show, so full-screen events from this showing reach it.
        instance.ad.setFullScreenContentCallback(new FullScreenAdCallback(instance, adCallback, activity));
        // showing is set before show(activity), so a call made during the show takes the first
        // branch.
        instance.showing = true;
        instance.ad.show(activity);
      }
    }

    public final boolean isAdAvailable() {
      // Example: for an ad loaded 14,399,999 ms ago this returns true; at 14,400,000 ms it returns
      // false because the comparison is strict.
      return ad != null && wasLoadTimeLessThanNHoursAgo(4);
    }

    private boolean wasLoadTimeLessThanNHoursAgo(long numHours) {
      // With loadTime still 0 the difference is the whole epoch time, so the check fails.
      long dateDifference = (new Date()).getTime() - this.loadTime;
      long numMilliSecondsPerHour = 3600000;
      return (dateDifference < (numMilliSecondsPerHour * numHours));
    }

    public final void loadAd(Context context) {
      // Returns early while a request is in flight and when a still-fresh ad would be replaced.
      if (this.loading || this.isAdAvailable()) {
        return;
      }
      // Set before the asynchronous load, so a second call made before a callback arrives returns
      // early; both callbacks clear it.
      this.loading = true;
      AdRequest request = new AdRequest.Builder().addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB").build();
      // getString resolves against the enclosing Application and reads the ad unit id from
      // resources.
      String adUnitId = getString(R.string.app_opening_ad);
      AppOpenAd.AppOpenAdLoadCallback loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
          // Clearing loading lets the next loadAd retry; ad and loadTime keep their earlier
          // values.
          AppOpenAdState.this.loading = false;
          Log.d(LOG_TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
        }

        @Override
        public void onAdLoaded(AppOpenAd appOpenAd) {
          AppOpenAdState.this.ad = appOpenAd;
          AppOpenAdState.this.loading = false;
          // Starts the four-hour window that isAdAvailable checks.
          AppOpenAdState.this.loadTime = (new Date()).getTime();

          Log.d(LOG_TAG, "onAdLoaded.");
        }
      };
      AppOpenAd.load(context, adUnitId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    public static boolean isShowing(AppOpenAdState instance) {
      return instance.showing;
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onMoveToForeground() {
    // Show the ad (if available) when the app moves to foreground.
    AppOpenAdState.showIfReady(adState, currentActivity);
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle bundle) {

  }

  @Override
  public void onActivityStarted(Activity activity) {
    // While an ad is showing, currentActivity is not replaced, so it keeps the activity the ad was
    // shown on.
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
