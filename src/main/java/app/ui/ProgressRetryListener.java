/*
 * On a tap, puts the day-verse screen's progress layout into its loading state and then asks that
 * activity to load the verse of the day again.
 */
package app.ui;

import android.view.View;

import com.sybera.nivbible.activities.DayVerse.RetryHandler;
import com.vlonjatg.progressactivity.ProgressRelativeLayout;

public class ProgressRetryListener implements View.OnClickListener {

    public final RetryHandler owner;

    public ProgressRetryListener(RetryHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ProgressRelativeLayout layout = this.owner.activity.progressLayout;
        layout.showLoading();
        this.owner.activity.loadVerseOfDay();
    }
}
