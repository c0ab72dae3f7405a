/*
 * Checks the daily verses screen against stored verse ids: each of its three RecyclerView rows
 * shows a section title, a reference and the verse text. Copy and share on every row must give the
 * same string, the reference, a newline, the text followed directly by "(NIV)." with no space, and
 * the store link on the next line.
 */
package com.sybera.nivbible.activities;

import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sybera.nivbible.Phone;
import com.sybera.nivbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyVerseTest {
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheThreeStoredVersesWithCopyAndShare() {
        // daily_gospel is left unset: its row shows verse id 1.
        Phone.prefs().edit().putInt("daily_verse", 10).putInt("daily_psalms", 27).commit();
        DailyVerse screen = Phone.start(DailyVerse.class);
        String[][] rows = {
                {"Verse of the Day", "Genesis 3:1", "Now the serpent was more subtil than any beast of the field which the LORD God had made. And he said unto the woman, Yea, hath God said, Ye shall not eat of every tree of the garden?"},
                {"Daily Psalms", "Psalms 2:1", "Why do the heathen rage, and the people imagine a vain thing?"},
                {"Daily Gospel", "Genesis 1:1", "In the beginning God created the heaven and the earth."}};
        RecyclerView list = screen.recyclerView;
        assertEquals(3, list.getAdapter().getItemCount());
        ClipboardManager clipboard = screen.getSystemService(ClipboardManager.class);
        for (int k = 0; k < 3; k++) {
            // Scrolling then idling binds the row, since findViewHolderForAdapterPosition has no
            // holder for a row not laid out.
            list.scrollToPosition(k);
            Phone.idle();
            View row = list.findViewHolderForAdapterPosition(k).itemView;
            assertEquals(rows[k][0], text(row, R.id.lblDailyVerseTitle));
            assertEquals(rows[k][1], text(row, R.id.lblVerseTitle));
            assertEquals(rows[k][2], text(row, R.id.lblVersetext));
            // Unlike the Verse tab's message, no space comes between the verse text and "(NIV).".
            String sent = rows[k][1] + "\n" + rows[k][2] + "(NIV).\nhttps://play.google.com/store/apps/details?id=com.sybera.nivbible";
            row.findViewById(R.id.imgCopy).performClick();
            assertEquals(sent, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            row.findViewById(R.id.imgShare).performClick();
            // The chooser is read from the application's record of started activities.
            Intent chooser = shadowOf(screen.getApplication()).getNextStartedActivity();
            assertEquals(sent, chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));
        }
    }
}
