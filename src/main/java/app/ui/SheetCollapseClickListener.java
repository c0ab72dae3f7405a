/*
 * Collapses the main activity's bottom sheet whenever the view it is attached to is clicked,
 * without checking the sheet's current state.
 */
package app.ui;

import android.view.View;

import com.sybera.nivbible.activities.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class SheetCollapseClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public SheetCollapseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
