/*
 * Bottom sheet callback whose slide and state handlers are empty. The activity passed to the
 * constructor is not kept, so registering it changes no behaviour.
 */
package app.ui;

import android.view.View;

import com.sybera.nivbible.activities.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class MainBottomSheetCallback extends BottomSheetBehavior.BottomSheetCallback {
    public MainBottomSheetCallback(MainActivity mainActivity) {
    }

    @Override
    public void onSlide(View v, float h) {}

    @Override
    public void onStateChanged(View v, int state) {}
}
