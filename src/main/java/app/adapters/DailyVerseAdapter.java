/*
 * Shows a RecyclerView of daily verses, each row with a heading from DailyVerse.title, a
 * reference, and the verse text taken from its inner Verse. Every bind attaches a
 * CopyVerseListener and a ShareVerseListener that hold this adapter and that Verse. Both listeners
 * use the adapter's context: for the clipboard, the package name and the share chooser.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.db.BibleDatabaseHelper;
import app.items.DailyVerse;
import com.sybera.nivbible.R;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.io.IOException;
import java.util.List;

public class DailyVerseAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * This list is held by reference. Each DailyVerse wraps a Verse in its verse field, which must
     * be non-null for binding to work.
     */
    public List<DailyVerse> verses;

    /**
     * DailyVerseAdapter
     *
     * @param context The application's context
     */
    public DailyVerseAdapter(Context context,
                             List<DailyVerse> verses) {
        this.context = context;
        this.verses = verses;
        // Open the database
        try {
            new BibleDatabaseHelper(
                    this.context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.verses.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflate layout for this daily verse
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // The row is inflated against the parent for layout params without being attached, since
        // RecyclerView adds the view itself.
        View view = inflater.inflate(R.layout.list_item_daily_verse,
                viewGroup,
                false);

        // Create a view holder for the inflated view and return the holder
        DailyVerseViewHolder holder = new DailyVerseViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        DailyVerseViewHolder holder = (DailyVerseViewHolder) viewHolder;

        // Get verse for this position
        DailyVerse verse = this.verses.get(position);

        // Set verse title
        String title = verse.verse.book + " " + verse.verse.chapter + ":" + verse.verse.verse;

        // Bind data to views
        holder.verseTitle.setText(title);
        holder.dailyTitle.setText(verse.title);
        holder.verseText.setText(verse.verse.text);

        // The listeners are recreated on every bind, so a recycled holder always acts on the verse
        // it currently shows.
        holder.shareButton.setOnClickListener(new ShareVerseListener(this,
                verse.verse));

        holder.copyButton.setOnClickListener(new CopyVerseListener(this,
                verse.verse));
    }

    // holder class to contain a item
    public class DailyVerseViewHolder extends RecyclerView.ViewHolder {
        public JustifiedTextView verseText;
        public TextView verseTitle, dailyTitle;
        public ImageView copyButton, shareButton;

        /**
         * Each child view is looked up once, so binding only sets text and listeners. These ids
         * must exist in list_item_daily_verse.
         */
        public DailyVerseViewHolder(View itemView) {
            super(itemView);
            this.verseText = (JustifiedTextView) itemView
                    .findViewById(R.id.lblVersetext);
            this.dailyTitle = (TextView) itemView
                    .findViewById(R.id.lblDailyVerseTitle);
            this.verseTitle = (TextView) itemView
                    .findViewById(R.id.lblVerseTitle);
            this.copyButton = (ImageView) itemView
                    .findViewById(R.id.imgCopy);
            this.shareButton = (ImageView) itemView
                    .findViewById(R.id.imgShare);
        }
    }
}
