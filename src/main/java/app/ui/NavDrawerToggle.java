package app.ui;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.sybera.nivbible.activities.MainActivity;

/**
 * The two overrides mirror each other. One sets 1.0 and, when f is set, passes h to a.d. The other
 * sets 0.0 and passes g.
 */
public class NavDrawerToggle extends b.b.c.b_2 {

    public NavDrawerToggle(MainActivity mainActivity, Activity activity, DrawerLayout layout, int open, int close) {
        super(activity, layout, open, close);
    }

    @Override
    public void c(View v) {
        f(1.0F);
        if (f) {
            int i = h;
            a.d(i);
        }
    }

    @Override
    public void d(View v) {
        f(0.0F);
        if (f) {
            int i = g;
            a.d(i);
        }
    }
}
