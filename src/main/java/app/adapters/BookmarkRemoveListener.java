/*
 * Removes one bookmark when its icon is tapped. It clears the flag on the in-memory Verse and in
 * the database, drops the row from the adapter's list, and shows or hides the activity's
 * empty-state layout by the count that remains.
 */
package app.adapters;

import android.content.ContentValues;
import android.view.View;
import android.widget.LinearLayout;

import app.data.model.Verse;
import com.sybera.nivbible.activities.Bookmarks;

public class BookmarkRemoveListener implements View.OnClickListener {

    public final BookmarkAdapter adapter;
    public final Verse verse;
    public final int position;

    public BookmarkRemoveListener(BookmarkAdapter adapter, Verse verse,
                                  int position) {
        this.adapter = adapter;
        this.verse = verse;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // Update verse in list
        verse.bookmark = 0;

        // Update verse in database
        ContentValues vals = new ContentValues();
        vals.put("bookmark", 0);
        this.adapter.database.updateVerse(verse.id, vals);

        // Remove the bookmark
        this.adapter.verses.remove(position);
        // A full refresh rebinds every visible row, giving each row a new listener with its
        // current position; e.g. after removing position 1 from three items, the former third item
        // rebinds at position 1.
        this.adapter.notifyDataSetChanged();

        // Show no bookmark view if necessary
        int size = this.adapter.verses.size();
        // The adapter's callback must be a Bookmarks.AdapterCallback, or this cast throws
        // ClassCastException.
        Bookmarks.AdapterCallback callback = (Bookmarks.AdapterCallback) this.adapter.callback;
        LinearLayout noBookmarksLayout = callback.activity.emptyLayout;
        if (size > 0) {
            noBookmarksLayout.setVisibility(View.GONE);
        } else {
            noBookmarksLayout.setVisibility(View.VISIBLE);
        }
    }

}
