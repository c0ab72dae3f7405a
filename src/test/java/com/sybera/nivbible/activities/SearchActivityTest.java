/*
 * Tests the search screen under Robolectric. Text typed into the toolbar SearchView fills a result
 * list and a count label, and a tapped result finishes the screen with the verse id. Given that
 * result, home opens the verse's chapter on its Verse page. The helpers read rows from the adapter
 * directly, so those rows need not be laid out.
 */
package com.sybera.nivbible.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.sybera.nivbible.Phone;
import com.sybera.nivbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: the toolbar search, its result list and the chosen verse shown at home. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * With submit set to false only the query text changes, so the results are expected to update
     * as the text changes, without any submit.
     */
    static void type(SearchActivity search, String text) {
        ((SearchView) search.findViewById(R.id.action_search)).setQuery(text, false);
    }

    /**
     * getView with a null convertView builds a fresh row for any position, whether or not it is on
     * screen.
     */
    static TextView verseText(ListView list, int row) {
        return list.getAdapter().getView(row, null, list).findViewById(R.id.lblVersetext);
    }

    @Test
    public void searchReturnsTheTappedVerseAndHomeShowsItsChapter() {
        Phone.providers();
        MainActivity home = Phone.start(MainActivity.class);
        shadowOf(home).clickMenuItem(R.id.action_search);
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        SearchActivity search = Phone.start(SearchActivity.class, request);
        type(search, "light");
        ListView list = search.resultList;
        // For the query light, result row 4 is John 1:4, which the result carries as verse_id 49.
        assertEquals("John 1:4", ((TextView) list.getAdapter().getView(4, null, list).findViewById(R.id.lblVerseTitle)).getText().toString());
        list.performItemClick(list.getAdapter().getView(4, null, list), 4, 4);
        assertTrue(search.isFinishing());
        Intent result = shadowOf(search).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals(49, result.getIntExtra("verse_id", 0));

        // The intent home sent is reused so that Robolectric can match the result to home's
        // request code.
        shadowOf(home).receiveResult(request, Activity.RESULT_OK, result);
        Phone.idle();
        assertEquals(2, home.viewPager.getCurrentItem());
        assertEquals("John 1", home.getSupportActionBar().getTitle());
        assertEquals("NT", Phone.prefs().getString("generation", null));
        RecyclerView verses = home.findViewById(R.id.recyclerview_verse);
        // Child 3 of home's verse list is verse 4, and its text starts with the verse number.
        assertTrue(((TextView) verses.getChildAt(3).findViewById(R.id.lblVersetext)).getText().toString().startsWith("4 In him was life"));
    }

    @Test
    public void countsMatchesBoldsTheFirstOneAndShowsTheEmptyView() {
        Phone.providers();
        SearchActivity search = Phone.start(SearchActivity.class);
        assertEquals("Search Results: 0", search.resultText.getText().toString());
        // The uppercase query finds the same six matches, so matching ignores case.
        type(search, "LIGHT");
        assertEquals("Search Results: 6", search.resultText.getText().toString());
        assertEquals(View.GONE, search.emptyView.getVisibility());
        // Genesis 1:4 has "light" twice; the first, from 16 to 21, is bold. Psalms 1:2 matches inside "delight".
        Spanned text = (Spanned) verseText(search.resultList, 1).getText();
        TextAppearanceSpan bold = text.getSpans(0, text.length(), TextAppearanceSpan.class)[0];
        assertEquals(1, text.getSpans(0, text.length(), TextAppearanceSpan.class).length);
        assertEquals(Typeface.BOLD, bold.getTextStyle());
        assertEquals(16, text.getSpanStart(bold));
        assertEquals(21, text.getSpanEnd(bold));
        assertEquals("But his delight", verseText(search.resultList, 3).getText().toString().substring(0, 15));

        // A query with no match resets the count to 0 and shows the empty view in place of the
        // list.
        type(search, "unicorn");
        assertEquals("Search Results: 0", search.resultText.getText().toString());
        assertEquals(View.VISIBLE, search.emptyView.getVisibility());
    }
}
