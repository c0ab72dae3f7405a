/*
 * Completion listener for the mobile ads SDK's initialization; it ignores both the constructor
 * argument and the completion status and does nothing.
 */
package app.ui;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.sybera.nivbible.activities.MainActivity;

public class MainAdListener implements OnInitializationCompleteListener {
    public MainAdListener(MainActivity mainActivity) {
    }

    @Override
    public void onInitializationComplete(InitializationStatus status) {
    }
}
