package com.sybera.nivbible;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/** Does the phone's part for tests: the manifest's providers, the app's settings, starting screens. */
public final class Phone {
    private Phone() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app's own settings file. */
    public static SharedPreferences prefs() {
        return context().getSharedPreferences("Prefs_niv", 0);
    }

    /** Installs the providers Android would install from the manifest (Picasso needs its context). */
    public static void providers() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Starts a screen through create, start, resume and lets its posted work run. */
    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(context(), type));
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    public static void idle() {
        shadowOf(getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
    }
}
