package app.ui;

import com.sybera.nivbible.activities.MainActivity;

/**
 * Ignores both the activity passed in and the status it receives.
 */
public class MainAdListener implements c.d.b.a.a.y.c_2 {
    public MainAdListener(MainActivity mainActivity) {
    }

    @Override
    public void a(c.d.b.a.a.y.b_2 status) {
    }
}
