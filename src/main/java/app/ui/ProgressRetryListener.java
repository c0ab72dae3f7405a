package app.ui;

import android.view.View;

import com.sybera.nivbible.activities.DayVerse.RetryHandler;
import com.vlonjatg.progressactivity.ProgressRelativeLayout;

import java.util.Collections;
import java.util.List;

/**
 * Retry button: the layout is switched to its loading state before the reload starts, so the user
 * sees progress while the request runs.
 */
public class ProgressRetryListener implements View.OnClickListener {

    public final RetryHandler owner;

    public ProgressRetryListener(RetryHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ProgressRelativeLayout layout = this.owner.activity.progressLayout;
        List<Integer> ids = Collections.emptyList();
        layout.I = "type_loading";
        layout.a();
        // The empty list means no child views are exempt from the state change.
        layout.d(false, ids);
        layout.c();
        this.owner.activity.loadVerseOfDay();
    }
}
