/*
 * Hosts the main reading screen: a toolbar with a navigation drawer, a three-page ViewPager of
 * book, chapter and verse fragments linked to tabs, and a bottom sheet listing contact links.
 * onCreate applies the saved theme, wires listeners that each receive this activity, fills the
 * drawer and contact lists, and schedules a daily repeating broadcast to AlarmReceiver. The
 * current generation, book and chapter are kept in the AppPreferences held by navigator;
 * updateTitle reads them to title a page, and the search result handler writes them before
 * switching to the verse page. mDrawerToggle is created in onCreate, which must run before
 * onPostCreate, onConfigurationChanged and onOptionsItemSelected use it.
 */
package com.sybera.nivbible.activities;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.adapters.ContactAdapter;
import app.adapters.NavAdapter;
import app.ads.AppPreferences;
import app.note.dialog.BooksFragment;
import app.note.dialog.ChaptersFragment;
import app.note.dialog.NoteDialogFragment;
import app.note.dialog.VersesFragment;
import app.activity.BibleActivity;
import app.items.ContactItem;
import app.items.NavItem;
import app.ui.ContactItemClickListener;
import app.ui.MainAdListener;
import app.ui.MainBottomSheetCallback;
import app.ui.MainDrawerItemClickListener;
import app.ui.MainPagerChangeListener;
import app.ui.NavDrawerToggle;
import app.ui.SheetCollapseClickListener;
import ui.theme.AppTheme;

import com.sybera.nivbible.R;
import com.sybera.nivbible.notifications.AlarmReceiver;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@SuppressWarnings("unchecked")
public class MainActivity extends AppCompatActivity implements BibleActivity, NoteDialogFragment.NoteChangeListener, VersesFragment.ChapterChangeListener {
    /**
     * Time in milliseconds of the previous back press; being static, it outlives a recreated
     * activity within the same process.
     */
    public static long back_pressed;
    /**
     * Request code passed to startActivityForResult and checked in onActivityResult to recognise
     * the search screen's answer.
     */
    private static final int REQ_SEARCH_RESULT = 101;
    public Toolbar toolbar;
    public TabLayout tabs;
    public DrawerLayout drawerLayout;
    public ActionBarDrawerToggle mDrawerToggle;
    public ViewPager viewPager;
    public ListView navList;
    public List<NavItem> drawerMenuItems;
    /**
     * Holds the current generation, book and chapter that updateTitle reads and onActivityResult
     * writes.
     */
    public AppPreferences navigator;
    public BottomSheetBehavior bottomSheet;
    public View bottomSheetView;
    public ImageView cancelButton;
    public ListView contactsList;
    public List<ContactItem> contacts;

