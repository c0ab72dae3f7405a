/*
 * Handles a tap on a bookmark row by handing the tapped Verse back to whoever started the
 * Bookmarks activity. It reaches the activity through the adapter's callback, packs book, chapter,
 * verse id and generation into a result Intent, and closes the screen.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.data.model.Verse;
import com.sybera.nivbible.R;
import com.sybera.nivbible.activities.Bookmarks;

public class BookPickListener implements View.OnClickListener {

    public final BookmarkAdapter adapter;
    public final Verse verse;

    public BookPickListener(BookmarkAdapter adapter, Verse verse) {
        this.adapter = adapter;
        this.verse = verse;
    }

    @Override
    public void onClick(View view) {
        // Return the selected bookmark to the calling view
        Bookmarks bookmarks = ((Bookmarks.AdapterCallback) this.adapter.callback).activity;
        Intent intent = new Intent();
        // The extra keys come from string resources, so the receiving activity must read them with
        // the same resource strings.
        intent.putExtra(bookmarks.getString(R.string.book), verse.book);
        intent.putExtra(bookmarks.getString(R.string.chapter), verse.chapter);
        intent.putExtra(bookmarks.getString(R.string.verse_id), verse.id);
        intent.putExtra(bookmarks.getString(R.string.generation), verse.generation);
        bookmarks.setResult(Activity.RESULT_OK, intent);
        bookmarks.finish();
    }

}
