package app.ui;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import com.sybera.nivbible.activities.MainActivity;

/**
 * The two overrides mirror each other: each hands the event to the toggle's own handling.
 */
public class NavDrawerToggle extends ActionBarDrawerToggle {

    public NavDrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout layout, int open, int close) {
        super(activity, layout, open, close);
    }

    @Override
    public void onDrawerOpened(View v) {
        super.onDrawerOpened(v);
    }

    @Override
    public void onDrawerClosed(View v) {
        super.onDrawerClosed(v);
    }
}
