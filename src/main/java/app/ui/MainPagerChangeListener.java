package app.ui;

import androidx.viewpager.widget.ViewPager;

import com.sybera.nivbible.activities.MainActivity;

/**
 * Only onPageSelected(position) does work here. It keeps the title in step with that position
 * and has the adapter refresh, while the other two callbacks are ignored.
 */
public class MainPagerChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;
    public MainPagerChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public void onPageScrollStateChanged(int state) {}

    @Override
    public void onPageSelected(int position) {
        this.activity.updateTitle(position);
        this.activity.viewPager.getAdapter().notifyDataSetChanged();
    }
}
