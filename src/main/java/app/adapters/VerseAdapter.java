/*
 * Renders a chapter's verses in a RecyclerView. Row text comes from buildVerseText, which puts the
 * verse number in front, styled smaller, italic, faded and in the accent colour. Binding then
 * applies the stored font size, the note and bookmark icons, a selection or saved-highlight
 * background, and the click listeners for selecting and adding notes. Selection and highlight
 * state live on the Verse objects of the shared list, and the whole list is reported through
 * onVersesChanged. The listener is cast to ChapterListener for that, so it must be one.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AppPreferences;
import app.data.db.BibleDatabaseHelper;
import app.data.model.Verse;
import app.note.dialog.VersesFragment.ChapterListener;
import app.text.TransparencySpan;

import com.sybera.nivbible.R;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.io.IOException;
import java.util.List;

public class VerseAdapter extends RecyclerView.Adapter<VerseAdapter.VerseViewHolder> {
    public Context context;
    public BibleDatabaseHelper database;
    public VerseListener listener;
    public List<Verse> verses;
    /**
     * Source of the font size read on every bind.
     */
    public AppPreferences txtPref;

    @Override
    public void onBindViewHolder(VerseViewHolder verseViewHolder, int i) {
        Verse verse = this.verses.get(i);
        SpannableStringBuilder buildVerseText = buildVerseText(verse);
        verseViewHolder.verseText.setText(buildVerseText);
        int fontSize = this.txtPref.getFontSize();
        // The stored font size is applied as raw pixels.
        verseViewHolder.verseText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        // database is null here if the helper threw in the constructor.
        verseViewHolder.noteIcon.setVisibility(this.database.getNotesForVerse(verse.id).size() > 0 ? View.VISIBLE : View.GONE);
        // The text is set several times during a bind; the branch below decides what finally
        // shows.
        applyHighlight(verse, verseViewHolder);
        SpannableStringBuilder buildVerseText2 = buildVerseText(verse);
        // Selected verses get the accent background; others show their saved highlight.
        if (verse.selected == 1) {
            SpannableString spannableString = new SpannableString(buildVerseText2);
            spannableString.setSpan(new BackgroundColorSpan(this.context.getResources().getColor(R.color.colorAccent)), 0, buildVerseText2.length(), 0);
            verseViewHolder.verseText.setText(spannableString);
        } else {
            verseViewHolder.verseText.setText(buildVerseText2);
            // If the theme lacks primaryTextColor, the view keeps whatever text colour it already
            // had.
            TypedValue typedValue = new TypedValue();
            if (this.context.getTheme().resolveAttribute(R.attr.primaryTextColor, typedValue, true)) {
                verseViewHolder.verseText.setTextColor(typedValue.data);
            }
            // Runs after the colour reset so an unselected verse shows its saved highlight, or
            // plain text if it has none.
            applyHighlight(verse, verseViewHolder);
        }
        ((ChapterListener) this.listener).onVersesChanged(this.verses);
        ((ChapterListener) this.listener).onVersesChanged(this.verses);
        // Only a bookmark value of exactly 1 shows the icon.
        verseViewHolder.bookmarkIcon.setVisibility(verse.bookmark == 1 ? View.VISIBLE : View.GONE);
        // Listeners are rebuilt on each bind so they hold the verse and holder now on this row.
        verseViewHolder.verseText.setOnClickListener(new HighlightClickListener(this, verse, verseViewHolder));
        verseViewHolder.noteIcon.setOnClickListener(new VerseNoteClickListener(this, verse));
    }

    @Override
    public VerseViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new VerseViewHolder(LayoutInflater.from(this.context).inflate(R.layout.list_item_layout, viewGroup, false));
    }

    // Verse number in the accent colour, faded, smaller and italic, followed by the verse text.
    public SpannableStringBuilder buildVerseText(Verse verse) {
        // Because str2 begins with valueOf, each indexOf below returns 0, so all four spans cover
        // exactly the number's digits. Example: verse 16 with text "For God so loved" gives "16
        // For God so loved", and each span covers [0, 2).
        String str2 = verse.verse + " " + verse.text;
        String valueOf = String.valueOf(verse.verse);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(str2);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(this.context.getResources().getColor(R.color.colorAccent));
        int indexOf = str2.indexOf(valueOf);
        int indexOf2 = str2.indexOf(valueOf);
        spannableStringBuilder.setSpan(foregroundColorSpan, indexOf, String.valueOf(valueOf).length() + indexOf2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TransparencySpan transparencySpan = new TransparencySpan(0.3d);
        int indexOf3 = str2.indexOf(valueOf);
        int indexOf4 = str2.indexOf(valueOf);
        spannableStringBuilder.setSpan(transparencySpan, indexOf3, String.valueOf(valueOf).length() + indexOf4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Draws the number at 80% of the surrounding text size.
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.8f);
        int indexOf5 = str2.indexOf(valueOf);
        int indexOf6 = str2.indexOf(valueOf);
        spannableStringBuilder.setSpan(relativeSizeSpan, indexOf5, String.valueOf(valueOf).length() + indexOf6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Text inserted at the edges of these spans does not take them on.
        StyleSpan styleSpan = new StyleSpan(Typeface.ITALIC);
        int indexOf7 = str2.indexOf(valueOf);
        int indexOf8 = str2.indexOf(valueOf);
        spannableStringBuilder.setSpan(styleSpan, indexOf7, String.valueOf(valueOf).length() + indexOf8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    /**
     * Sets the row text from buildVerseText, with a background in the verse's saved colour when it
     * has one, and then reports the list to the listener.
     */
    public void applyHighlight(Verse verse, VerseViewHolder verseViewHolder) {
        // color must be non-null. An empty value means no highlight; any other value goes
        // to Color.parseColor, which throws IllegalArgumentException on an unknown format.
        String str = verse.color;
        SpannableStringBuilder buildVerseText = buildVerseText(verse);
        if (!str.equalsIgnoreCase("")) {
            SpannableString spannableString = new SpannableString(buildVerseText);
            // The background covers the whole string, number included; for "16 For God so loved"
            // that is [0, 19).
            spannableString.setSpan(new BackgroundColorSpan(Color.parseColor(str)), 0, buildVerseText.length(), 0);
            verseViewHolder.verseText.setText(spannableString);
        } else {
            verseViewHolder.verseText.setText(buildVerseText);
        }
        ((ChapterListener) this.listener).onVersesChanged(this.verses);
    }

    public VerseAdapter(Context context, List<Verse> verses, VerseListener verseListener) {
        this.context = context;
        this.verses = verses;
        // One preferences object per adapter, read again on each bind.
        this.txtPref = new AppPreferences(context);
        this.listener = verseListener;
        try {
            this.database = new BibleDatabaseHelper(this.context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.verses.size();
    }

    /**
     * The text view in list_item_layout must be a JustifiedTextView, or the cast throws
     * ClassCastException.
     */
    public class VerseViewHolder extends RecyclerView.ViewHolder {
        public ImageView bookmarkIcon;
        public ImageView noteIcon;
        public JustifiedTextView verseText;

        public VerseViewHolder(View view) {
            super(view);
            this.verseText = (JustifiedTextView) view.findViewById(R.id.lblVersetext);
            this.bookmarkIcon = (ImageView) view.findViewById(R.id.imageBookmark);
            this.noteIcon = (ImageView) view.findViewById(R.id.imageNote);
        }
    }

    public interface VerseListener {
        /**
         * Receives the adapter's full verse list after a verse is bound, highlighted or toggled.
         */
        void onVersesChanged(List<Verse> verses);
    }
}
