/*
 * Checks, under Robolectric, that the home screen's pages register for the system connectivity
 * broadcast and that a network change reaches a page's banner through ConnectivityReceiver. The
 * helper network sets the shadow ConnectivityManager's active network and then sends
 * CONNECTIVITY_ACTION, so onReceive reads the new state. The test then drives the activity to
 * destroy and checks that all registrations are gone.
 */
package app.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.sybera.nivbible.Phone;
import com.sybera.nivbible.R;
import com.sybera.nivbible.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityReceiverTest {
    /**
     * Passing null makes getActiveNetworkInfo return null, which onReceive treats as disconnected;
     * any other info is judged by isConnectedOrConnecting.
     */
    static void network(MainActivity home, NetworkInfo info) {
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        // The broadcast goes out only after the shadow is changed, so the receiver sees the new
        // network and not the old one.
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Phone.idle();
    }

    @Test
    public void systemConnectivityChangesHideTheListeningPagesBannerOrLoadItAgain() {
        Phone.providers();
        // setup() takes the activity through create, start and resume, so the pages exist and have
        // registered before anything is checked.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Phone.idle();
        MainActivity home = controller.get();
        View books = home.findViewById(R.id.adView_book), chapters = home.findViewById(R.id.adView_chapters);
        assertEquals(View.VISIBLE, books.getVisibility());
        assertEquals(View.VISIBLE, chapters.getVisibility());
        // The Book and Chapter pages each listen to the system's connectivity broadcast.
        assertEquals(2, shadowOf(home.getApplication()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
        // The starting network info is kept so the offline step can be undone; the test expects it
        // to count as connected, since the banner comes back.
        NetworkInfo online = ((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();

        // The page resumed last is told: at start the Chapter page, after the Book page.
        network(home, null);
        // A null network hides the banner with GONE, not INVISIBLE.
        assertEquals(View.GONE, chapters.getVisibility());
        network(home, online);
        assertEquals(View.VISIBLE, chapters.getVisibility());

        // The Verse page listens too; each page lets go of its receiver when home is destroyed.
        home.viewPager.setCurrentItem(2);
        Phone.idle();
        assertEquals(3, shadowOf(home.getApplication()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
        controller.pause().stop().destroy();
        // The count falls from three to zero, so no registration outlives the destroyed activity.
        assertEquals(0, shadowOf(home.getApplication()).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).size());
    }
}
