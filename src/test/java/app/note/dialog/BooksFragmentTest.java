/*
 * Drives the home screen's Book and Chapter tabs under Robolectric, with preferences written
 * before the activity starts to choose what each tab shows. One test taps a book and checks the
 * stored book, the chapter reset to 1, the move to the Chapter tab and the size of its grid. The
 * other taps a chapter and checks the stored chapter, the move to the Verse tab, its title and its
 * row count. The counts match the small data set the tests run against.
 */
package app.note.dialog;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.sybera.nivbible.Phone;
import com.sybera.nivbible.R;
import com.sybera.nivbible.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Jobs 9 and 10: the Book and Chapter tabs of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class BooksFragmentTest {

    @Test
    public void bookTapStoresBookAtChapterOneAndShowsItsChapters() {
        // Preferences are committed before the activity starts, so it opens on the New Testament
        // with chapter 2 stored.
        Phone.prefs().edit().putString("generation", "NT").putInt("chapter", 2).commit();
        Phone.providers();
        MainActivity home = Phone.start(MainActivity.class);
        assertEquals("New Testament", home.getSupportActionBar().getTitle());
        ListView books = home.findViewById(R.id.biblebooks_list);
        // The New Testament list has three rows here, from Matthew to Revelation.
        assertEquals(3, books.getChildCount());
        assertEquals("Matthew", ((TextView) books.getChildAt(0).findViewById(R.id.lblBook)).getText().toString());
        assertEquals("Revelation", ((TextView) books.getChildAt(2).findViewById(R.id.lblBook)).getText().toString());

        // Position 1 is the middle row, John.
        books.performItemClick(books.getChildAt(1), 1, 1);
        Phone.idle();
        assertEquals("John", Phone.prefs().getString("book", null));
        // A book tap resets the stored chapter from 2 to 1, whatever was stored before.
        assertEquals(1, Phone.prefs().getInt("chapter", 0));
        // Page 1 is the Chapter tab, and the title becomes the book's name.
        assertEquals(1, home.viewPager.getCurrentItem());
        assertEquals("John", home.getSupportActionBar().getTitle());
        // John has two chapters; Genesis, the book before, has three.
        assertEquals(2, ((GridView) home.findViewById(R.id.grid_chapters)).getCount());
    }

    @Test
    public void chapterTapStoresItAndShowsTheVerseTab() {
        // Chapter 2 is stored so that the grid has one chapter to mark as selected.
        Phone.prefs().edit().putString("book", "Exodus").putInt("chapter", 2).commit();
        Phone.providers();
        MainActivity home = Phone.start(MainActivity.class);
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(1).select();
        Phone.idle();
        assertEquals("Exodus", home.getSupportActionBar().getTitle());
        GridView grid = home.findViewById(R.id.grid_chapters);
        // Exodus has two chapters here, so both cells are laid out.
        assertEquals(2, grid.getChildCount());
        TextView first = grid.getChildAt(0).findViewById(R.id.lblChapter);
        assertEquals("1", first.getText().toString());
        // Only the stored chapter has the selected layout's background.
        assertNull(first.getBackground());
        assertNotNull(grid.getChildAt(1).getBackground());

        // Tapping the first cell changes the stored chapter from 2 to 1.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Phone.idle();
        assertEquals(1, Phone.prefs().getInt("chapter", 0));
        // Page 2 is the Verse tab, and its title joins the book and chapter.
        assertEquals(2, home.viewPager.getCurrentItem());
        assertEquals("Exodus 1", home.getSupportActionBar().getTitle());
        // Exodus 1 is rows 14 to 17.
        assertEquals(4, ((RecyclerView) home.findViewById(R.id.recyclerview_verse)).getAdapter().getItemCount());
    }
}
