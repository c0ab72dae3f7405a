/*
 * Checks the note dialog opened from the Verse tab: creating a note over a selected range, and
 * opening a saved note read-only, then cancelling, editing and deleting it. open starts the home
 * screen, selects tab 2 and finds the VersesFragment by the tag a FragmentPagerAdapter gives its
 * page. Notes are read back through BibleDatabaseHelper.getAllNotes, so each step checks the
 * stored row as well as the dialog's views.
 */
package app.note.dialog;

import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.sybera.nivbible.Phone;
import com.sybera.nivbible.R;
import com.sybera.nivbible.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.data.db.BibleDatabaseHelper;
import app.data.model.Note;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 14: the note dialog from the Verse tab's action menu and from a verse's note icon. */
@RunWith(RobolectricTestRunner.class)
public class NoteDialogFragmentTest {
    MainActivity home;
    VersesFragment page;

    void open() {
        Phone.providers();
        home = Phone.start(MainActivity.class);
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        Phone.idle();
        // The tag follows the "android:switcher:<pager id>:<position>" form a FragmentPagerAdapter
        // uses, here for position 2.
        page = (VersesFragment) home.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":2");
    }

    /**
     * Rows are looked up among the list's attached children, so index i is the i-th laid-out row.
     */
    View row(int i, int id) {
        return page.verseList.getChildAt(i).findViewById(id);
    }

    /**
     * Idling first lets the show or dismiss transaction finish; after a dismiss the lookup returns
     * null, which the cancel, update and delete steps rely on.
     */
    NoteDialogFragment dialog() {
        Phone.idle();
        return (NoteDialogFragment) home.getSupportFragmentManager().findFragmentByTag("note");
    }

    static List<Note> notes() throws Exception {
        return new BibleDatabaseHelper(Phone.context()).getAllNotes();
    }

    @Test
    public void noteButtonSavesADatedNoteTitledWithTheRange() throws Exception {
        open();
        // Tapping rows 1 and 2 selects verses 2 and 3, which gives the title Genesis 1:2-3.
        row(1, R.id.lblVersetext).performClick();
        row(2, R.id.lblVersetext).performClick();
        page.noteButton.performClick();
        NoteDialogFragment note = dialog();
        assertEquals("Genesis 1:2-3", note.titleView.getText().toString());
        assertEquals(1, ((Spanned) note.titleView.getText()).getSpans(0, 1, UnderlineSpan.class).length);
        assertTrue(note.noteText.isEnabled());
        assertEquals(View.GONE, note.editButton.getVisibility());
        assertEquals("Save", note.saveButton.getText().toString());
        // The spaces around the text are trimmed on save, as the stored content "Spirit" shows.
        note.noteText.setText(" Spirit ");
        note.saveButton.performClick();
        Phone.idle();

        Note saved = notes().get(0);
        // The note belongs to the range's first verse, id 2.
        assertEquals(2, saved.verseId);
        assertEquals("Genesis 1:2-3", saved.title);
        assertEquals("Spirit", saved.content);
        // The timestamp is two digits, a month word, a four-digit year, the time as hours and
        // minutes, and a word such as AM; the message argument shows the value if the match fails.
        assertTrue(saved.timestamp, saved.timestamp.matches("\\d\\d-\\w+-\\d{4} \\d\\d:\\d\\d \\w+"));
        // Only the range's first row shows the note icon, because the note is stored against that
        // verse.
        assertEquals(View.VISIBLE, row(1, R.id.imageNote).getVisibility());
        assertEquals(View.GONE, row(2, R.id.imageNote).getVisibility());
    }

    @Test
    public void savedNoteOpensReadOnlyAndCancelUpdateDeleteActOnIt() throws Exception {
        // The row is inserted straight into the notes table before the page opens, so verse 3
        // already has a note when its row is drawn.
        new BibleDatabaseHelper(Phone.context()).getWritableDatabase()
                .execSQL("INSERT INTO notes (note, title, verseid, note_date) VALUES ('light', 'Genesis 1:3', 3, 'then')");
        open();
        // Row 2 is verse 3, and its note icon opens the dialog through VerseNoteClickListener with
        // verseid 3.
        row(2, R.id.imageNote).performClick();
        NoteDialogFragment note = dialog();
        assertEquals("Genesis 1:3", note.titleView.getText().toString());
        assertEquals("light", note.noteText.getText().toString());
        assertFalse(note.noteText.isEnabled());
        assertEquals(View.VISIBLE, note.deleteButton.getVisibility());
        assertEquals(View.VISIBLE, note.editButton.getVisibility());
        assertEquals(View.GONE, note.saveButton.getVisibility());
        note.cancelButton.performClick();
        assertNull(dialog());
        // Cancel dismisses the dialog without writing, so the content stays "light".
        assertEquals("light", notes().get(0).content);

        row(2, R.id.imageNote).performClick();
        note = dialog();
        note.editButton.performClick();
        assertTrue(note.noteText.isEnabled());
        assertEquals(View.VISIBLE, note.saveButton.getVisibility());
        assertEquals("Update", note.saveButton.getText().toString());
        note.noteText.setText("the light of day");
        note.saveButton.performClick();
        assertNull(dialog());
        // Update rewrites the existing row instead of adding a second one.
        assertEquals(1, notes().size());
        assertEquals("the light of day", notes().get(0).content);

        row(2, R.id.imageNote).performClick();
        dialog().deleteButton.performClick();
        assertNull(dialog());
        assertEquals(0, notes().size());
        // Once the note is deleted, the verse's note icon is hidden again.
        assertEquals(View.GONE, row(2, R.id.imageNote).getVisibility());
    }
}