    @Override
    public void onBackPressed() {
        // Exits only on a second press within 2000 ms: a press at 10,000 shows the toast; another
        // at 11,500 exits because 12,000 is later, while one at 12,500 shows the toast again.
        if (back_pressed + 2000 > System.currentTimeMillis()) super.onBackPressed();
        else
            Toast.makeText(getBaseContext(), "Press once again to exit!", Toast.LENGTH_SHORT).show();
        // Stamped on every press, so a press that only shows the toast starts a new two-second
        // window.
        back_pressed = System.currentTimeMillis();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Pass any configuration change to the drawer toggles
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences pref = getSharedPreferences("Prefs_niv", 0);
        SharedPreferences.Editor editor = pref.edit();

        int theme = pref.getInt("theme", 0);
        // The theme is applied before setContentView so the inflated layout uses it.
        AppTheme.apply(this, theme, true);

        setContentView(R.layout.activity_main);

        toolbar = findViewById(R.id.toolbar);
        // Once the toolbar is the support action bar, the getSupportActionBar calls below act on
        // it.
        this.getDelegate().setSupportActionBar(toolbar);

        drawerLayout = findViewById(R.id.drawer_layout);
        tabs = findViewById(R.id.tabs);
        viewPager = findViewById(R.id.viewPager);
        navList = findViewById(R.id.navList);

        bottomSheetView = findViewById(R.id.llBottomSheet);
        bottomSheet = BottomSheetBehavior.from(bottomSheetView);
        // The bottom sheet starts collapsed; the callback and the cancel button's listener both
        // receive this activity.
        bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
        bottomSheet.setBottomSheetCallback(new MainBottomSheetCallback(this));
        cancelButton = findViewById(R.id.imageCancel);
        cancelButton.setOnClickListener(new SheetCollapseClickListener(this));
        contactsList = findViewById(R.id.listContacts);

        // Showing home as up gives the drawer toggle a place for its indicator.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //define this class for navigation settings
        navigator = new AppPreferences(getApplicationContext());

        //initialize ads on this activity
        MobileAds.initialize(this, new MainAdListener(this));

        //Set onclick behaviour for the drawerList
        navList.setOnItemClickListener(new MainDrawerItemClickListener(this));

        //define ActionbarToggle
        mDrawerToggle = new NavDrawerToggle(this, this, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        mDrawerToggle.setDrawerIndicatorEnabled(true);

        //set Actionbar toggle to drawerlayout
        drawerLayout.setDrawerListener(mDrawerToggle);

        //Menu Items for the drawerMenu

        drawerMenuItems = new ArrayList<>();
        // A row's position in this list is the position the drawer's click listener receives, so
        // reordering entries changes which action each position stands for.
        drawerMenuItems.add(new NavItem(getString(R.string.old_testament), R.drawable.ic_old));
        drawerMenuItems.add(new NavItem(getString(R.string.new_testament), R.drawable.ic_new));
        drawerMenuItems.add(new NavItem(getString(R.string.daily_verses), R.drawable.ic_new));
        drawerMenuItems.add(new NavItem(getString(R.string.bookmark), R.drawable.ic_bookmark));
        drawerMenuItems.add(new NavItem(getString(R.string.notes), R.drawable.ic_notes));
        drawerMenuItems.add(new NavItem(getString(R.string.highlights), R.drawable.ic_highlight_2));
        drawerMenuItems.add(new NavItem(getString(R.string.action_settings), R.drawable.ic_settings));
        drawerMenuItems.add(new NavItem(getString(R.string.feed_back), R.drawable.ic_feedback));
        drawerMenuItems.add(new NavItem(getString(R.string.contact_us), R.drawable.ic_contact));

        NavAdapter adapter = new NavAdapter(getApplicationContext(), R.layout.nav_list_item, drawerMenuItems);
        navList.setAdapter(adapter);

        final SectionsPagerAdapter mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        //Initialize viewPager
        viewPager.setAdapter(new SectionsPagerAdapter(getSupportFragmentManager()));

        //Create Custom Pager Change Listener
        viewPager.setOnPageChangeListener(new MainPagerChangeListener(this));
        // The pager opens on the book page, and the title is set at once because page 0's title
        // comes from the stored generation.
        viewPager.setCurrentItem(0);
        updateTitle(0);

        //setup the tablayout with viewPager
        tabs.setupWithViewPager(viewPager);

        //contactsList
        contacts = new ArrayList<>();
        // As with the drawer, the contact click listener receives row positions in this order:
        // email, Twitter, Instagram, Facebook, share.
        ContactItem item1 = new ContactItem(getResources().getString(R.string.email_dev), R.drawable.ic_email_developer);
        contacts.add(item1);

        ContactItem item2 = new ContactItem(getResources().getString(R.string.twitter_dev), R.drawable.ic_twitter);
        contacts.add(item2);

        ContactItem item3 = new ContactItem(getResources().getString(R.string.instagram_dev), R.drawable.ic_instagram);
        contacts.add(item3);

        ContactItem item4 = new ContactItem(getResources().getString(R.string.facebook_dev), R.drawable.ic_fb);
        contacts.add(item4);

        ContactItem item5 = new ContactItem(getResources().getString(R.string.share_app_dev), R.drawable.ic_share_primary);
        contacts.add(item5);

        ContactAdapter contactAdapter = new ContactAdapter(getApplicationContext(), R.layout.contact_list_item, contacts);
        contactsList.setAdapter(contactAdapter);
        contactsList.setOnItemClickListener(new ContactItemClickListener(this));

        //Alarm Manager for Notification
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, AlarmReceiver.class);
        // Each onCreate builds the same request code and intent, so FLAG_UPDATE_CURRENT yields a
        // matching PendingIntent and setRepeating below replaces the earlier alarm instead of
        // adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Today at 20:41:00 in the device's time zone; milliseconds keep their current value. If
        // that time has already passed, the first alarm is tomorrow's, then every 24 hours.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 20);
        cal.set(Calendar.MINUTE, 41);
        cal.set(Calendar.SECOND, 00);
        // Opening the screen at 21:05 gives 20:41 today, earlier than now, so the first alarm
        // moves to 20:41 tomorrow.
        if (cal.getTimeInMillis() < System.currentTimeMillis()) {
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }

        //setInitial and repeating intervals
        long initialTime = cal.getTimeInMillis();    // time in milliseconds
        long repeatInterval = AlarmManager.INTERVAL_DAY;    // interval in milliseconds
        // RTC_WAKEUP uses wall-clock time and wakes the device; the system may deliver repeating
        // alarms inexactly.
        am.setRepeating(AlarmManager.RTC_WAKEUP, initialTime, repeatInterval, pendingIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //open navigation drawer when menu icon is tapped
        // The action bar home/up action should open or close the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        //search menu item
        if (id == R.id.action_search) {
            Intent search = new Intent(MainActivity.this, SearchActivity.class);
            // The chosen verse returns through onActivityResult under REQ_SEARCH_RESULT.
            startActivityForResult(search, REQ_SEARCH_RESULT);
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onChapterChanged() {
        // Titles the screen as for the verse page, book and chapter, without changing the page
        // shown.
        updateTitle(2);
    }

    @Override
    public void refreshNotes() {
        // Answers a note change by moving the pager to the verse page.
        viewPager.setCurrentItem(2);
    }

    @Override
    public void navigateTo(int page) {
        viewPager.setCurrentItem(page);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful answer from the search screen is handled; cancelled or other results
        // are ignored.
        if (requestCode == REQ_SEARCH_RESULT && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Fetch result from intent
                String realResult = data.getStringExtra(getString(R.string.book));
                // The extra keys come from string resources, so the sender must use the same
                // resources; a missing chapter reads as 1.
                int position = data.getIntExtra(getString(R.string.chapter), 1);
                int verse_id = data.getIntExtra(getString(R.string.verse_id), 0);
                String generation = data.getStringExtra(getString(R.string.generation));

                // The location is stored before switching to page 2, so the verse page and the
                // title both read the new book and chapter.
                navigator.setGeneration(generation);
                navigator.setBook(realResult);
                navigator.setChapter(position);
                viewPager.setCurrentItem(2);
                updateTitle(2);
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Sync the toggle state after onRestoreInstanceState has occurred.
        mDrawerToggle.syncState();
    }


    /**
     * Titles the page from the stored location: page 0 with generation "nt" shows the New
     * Testament name, page 2 with book "John" and chapter 3 shows "John 3", and any other page
     * number shows the app name.
     */
    public void updateTitle(int currentPage) {
        String screenTitle = "";

        switch (currentPage) {
            case 0:
                // Generation codes are compared ignoring case; anything other than OT or NT falls
                // back to the app name.
                if (navigator.getGeneration().equalsIgnoreCase("OT")) {
                    screenTitle = getString(R.string.old_testament);
                } else {
                    if (navigator.getGeneration().equalsIgnoreCase("NT")) {
                        screenTitle = getString(R.string.new_testament);
                    } else {
                        screenTitle = getString(R.string.app_name);
                    }
                }
                break;

            case 1:
                screenTitle = navigator.getBook();
                break;

            case 2:
                int position = navigator.getChapter();
                screenTitle = navigator.getBook() + " " + position;
                break;
            default:
                getSupportActionBar().setTitle(R.string.app_name);
                return;
        }

        //assign the title the screenTitle string
        getSupportActionBar().setTitle(screenTitle);
    }

    /**
     * Three pages, one per entry in titles; getCount follows the array length, so an added title
     * would add a page that getItem serves by its default branch.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        public String[] titles = {"Book", "Chapter", "Verse"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return new BooksFragment();
                case 1:
                    return new ChaptersFragment();
                // Position 2 and any higher position get a VersesFragment.
                default:
                    return new VersesFragment();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // setupWithViewPager reads these titles for the tab labels.
            return titles[position];
        }

        /**
         * Every page counts as changed, so notifyDataSetChanged rebuilds the pages from the stored
         * generation, book and chapter.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
