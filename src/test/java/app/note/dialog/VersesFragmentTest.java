/*
 * Drives the Verse tab of a started MainActivity and checks what it draws and what its buttons do.
 * Each test stores the generation, book and chapter through open, which starts home, selects tab 2
 * and hands back the VersesFragment found among the activity's fragments. The tests then tap rows
 * and buttons and check the action bar title, the spans and icons in each row, the menu buttons
 * shown, the database, the clipboard and started intents. Database rows and the font size are
 * written before open, so the first chapter load already sees them.
 */
package app.note.dialog;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.sybera.nivbible.Phone;
import com.sybera.nivbible.R;
import com.sybera.nivbible.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.data.db.BibleDatabaseHelper;
import app.data.model.Verse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 11, 12, 13 and 15 on the Verse tab, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class VersesFragmentTest {
    /**
     * Set by every call to open and read by the tests for the title and fragment manager; a second
     * open replaces it with a new activity.
     */
    MainActivity home;

    /** Opens home on the Verse tab at the stored book and chapter. */
    VersesFragment open(String generation, String book, int chapter) {
        // commit writes synchronously, so MainActivity reads these values during its own create.
        Phone.prefs().edit().putString("generation", generation).putString("book", book).putInt("chapter", chapter).commit();
        // Must run before start, since the screen loads images as it is created.
        Phone.providers();
        home = Phone.start(MainActivity.class);
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        // Lets the tab switch and the fragment's creation finish, so the fragment search below
        // finds the page.
        Phone.idle();
        // Takes the first VersesFragment in the manager's list; if there is none the
        // AssertionError below fails the test.
        for (Object f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof VersesFragment) return (VersesFragment) f;
        }
        throw new AssertionError("no Verse page");
    }

    /**
     * Row counts laid-out children of verseList from the first shown one, so row 0 is verse 1 only
     * while the list sits at its top.
     */
    static TextView text(VersesFragment page, int row) {
        return page.verseList.getChildAt(row).findViewById(R.id.lblVersetext);
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both read as false.
     */
    static boolean icon(VersesFragment page, int row, int id) {
        return page.verseList.getChildAt(row).findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Clicks the verse text, which toggles that verse in the selection; idle lets the menu update
     * before any check.
     */
    static void tap(VersesFragment page, int row) {
        text(page, row).performClick();
        Phone.idle();
    }

    /** Taps the action menu open and tells which of its buttons show. */
    static String shown(VersesFragment page) {
        // Checked before open, so a hidden menu reads "none" without being touched.
        if (page.actionMenu.getVisibility() != View.VISIBLE) return "none";
        page.actionMenu.open(false);
        // Advances the main looper clock by 500 ms so delayed work from opening the menu runs
        // before visibility is read.
        Phone.idleFor(500);
        String names = "";
        // buttons and labels are parallel arrays, and their order fixes the word order of the
        // result, e.g. "bookmark note share copy highlight".
        View[] buttons = {page.favoriteButton, page.noteButton, page.shareButton, page.clipboardButton, page.highlightButton};
        String[] labels = {"bookmark", "note", "share", "copy", "highlight"};
        for (int i = 0; i < buttons.length; i++) {
            if (buttons[i].getVisibility() == View.VISIBLE) names += labels[i] + " ";
        }
        // trim drops the trailing space; a shown menu with no visible button gives the empty
        // string.
        return names.trim();
    }

    @Test
    public void versesShowNumberSizeIconsAndColoursAndNextStepsTheChapter() throws Exception {
        Phone.prefs().edit().putInt("font_size", 30).commit();
        BibleDatabaseHelper db = new BibleDatabaseHelper(Phone.context());
        // In the test database Genesis 2 starts at id 6, so ids 6, 7 and 8 are rows 0, 1 and 2 of
        // the chapter opened below.
        db.getWritableDatabase().execSQL("UPDATE niv SET bookmark = '1' WHERE id = 6");
        db.getWritableDatabase().execSQL("UPDATE niv SET color = '#90CAF9' WHERE id = 7");
        db.getWritableDatabase().execSQL("INSERT INTO notes (verseid, title, note) VALUES (8, 'Genesis 2:3', 'rest')");
        VersesFragment page = open("OT", "Genesis", 2);
        assertEquals("Genesis 2", home.getSupportActionBar().getTitle());
        assertEquals(4, page.verseList.getChildCount());
        TextView first = text(page, 0);
        assertTrue(first.getText().toString().startsWith("1 Thus the heavens"));
        Spanned number = (Spanned) first.getText();
        // The number's foreground span ends at index 1, so it covers "1" but not the space after
        // it.
        assertEquals(1, number.getSpanEnd(number.getSpans(0, 1, ForegroundColorSpan.class)[0]));
        // The stored font_size of 30 comes back as a text size of 30.
        assertEquals(30f, first.getTextSize(), 0);
        assertTrue(icon(page, 0, R.id.imageBookmark) && !icon(page, 1, R.id.imageBookmark));
        Spanned coloured = (Spanned) text(page, 1).getText();
        assertEquals(Color.parseColor("#90CAF9"), coloured.getSpans(0, coloured.length(), BackgroundColorSpan.class)[0].getBackgroundColor());
        // A verse with no stored colour carries no background span at all.
        assertEquals(0, ((Spanned) text(page, 0).getText()).getSpans(0, 1, BackgroundColorSpan.class).length);
        assertTrue(icon(page, 2, R.id.imageNote) && !icon(page, 1, R.id.imageNote));

        // The same fragment reloads in place, so page still points at the shown chapter.
        page.nextButton.performClick();
        Phone.idle();
        assertEquals("Genesis 3", home.getSupportActionBar().getTitle());
        assertTrue(text(page, 0).getText().toString().startsWith("1 Now the serpent"));
    }

    /**
     * Each book in the test data has a few chapters: Genesis 3, Exodus 2, Psalms 2, Malachi 2 in
     * OT, and the NT ends at Revelation 2.
     */
    @Test
    public void stepsCrossBooksAndStopAtTheGenerationsEnds() {
        VersesFragment page = open("OT", "Genesis", 1);
        // Nine presses from Genesis 1: after Malachi 2 the ninth press leaves the title unchanged.
        String[] titles = {"Genesis 2", "Genesis 3", "Exodus 1", "Exodus 2", "Psalms 1", "Psalms 2", "Malachi 1", "Malachi 2", "Malachi 2"};
        for (String title : titles) {
            page.nextButton.performClick();
            Phone.idle();
            assertEquals(title, home.getSupportActionBar().getTitle());
        }
        // Previous at a book's first chapter goes to the previous book; at Genesis 1 it stays.
        titles = new String[]{"Malachi 1", "Psalms 1", "Exodus 1", "Genesis 1", "Genesis 1"};
        for (String title : titles) {
            page.previousButton.performClick();
            Phone.idle();
            assertEquals(title, home.getSupportActionBar().getTitle());
        }
        // A fresh home on NT; its first next press must leave Revelation 2 in place because it is
        // the generation's last chapter.
        page = open("NT", "Revelation", 2);
        titles = new String[]{"Revelation 1", "John 1", "Matthew 1", "Matthew 1"};
        page.nextButton.performClick();
        Phone.idle();
        assertEquals("Revelation 2", home.getSupportActionBar().getTitle());
        for (String title : titles) {
            page.previousButton.performClick();
            Phone.idle();
            assertEquals(title, home.getSupportActionBar().getTitle());
        }
        // The page after stepping back from John 1 shows the first verse of Matthew 1.
        assertTrue(text(page, 0).getText().toString().startsWith("1 The book of the generation"));
    }

    @Test
    public void selectionSharesCopiesAndBookmarks() throws Exception {
        VersesFragment page = open("OT", "Genesis", 1);
        tap(page, 1);
        tap(page, 2);
        // Expected text: the reference with a verse range, each verse number before its text, then
        // "(NIV)." and the store link on its own line.
        String message = "Genesis 1:2-3\n2 " + page.verses.get(1).text + " 3 " + page.verses.get(2).text
                + " (NIV).\nhttps://play.google.com/store/apps/details?id=com.sybera.nivbible";
        page.shareButton.performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(message, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT));
        page.clipboardButton.performClick();
        // Copy after share gives the same text, so sharing leaves the two verses selected.
        assertEquals(message, home.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());

        // Untaps verse 3, leaving verse 2 alone so the bookmark button applies.
        tap(page, 2);
        page.favoriteButton.performClick();
        Phone.idle();
        // Genesis 1:2 has id 2, the only stored bookmark.
        assertEquals(2, new BibleDatabaseHelper(Phone.context()).getBookmarks().get(0).id);
        assertTrue(icon(page, 1, R.id.imageBookmark) && !icon(page, 2, R.id.imageBookmark));
        // After bookmarking, the selection is gone and the menu is hidden.
        assertEquals("none", shown(page));
    }

    @Test
    public void bookmarkShowsForOneVerseAndNoteShareCopyForConsecutiveOnes() {
        VersesFragment page = open("OT", "Genesis", 1);
        assertEquals("none", shown(page));
        // Taps toggle: one verse shows all five buttons; rows 0 and 2 are not consecutive, so only
        // highlight remains; adding row 1 makes three consecutive verses, which drops only
        // bookmark.
        tap(page, 0);
        assertEquals("bookmark note share copy highlight", shown(page));
        tap(page, 2);
        assertEquals("highlight", shown(page));
        tap(page, 1);
        assertEquals("note share copy highlight", shown(page));
        // Untapping rows 0 and 2 leaves row 1 alone again, and untapping it empties the selection.
        tap(page, 0);
        tap(page, 2);
        assertEquals("bookmark note share copy highlight", shown(page));
        tap(page, 1);
        assertEquals("none", shown(page));
    }

    /** Taps the highlight button and picks the palette's third colour, #90CAF9. */
    HighlightDialog pick(VersesFragment page) {
        // The dialog is looked up by its "highlight" tag once the click's posted work has run; the
        // caller decides between save and default.
        page.highlightButton.performClick();
        Phone.idle();
        HighlightDialog dialog = (HighlightDialog) home.getSupportFragmentManager().findFragmentByTag("highlight");
        ((ViewGroup) dialog.palette.getChildAt(0)).getChildAt(2).performClick();
        return dialog;
    }

    @Test
    public void highlightSavesThePickedColourOnTheSelectedVersesAndDefaultOnlyReloads() throws Exception {
        VersesFragment page = open("OT", "Genesis", 1);
        tap(page, 0);
        tap(page, 1);
        pick(page).saveButton.performClick();
        Phone.idle();
        List<Verse> saved = new BibleDatabaseHelper(Phone.context()).getHighlightedVerses();
        // Verses 1 and 2 are the only highlighted ones, both with the picked colour.
        assertEquals(2, saved.size());
        assertEquals("#90CAF9", saved.get(1).color);
        Spanned shown = (Spanned) text(page, 1).getText();
        assertEquals(Color.parseColor("#90CAF9"), shown.getSpans(0, 1, BackgroundColorSpan.class)[0].getBackgroundColor());

        tap(page, 2);
        // With rows 0 to 2 selected, default leaves the stored highlights at two and still clears
        // the selection.
        pick(page).defaultButton.performClick();
        Phone.idle();
        assertEquals(2, new BibleDatabaseHelper(Phone.context()).getHighlightedVerses().size());
        assertEquals("none", shown(page));
    }

    @Test
    public void fontSheetStoresTheSizeAndRedrawsTheVerses() {
        VersesFragment page = open("OT", "Genesis", 1);
        shadowOf(home).clickMenuItem(R.id.change_font);
        Phone.idle();
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, page.bottomSheet.getState());
        // Shows the sheet's label before any size is stored.
        assertEquals("26", page.fontSizeLabel.getText().toString());
        page.cancelButton.performClick();
        Phone.idle();
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, page.bottomSheet.getState());

        shadowOf(home).clickMenuItem(R.id.change_font);
        Phone.idle();
        // Progress 12 stores 32 and redraws the rows at 32, while the label reads 22, so the label
        // is not the stored number.
        page.fontSizeSeekBar.setProgress(12);
        Phone.idle();
        assertEquals(32, Phone.prefs().getInt("font_size", 0));
        assertEquals("22", page.fontSizeLabel.getText().toString());
        assertEquals(32f, text(page, 0).getTextSize(), 0);
    }
}
