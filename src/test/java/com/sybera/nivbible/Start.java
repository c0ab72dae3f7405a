package com.sybera.nivbible;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.PicassoProvider;
import com.sybera.nivbible.activities.Splash_;
import com.sybera.nivbible.utils.SuggestionProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Starts the app as the phone would: installs the manifest's providers, launches Splash_, lets its
 * 4 s pass, follows the started intent, then prints the screen and saves target/start.png.
 * Run it with the README's start command; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    @Test
    public void start() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Robolectric.setupContentProvider(SuggestionProvider.class);
        Activity splash = Robolectric.buildActivity(Splash_.class).setup().get();
        shadowOf(getMainLooper()).idleFor(4, TimeUnit.SECONDS);
        Intent next;
        // SplashTask's background step runs on its own thread; its result comes back to the main looper.
        while ((next = shadowOf(splash).getNextStartedActivity()) == null) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(getMainLooper()).idle();

        System.out.println("Splash_ finished: " + splash.isFinishing());
        System.out.println("Activity: " + home.getClass().getName());
        System.out.println("Title: " + ((AppCompatActivity) home).getSupportActionBar().getTitle());
        TabLayout tabs = home.findViewById(R.id.tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            System.out.println("Tab: " + tabs.getTabAt(i).getText() + (tabs.getSelectedTabPosition() == i ? " (selected)" : ""));
        }
        ViewGroup pager = home.findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only the page in view: the pager keeps its neighbours laid out beside it.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) print(pager.getChildAt(i));
        }

        View root = home.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** Prints the text of every shown TextView under the view, in layout order. */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  Row: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
