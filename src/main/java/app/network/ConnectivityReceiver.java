package app.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receives CONNECTIVITY_ACTION and tells the one static listener whether the network is connected.
 */
public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * The listener slot is static, so whichever screen set it last receives the changes.
     */
    public static ConnectivityListener connectivityListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
        boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        if (connectivityListener != null) {
            connectivityListener.setAdsVisible(isConnected);
        }
    }

    public interface ConnectivityListener {
        void setAdsVisible(boolean visible);
    }
}
