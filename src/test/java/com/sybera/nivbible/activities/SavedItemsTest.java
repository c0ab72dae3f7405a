/*
 * Drives the Bookmarks, Notes and Highlights screens under Robolectric. Verses are marked in two
 * ways: directly through BibleDatabaseHelper.updateVerse, or through the reader's note and
 * highlight dialogs on home. Each screen's list, empty view, per-row removal and clear menu are
 * then checked against the database. Screens reached from home's drawer are started from the
 * intent home asked a result for; a tapped row finishes the screen, and its result code and intent
 * are fed back to home. The helpers share the home, request and db fields, so home() must run
 * before select, open or tapBackHome, and open must run before tapBackHome.
 */
package com.sybera.nivbible.activities;

import android.app.Activity;
import android.content.ContentValues;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.db.BibleDatabaseHelper;
import app.data.model.Verse;
import app.note.dialog.HighlightDialog;
import app.note.dialog.NoteDialogFragment;
import app.note.dialog.VersesFragment;

import com.sybera.nivbible.Phone;
import com.sybera.nivbible.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17 to 19: the Bookmarks, Notes and Highlights screens, opened from home's drawer. */
@RunWith(RobolectricTestRunner.class)
public class SavedItemsTest {
    /**
     * Controller for the home activity built by home(); the helpers drive home's lifecycle through
     * it, and it stays null in a test that never calls home().
     */
    private ActivityController<MainActivity> home;
    /**
     * Start request recorded by open(); tapBackHome replays its intent so home can match the
     * returned result to it.
     */
    private ShadowActivity.IntentForResult request;
    /**
     * Used both to seed verse columns before a screen opens and to read back what the screens
     * stored.
     */
    private BibleDatabaseHelper db;

    @Before
    public void setUp() throws Exception {
        // The reading position is seeded as Genesis 1 in OT before any activity starts; the tests
        // rely on it, for example row 1 of the Verse page being Genesis 1:2.
        Phone.providers();
        Phone.prefs().edit().putString("generation", "OT").putString("book", "Genesis").putInt("chapter", 1).commit();
        db = new BibleDatabaseHelper(Phone.context());
    }

    /** Home on the Verse page of Genesis 1. */
    private MainActivity home() {
        // setup() runs create, start and resume; position 2 is the page that page() looks up and
        // assertHomeShows expects.
        home = Robolectric.buildActivity(MainActivity.class).setup();
        home.get().viewPager.setCurrentItem(2);
        Phone.idle();
        return home.get();
    }

