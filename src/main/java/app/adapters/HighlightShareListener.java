/*
 * Returns the tapped highlighted verse to whoever started HighlightsList. Book, chapter, verse id
 * and generation go into a result Intent set with RESULT_OK, and the activity then finishes.
 */
package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.data.model.Verse;
import com.sybera.nivbible.R;
import com.sybera.nivbible.activities.HighlightsList;

public class HighlightShareListener implements View.OnClickListener {

    public final HighlightAdapter adapter;
    public final Verse verse;

    public HighlightShareListener(HighlightAdapter adapter, Verse verse) {
        this.adapter = adapter;
        this.verse = verse;
    }

    @Override
    public void onClick(View view) {
        // Return the selected highlight to the calling view
        HighlightsList highlightsList = ((HighlightsList.AdapterCallback) this.adapter.callback).activity;
        Intent intent = new Intent();
        // The keys are resolved from string resources, so the receiver must read the extras with
        // the same resources.
        intent.putExtra(highlightsList.getString(R.string.book), verse.book);
        intent.putExtra(highlightsList.getString(R.string.chapter), verse.chapter);
        intent.putExtra(highlightsList.getString(R.string.verse_id), verse.id);
        intent.putExtra(highlightsList.getString(R.string.generation), verse.generation);
        // The result is set before finish so the caller receives it when this activity closes.
        highlightsList.setResult(Activity.RESULT_OK, intent);
        highlightsList.finish();
    }

}
