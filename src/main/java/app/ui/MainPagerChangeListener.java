package app.ui;

import androidx.viewpager.widget.ViewPager;

import com.sybera.nivbible.activities.MainActivity;

/**
 * Only c(position) does work here. It keeps the title in step with that position and has the
 * adapter refresh, while the other two callbacks are ignored.
 */
public class MainPagerChangeListener implements ViewPager.i {
    public final MainActivity activity;
    public MainPagerChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void b(int state) {}

    @Override
    public void c(int position) {
        this.activity.updateTitle(position);
        this.activity.viewPager.getAdapter().c();
    }
}
