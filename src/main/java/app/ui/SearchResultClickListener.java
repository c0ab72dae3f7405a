/*
 * Returns the tapped search result to the calling activity. It reads the verse at the tapped
 * position, puts its book, chapter, id and generation into a result intent, sets RESULT_OK and
 * finishes.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.data.model.Verse;

import com.sybera.nivbible.R;
import com.sybera.nivbible.activities.SearchActivity;

public class SearchResultClickListener implements AdapterView.OnItemClickListener {

    public final SearchActivity activity;
    public SearchResultClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Verse v = this.activity.results.get(position);
        Intent data = new Intent();
        // The extra keys come from string resources, so the receiving activity must read them back
        // with the same resource strings.
        data.putExtra(this.activity.getString(R.string.book), v.book);
        data.putExtra(this.activity.getString(R.string.chapter), v.chapter);
        data.putExtra(this.activity.getString(R.string.verse_id), v.id);
        data.putExtra(this.activity.getString(R.string.generation), v.generation);
        this.activity.setResult(Activity.RESULT_OK, data);
        this.activity.finish();
    }
}
