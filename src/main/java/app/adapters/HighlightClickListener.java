/*
 * Toggles a verse's selection when its text is tapped. An unselected verse is redrawn with an
 * accent background over its whole text and marked 1. A selected verse is redrawn plain in the
 * theme's primary text colour, marked 0, and given its saved highlight again through the adapter.
 * In both cases the adapter's full verse list is then passed to onVersesChanged, so the adapter's
 * listener must be a ChapterListener or the cast throws.
 */
package app.adapters;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.BackgroundColorSpan;
import android.util.TypedValue;
import android.view.View;

import app.data.model.Verse;
import app.note.dialog.VersesFragment.ChapterListener;

import com.sybera.nivbible.R;

public class HighlightClickListener implements View.OnClickListener {
    public final VerseAdapter adapter;
    public final VerseAdapter.VerseViewHolder holder;
    public final Verse verse;

    public HighlightClickListener(VerseAdapter adapter, Verse verse, VerseAdapter.VerseViewHolder holder) {
        this.adapter = adapter;
        this.verse = verse;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        SpannableStringBuilder buildVerseText = this.adapter.buildVerseText(this.verse);
        // selected works as a two-state flag: only 0 counts as unselected, and any other value
        // takes the deselect branch.
        if (this.verse.selected == 0) {
            SpannableString spannableString = new SpannableString(buildVerseText);
            spannableString.setSpan(new BackgroundColorSpan(this.adapter.context.getResources().getColor(R.color.colorAccentValue2)), 0, buildVerseText.length(), 0);
            this.holder.verseText.setText(spannableString);
            this.verse.selected = 1;
        } else {
            this.holder.verseText.setText(buildVerseText);
            TypedValue typedValue = new TypedValue();
            if (this.adapter.context.getTheme().resolveAttribute(R.attr.primaryTextColor, typedValue, true)) {
                this.holder.verseText.setTextColor(typedValue.data);
            }
            this.verse.selected = 0;
            // applyHighlight replaces the text set above, but the text colour set just before
            // stays.
            this.adapter.applyHighlight(this.verse, this.holder);
        }
        ((ChapterListener) this.adapter.listener).onVersesChanged(this.adapter.verses);
    }
}
