/*
 * Clears one verse's highlight when its delete icon is tapped. It blanks the color on the
 * in-memory Verse and in its database row, removes the row from the adapter's list, and shows or
 * hides the activity's no-highlights layout by the remaining count.
 */
package app.adapters;

import android.content.ContentValues;
import android.view.View;
import android.widget.LinearLayout;

import app.data.model.Verse;
import com.sybera.nivbible.activities.HighlightsList;

public class HighlightClearListener implements View.OnClickListener {

    public final HighlightAdapter adapter;
    public final Verse verse;
    public final int position;

    public HighlightClearListener(HighlightAdapter adapter, Verse verse,
                                  int position) {
        this.adapter = adapter;
        this.verse = verse;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Update verse in list
        int verseId = verse.id;
        verse.color = "";

        // Update verse in database
        ContentValues vals = new ContentValues();
        vals.put("color", "");
        this.adapter.database.updateVerseRow(verseId, vals);

        // Remove the highlight
        this.adapter.verses.remove(position);
        // A full refresh rebinds all visible rows, so after the removal each row gets a new
        // listener with its updated position.
        this.adapter.notifyDataSetChanged();

        // Show no highlight view if necessary
        int size = this.adapter.verses.size();
        // The adapter's callback must be a HighlightsList.AdapterCallback, or this cast throws.
        HighlightsList.AdapterCallback callback = (HighlightsList.AdapterCallback) this.adapter.callback;
        LinearLayout noHighlightsLayout = callback.activity.llNoHighlights;
        if (size > 0) {
            noHighlightsLayout.setVisibility(View.GONE);
        } else {
            noHighlightsLayout.setVisibility(View.VISIBLE);
        }
    }

}
