/*
 * Routes taps on the main screen's navigation drawer by comparing the tapped entry's title,
 * ignoring case, with string resources. The two testament entries store a new generation and first
 * book through the navigator's editor, reset to chapter 1 and page 0, and refresh the pager. Other
 * entries start screens, toggle the contact bottom sheet or open the store listing. Bookmarks,
 * notes and highlights are started for a result, so their outcome returns to the main activity.
 * The drawers are closed after every tap.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import app.items.NavItem;

import com.sybera.nivbible.R;
import com.sybera.nivbible.activities.About;
import com.sybera.nivbible.activities.Bookmarks;
import com.sybera.nivbible.activities.DayVerse;
import com.sybera.nivbible.activities.Feedback;
import com.sybera.nivbible.activities.Help;
import com.sybera.nivbible.activities.HighlightsList;
import com.sybera.nivbible.activities.MainActivity;
import com.sybera.nivbible.activities.NotesList;
import com.sybera.nivbible.activities.Settings;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class MainDrawerItemClickListener implements AdapterView.OnItemClickListener {

    public final MainActivity activity;
    public MainDrawerItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // pos indexes activity.drawerMenuItems, so that list must match the order of the drawer
        // rows.
        NavItem item = this.activity.drawerMenuItems.get(pos);
        Intent intent;
        if(item.title.equalsIgnoreCase(this.activity.getString(R.string.old_testament))){//OT
            // Each putString is committed at once. Generation and book are both stored before
            // setChapter, the title update and the pager refresh that follow.
            this.activity.navigator.editor.putString("generation", "OT");
            this.activity.navigator.editor.commit();
            this.activity.navigator.editor.putString("book", "Genesis");
            this.activity.navigator.editor.commit();
            this.activity.navigator.setChapter(1);
            this.activity.updateTitle(0);
            // Jumps to the first page, then notifyDataSetChanged makes the pager rebuild its
            // pages. The adapter must already be set, or getAdapter() returns null.
            this.activity.viewPager.setCurrentItem(0);
            this.activity.viewPager.getAdapter().notifyDataSetChanged();
        }
        else if(item.title.equalsIgnoreCase(this.activity.getString(R.string.new_testament))){//NT
            // Same sequence as the OT branch, with generation "NT" and book "Matthew".
            this.activity.navigator.editor.putString("generation", "NT");
            this.activity.navigator.editor.commit();
            this.activity.navigator.editor.putString("book", "Matthew");
            this.activity.navigator.editor.commit();
            this.activity.navigator.setChapter(1);
            this.activity.updateTitle(0);
            this.activity.viewPager.setCurrentItem(0);
            this.activity.viewPager.getAdapter().notifyDataSetChanged();
        }
        else if(item.title.equalsIgnoreCase(this.activity.getString(R.string.daily_verses))){//DAILY_VERSE
            intent = new Intent(this.activity, DayVerse.class);
            this.activity.startActivity(intent);
        }
        else if(item.title.equalsIgnoreCase(this.activity.getString(R.string.bookmark))){//BOOKMARKS
            intent = new Intent(this.activity, Bookmarks.class);
            // All three list screens use request code 101, so the result handler cannot tell them
            // apart by the code alone.
            this.activity.startActivityForResult(intent, 101);
        }
        else if(item.title.equalsIgnoreCase(this.activity.getString(R.string.notes))){//NOTES
            intent = new Intent(this.activity, NotesList.class);
            this.activity.startActivityForResult(intent, 101);
        }
        else if(item.title.equalsIgnoreCase(this.activity.getString(R.string.highlights))){//HIGHLIGHTS
            intent = new Intent(this.activity, HighlightsList.class);
            this.activity.startActivityForResult(intent, 101);
        }
        else if(item.title.equalsIgnoreCase(this.activity.getString(R.string.action_settings))){//SETTINGS
            intent = new Intent(this.activity, Settings.class);
            this.activity.startActivity(intent);
        }

        else if(item.title.equalsIgnoreCase(this.activity.getString(R.string.contact_us))){//CONTACT
            // Any state other than expanded, such as collapsed or hidden, leads to an expand; only
            // an expanded sheet is collapsed, so repeated taps toggle it.
            if(this.activity.bottomSheet.getState() != BottomSheetBehavior.STATE_EXPANDED)
                this.activity.bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
            else
                this.activity.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);

        }
        else if(item.title.equalsIgnoreCase(this.activity.getString(R.string.about))){// ABOUT
            intent = new Intent(this.activity, About.class);
            this.activity.startActivity(intent);
        }

        else if(item.title.equalsIgnoreCase(this.activity.getString(R.string.help))){//HELP
            intent = new Intent(this.activity, Help.class);
            this.activity.startActivity(intent);
        }

        else if(item.title.equalsIgnoreCase(this.activity.getString(R.string.feed_back))){//FEEDBACK
            intent = new Intent(this.activity, Feedback.class);
            this.activity.startActivity(intent);
        }
        //rate app
        else if(item.title.equalsIgnoreCase(this.activity.getString(R.string.rate_app))){//RATING
            // Uses the market: scheme first and opens the web listing in the catch when no store
            // app can handle it.
            Uri uri = Uri.parse("market://details?id=" + this.activity.getApplicationContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                this.activity.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + this.activity.getApplicationContext().getPackageName())));
            }
        }

        // Also runs when the title matches no entry.
        this.activity.drawerLayout.closeDrawers();
    }
}
