/*
 * Shows the books of the saved generation ("OT" by default) in a list. Tapping one stores that
 * book with chapter 1 and asks the host BibleActivity to navigate. onCreate builds the database
 * helper, preferences and connectivity receiver before onViewCreated reads them to fill the list
 * and start the banner. The banner view lives in the activity's layout, not in this fragment's
 * view. Connectivity changes reach the fragment through the static
 * ConnectivityReceiver.connectivityListener slot. onResume claims the slot and onDestroy releases
 * it. The change_mode item flips the stored theme and restarts MainActivity.
 */
package app.note.dialog;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.activity.BibleActivity;
import app.adapters.BookAdapter;
import app.ads.AppPreferences;
import app.data.db.BibleDatabaseHelper;
import app.data.model.Verse;
import app.network.ConnectivityReceiver;

import com.sybera.nivbible.R;
import com.sybera.nivbible.activities.MainActivity;
import com.sybera.nivbible.app.AppOpenManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BooksFragment extends Fragment implements ConnectivityReceiver.ConnectivityListener{
    public ListView listView;
    public BibleDatabaseHelper database;
    /**
     * Read by BookItemClickListener at the clicked position, so it must match the list given to
     * the adapter.
     */
    public List<Verse> bookList;
    public AppPreferences prefs;
    /**
     * Found in the activity's layout under adView_book. Every lifecycle method checks it for null
     * before use.
     */
    public AdView adView;
    public ConnectivityReceiver connectivityReceiver;
    /**
     * Used by BookItemClickListener to call navigateTo once a book is picked.
     */
    public BibleActivity activity;

    /**
     * The listener hides the banner in onAdFailedToLoad and shows it in onAdLoaded; every call builds a
     * new request.
     */
    public void loadBannerAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest adRequest = builder.build();
        // Replaces any earlier listener, so only the newest one changes the banner's visibility.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
            }
        });

        // The load is asynchronous; the banner is shown or hidden later, from the listener above.
        adView.loadAd(adRequest);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Any IOException is only logged here. A failed asset copy inside the constructor
            // surfaces as an Error instead.
            database = new BibleDatabaseHelper(getContext());
        } catch (IOException e) {
            e.printStackTrace();
        }

        prefs = new AppPreferences(getContext());
        AppOpenManager appOpenManager = (AppOpenManager) getContext().getApplicationContext();
        // The fragment must be hosted by BibleActivity; any other host makes this cast throw
        // ClassCastException.
        activity = ((BibleActivity) getActivity());
        
        // Indicate that this fragment would like to influence the set of actions in the action bar.
        setHasOptionsMenu( true );

        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // A new ConnectivityReceiver is registered for CONNECTIVITY_ACTION each time this fragment
        // is created, and unregistered in onDestroy.
        connectivityReceiver = new ConnectivityReceiver();
        // Registered against the activity, so the unregisterReceiver in onDestroy must use the
        // same activity and the same receiver object.
        getActivity().registerReceiver(connectivityReceiver,
                intentFilter);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull final MenuItem item) {
        final int itemId = item.getItemId();
        // Returning true consumes the click, so the activity gets no further callback for it.
        if (itemId == R.id.action_search) {
            // Not implemented here
            return true;
        } else if (itemId == R.id.change_mode) {
            if (adView != null) {
                adView.resume();
            }

            // Same file as AppPreferences, read directly. Theme 0 becomes 1 and 1 becomes 0; any
            // other stored value is left unchanged.
            SharedPreferences sharedPreferences = getContext().getSharedPreferences("Prefs_niv", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (sharedPreferences.getInt("theme", 0) == 0) {
                editor.putInt("theme", 1);
                editor.commit();
            } else if (sharedPreferences.getInt("theme", 0) == 1) {
                editor.putInt("theme", 0);
                editor.commit();
            }

            // Starts a fresh MainActivity with a fade, then finishes the current activity and with
            // it this fragment.
            final Intent intent = new Intent(getActivity(), MainActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            getActivity().finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppOpenManager appOpenManager;
        synchronized (AppOpenManager.class) {
            appOpenManager = AppOpenManager.instance;
        }
        // The most recently resumed page owns the static slot, so setAdsVisible calls go to
        // whichever fragment resumed last.
        ConnectivityReceiver.connectivityListener = this;
        if (adView != null) {
            adView.resume();
        }
    }
    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //  Locate the ListView in fragment_books.xml
        listView = view.findViewById(R.id.biblebooks_list);
        // Looked up through getActivity(), because the banner belongs to the activity layout. If
        // that layout has no adView_book view, the next line throws.
        adView = getActivity().findViewById(R.id.adView_book);

        // Made visible before the result arrives. A failed load hides it again through the
        // listener in loadBannerAd.
        adView.setVisibility(View.VISIBLE);

        //load ad
        loadBannerAd();


        //Get user generation preference
        String generation = prefs.getGeneration();

        bookList = new ArrayList<>();
        // bookList and the adapter are built from the same query result, so list positions and the
        // shown rows line up.
        bookList = database.getBooksByGeneration(generation);
        BookAdapter bookAdapter = new BookAdapter(getContext(), bookList);

        // Binds the Adapter to the ListView
        listView.setAdapter(bookAdapter);

        // The listener reads bookList, prefs and activity from this fragment, which onCreate and
        // the lines above have already set.
        listView.setOnItemClickListener(new BookItemClickListener(this));
    }

    @Override
    public void setAdsVisible(boolean appIsAvailable) {
        // For example, true reloads the banner and shows it, while false only hides it; the ad is
        // neither paused nor destroyed.
        if (appIsAvailable) {
            loadBannerAd();
            adView.setVisibility(View.VISIBLE);
        } else {
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The menu appears only because onCreate called setHasOptionsMenu(true).
        inflater.inflate(R.menu.menu_main, menu);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // Inflate the fragment layout
        return inflater.inflate(R.layout.fragment_books, container, false);
    }

    @Override
    public void onDestroy() {
        if (adView != null) {
            // Released before the receiver is unregistered. adView stays null if onViewCreated
            // never ran.
            adView.destroy();
        }
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // must pair with exactly one registration in onCreate.
        getActivity().unregisterReceiver(connectivityReceiver);
        // The static slot lets go of this page unless a newer one has taken it.
        if (ConnectivityReceiver.connectivityListener == this) {
            ConnectivityReceiver.connectivityListener = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (adView != null) {
            // Paused while the page is off screen; onResume resumes it.
            adView.pause();
        }
        super.onPause();
    }
}