    /**
     * Finds the pager fragment at position 2 through the android:switcher:<pager id>:<position>
     * tag pattern, so no reference from the pager's adapter is needed.
     */
    private VersesFragment page() {
        return (VersesFragment) home.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":2");
    }

    /** Taps a verse of the Verse page, as the reader selects it. */
    private VersesFragment select(int row) {
        VersesFragment page = page();
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so row
        // must be one of the rows on screen; the click goes to the verse text view, not to the row
        // itself.
        page.verseList.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.lblVersetext).performClick();
        return page;
    }

    /** Taps the drawer item; home leaves for the screen it asks a result from. */
    private <T extends Activity> T open(int item, Class<T> type) {
        // performItemClick with a null view calls the drawer's item click listener for that
        // position; in these tests position 3 opens Bookmarks, 4 NotesList and 5 HighlightsList.
        home.get().navList.performItemClick(null, item, item);
        // Takes the next activity home started for a result, checks that it is the expected
        // screen, and keeps the request for tapBackHome.
        request = shadowOf(home.get()).getNextStartedActivityForResult();
        assertEquals(type.getName(), request.intent.getComponent().getClassName());
        // Home is paused and stopped, as when a new screen covers it, so that the restart and
        // resume in tapBackHome follow a valid lifecycle order.
        home.pause().stop();
        return Phone.start(type, request.intent);
    }

    /** Taps a row, which finishes the screen; home gets its result as Android hands it back. */
    private MainActivity tapBackHome(Activity screen, View row) {
        row.performClick();
        // The tap alone must finish the screen, before any result reaches home.
        assertTrue(screen.isFinishing());
        // Home is restarted before the result is delivered and resumed after it, the same order in
        // which Android calls onActivityResult ahead of onResume.
        home.restart();
        shadowOf(home.get()).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        home.resume();
        Phone.idle();
        return home.get();
    }

    /**
     * Reads the text of view id from each child currently attached to the list, in layout order,
     * so only rows that are laid out are included, not every adapter item.
     */
    private static List<String> titles(RecyclerView list, int id) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return titles;
    }

    /**
     * Keeps the database's order, so assertions on the ids also check the order in which the
     * verses are returned.
     */
    private static List<Integer> ids(List<Verse> verses) {
        List<Integer> ids = new ArrayList<>();
        for (Verse verse : verses) {
            ids.add(verse.id);
        }
        return ids;
    }

    /**
     * The action bar title, the pager position, the stored testament and the first loaded verse
     * must all agree. For example, John 2 requires the title John 2, page 2, generation NT, and
     * verses[0] from John chapter 2.
     */
    private void assertHomeShows(MainActivity main, String book, int chapter, String generation) {
        assertEquals(book + " " + chapter, main.getSupportActionBar().getTitle());
        assertEquals(2, main.viewPager.getCurrentItem());
        assertEquals(generation, Phone.prefs().getString("generation", ""));
        Verse first = page().verses.get(0);
        assertEquals(book + " " + chapter, first.book + " " + first.chapter);
    }

    /**
     * Writes value's string form to column once per id, and nothing at all when no ids are given;
     * for example, mark("bookmark", 1, 52, 6) stores "1" in the bookmark column of verses 52 and
     * 6.
     */
    private void mark(String column, Object value, int... ids) {
        ContentValues values = new ContentValues();
        values.put(column, value.toString());
        for (int id : ids) {
            db.updateVerse(id, values);
        }
    }

    @Test
    public void bookmarkTapShowsItsChapterAtHome() {
        // Id 52 is marked before id 6, yet the expected list starts with Genesis 2:1 (id 6), so
        // the screen's order does not follow the marking order.
        mark("bookmark", 1, 52, 6);
        home();
        Bookmarks screen = open(3, Bookmarks.class);
        assertEquals(Arrays.asList("Genesis 2:1", "John 2:2"), titles(screen.recyclerView, R.id.lblVerseTitle));
        assertEquals("And both Jesus was called, and his disciples, to the marriage.",
                ((TextView) screen.recyclerView.getChildAt(1).findViewById(R.id.lblVersetext)).getText().toString());
        assertEquals(View.GONE, screen.emptyLayout.getVisibility());
        // Row 1 is John 2:2, so on return home must switch the testament to NT and show John 2.
        assertHomeShows(tapBackHome(screen, screen.recyclerView.getChildAt(1)), "John", 2, "NT");
    }

    @Test
    public void bookmarksRemoveOneAndClear() {
        // A screen started before any bookmark exists shows its empty layout.
        assertEquals(View.VISIBLE, Phone.start(Bookmarks.class).emptyLayout.getVisibility());
        mark("bookmark", 1, 1, 6, 52);
        Bookmarks screen = Phone.start(Bookmarks.class);
        // Removing the middle row (id 6) leaves ids 1 and 52 in both the database and the list, in
        // that order.
        screen.recyclerView.getChildAt(1).findViewById(R.id.imageBookmark).performClick();
        Phone.idle();
        assertEquals(Arrays.asList(1, 52), ids(db.getBookmarks()));
        assertEquals(Arrays.asList("Genesis 1:1", "John 2:2"), titles(screen.recyclerView, R.id.lblVerseTitle));
        assertEquals(View.GONE, screen.emptyLayout.getVisibility());
        // Row 0 is tapped twice because each removal moves the next bookmark up to position 0;
        // after both taps the list is empty and the empty layout shows again.
        for (int i = 0; i < 2; i++) {
            screen.recyclerView.getChildAt(0).findViewById(R.id.imageBookmark).performClick();
            Phone.idle();
        }
        assertTrue(db.getBookmarks().isEmpty());
        assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());

        // New bookmarks on a new screen instance test the clear action separately from one-by-one
        // removal.
        mark("bookmark", 1, 2, 3);
        screen = Phone.start(Bookmarks.class);
        // The menu item goes straight to onOptionsItemSelected, so no toolbar menu has to be
        // inflated.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear));
        Phone.idle();
        assertTrue(db.getBookmarks().isEmpty());
        assertEquals(0, screen.recyclerView.getChildCount());
        assertEquals(View.VISIBLE, screen.emptyLayout.getVisibility());
    }

    /** A note saved in the reader is listed; the dialog opened from the list updates and deletes it. */
    @Test
    public void notesListFollowsTheNoteDialog() {
        home();
        // Row 1 is Genesis 1:2; the note dialog opened for it is expected in home's fragment
        // manager under the tag note.
        select(1).noteButton.performClick();
        Phone.idle();
        NoteDialogFragment dialog = (NoteDialogFragment) home.get().getSupportFragmentManager().findFragmentByTag("note");
        dialog.noteText.setText("Light");
        dialog.saveButton.performClick();
        // The note must already be stored when position 4 opens the notes list.
        NotesList screen = open(4, NotesList.class);
        View row = screen.notesList.getChildAt(0);
        assertEquals("Genesis 1:2", ((TextView) row.findViewById(R.id.lblVerseTitle)).getText().toString());
        assertEquals("Light", ((TextView) row.findViewById(R.id.lblnote)).getText().toString());
        // The date column must show the stored timestamp string exactly as stored.
        assertEquals(db.getAllNotes().get(0).timestamp, ((TextView) row.findViewById(R.id.lblDate)).getText().toString());
        assertEquals(View.GONE, screen.llNoNotes.getVisibility());

        // The row's image reopens the note dialog inside the list screen, so the dialog is looked
        // up in that screen's fragment manager, not in home's.
        row.findViewById(R.id.imageView).performClick();
        Phone.idle();
        dialog = (NoteDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("note");
        assertEquals("Light", dialog.noteText.getText().toString());
        // Edit is pressed before the text is changed; after saving, the list is expected to
        // refresh in place to show the new text.
        dialog.editButton.performClick();
        dialog.noteText.setText("Dark");
        dialog.saveButton.performClick();
        Phone.idle();
        assertEquals(Arrays.asList("Dark"), titles(screen.notesList, R.id.lblnote));

        // Deleting from the dialog removes the note from the database and empties the list, which
        // brings back the no-notes layout.
        screen.notesList.getChildAt(0).findViewById(R.id.imageView).performClick();
        Phone.idle();
        ((NoteDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("note")).deleteButton.performClick();
        Phone.idle();
        assertTrue(db.getAllNotes().isEmpty());
        assertEquals(0, screen.notesList.getChildCount());
        assertEquals(View.VISIBLE, screen.llNoNotes.getVisibility());
    }

    @Test
    public void notesClear() {
        home();
        // Rows 0 and 2 are saved without typing any text, and both are still expected in the list
        // as Genesis 1:1 and 1:3.
        for (int row : new int[]{0, 2}) {
            select(row).noteButton.performClick();
            Phone.idle();
            ((NoteDialogFragment) home.get().getSupportFragmentManager().findFragmentByTag("note")).saveButton.performClick();
            Phone.idle();
        }
        NotesList screen = Phone.start(NotesList.class);
        assertEquals(Arrays.asList("Genesis 1:1", "Genesis 1:3"), titles(screen.notesList, R.id.lblVerseTitle));
        assertEquals(View.GONE, screen.llNoNotes.getVisibility());
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear));
        Phone.idle();
        assertTrue(db.getAllNotes().isEmpty());
        assertEquals(0, screen.notesList.getChildCount());
        assertEquals(View.VISIBLE, screen.llNoNotes.getVisibility());
    }

    @Test
    public void highlightTapShowsItsChapterAtHome() {
        // Verses 2 and 40 get the colour string #A5D6A7 written directly to the color column.
        mark("color", "#A5D6A7", 2, 40);
        home();
        HighlightsList screen = open(5, HighlightsList.class);
        assertEquals(Arrays.asList("Genesis 1:2", "Matthew 2:1"), titles(screen.highlight_list, R.id.lblVerseTitle));
        Spanned text = (Spanned) ((TextView) screen.highlight_list.getChildAt(1).findViewById(R.id.lblVersetext)).getText();
        // The highlighted text holds a BackgroundColorSpan carrying the stored colour as an opaque
        // ARGB int, so #A5D6A7 becomes 0xFFA5D6A7.
        assertEquals(0xFFA5D6A7, text.getSpans(0, text.length(), BackgroundColorSpan.class)[0].getBackgroundColor());
        // Row 1 is Matthew 2:1, so on return home is expected to show Matthew 2 in NT.
        assertHomeShows(tapBackHome(screen, screen.highlight_list.getChildAt(1)), "Matthew", 2, "NT");
    }

    /** Colours saved through the reader's palette: the chips filter by them, All lists every one. */
    @Test
    public void highlightChipsFilterRemoveAndClear() {
        home();
        // Each pair is {row on the Verse page, colour int}; rows 0 and 2 share one colour, so
        // filtering by that colour later returns two verses.
        int[][] picks = {{0, 0xFFA5D6A7}, {1, 0xFFFFF59D}, {2, 0xFFA5D6A7}};
        for (int[] pick : picks) {
            select(pick[0]).highlightButton.performClick();
            Phone.idle();
            HighlightDialog dialog = (HighlightDialog) home.get().getSupportFragmentManager().findFragmentByTag("highlight");
            // The colour is handed to the dialog's callback directly instead of being tapped in
            // its palette, then saved.
            dialog.onColorSelected(pick[1]);
            dialog.saveButton.performClick();
            Phone.idle();
        }
        HighlightsList screen = Phone.start(HighlightsList.class);
        RecyclerView chips = screen.highlight_colors;
        TypedArray colors = screen.getResources().obtainTypedArray(R.array.highlight_colors);
        // The chip list is a leading All chip followed by one chip per entry of highlight_colors,
        // so chip i stands for array entry i - 1.
        assertEquals(1 + colors.length(), chips.getAdapter().getItemCount());
        assertEquals("All", ((TextView) chips.getChildAt(0).findViewById(R.id.btnColor)).getText().toString());
        // Only chips that are laid out are checked; chip i's background must equal array entry i -
        // 1.
        for (int i = 1; i < chips.getChildCount(); i++) {
            assertEquals(colors.getColor(i - 1, 0), ((ColorDrawable) chips.getChildAt(i).findViewById(R.id.btnColor).getBackground()).getColor());
        }

        // Chip 2 is array entry 1, and it is expected to select the colour saved for rows 0 and 2,
        // giving Genesis 1:1 and 1:3.
        chips.getChildAt(2).findViewById(R.id.btnColor).performClick();
        Phone.idle();
        assertEquals(Arrays.asList("Genesis 1:1", "Genesis 1:3"), titles(screen.highlight_list, R.id.lblVerseTitle));
        // Chip 3 is array entry 2, which no saved highlight uses, so the list empties and the
        // no-highlights layout shows.
        chips.getChildAt(3).findViewById(R.id.btnColor).performClick();
        Phone.idle();
        assertEquals(0, screen.highlight_list.getChildCount());
        assertEquals(View.VISIBLE, screen.llNoHighlights.getVisibility());
        // The All chip removes the filter and lists all three highlights in verse order.
        chips.getChildAt(0).findViewById(R.id.btnColor).performClick();
        Phone.idle();
        assertEquals(Arrays.asList("Genesis 1:1", "Genesis 1:2", "Genesis 1:3"), titles(screen.highlight_list, R.id.lblVerseTitle));
        assertEquals(View.GONE, screen.llNoHighlights.getVisibility());

        // Deleting row 1 removes only Genesis 1:2's highlight, leaving ids 1 and 3.
        screen.highlight_list.getChildAt(1).findViewById(R.id.imageDelete).performClick();
        Phone.idle();
        assertEquals(Arrays.asList(1, 3), ids(db.getHighlightedVerses()));
        assertEquals(Arrays.asList("Genesis 1:1", "Genesis 1:3"), titles(screen.highlight_list, R.id.lblVerseTitle));
        // Clear removes the remaining highlights from the database and from the list.
        screen.onOptionsItemSelected(new RoboMenuItem(R.id.action_clear));
        Phone.idle();
        assertTrue(db.getHighlightedVerses().isEmpty());
        assertEquals(0, screen.highlight_list.getChildCount());
        assertEquals(View.VISIBLE, screen.llNoHighlights.getVisibility());
    }
}
