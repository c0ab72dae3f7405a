/*
 * Shows highlighted verses in a RecyclerView, painting each verse's text with its stored color as
 * a background span. Each bind attaches two listeners: a HighlightClearListener, which uses this
 * adapter's database helper and list to remove the highlight and the row, and a
 * HighlightShareListener, which returns the tapped verse to the calling activity. Both listeners
 * cast the callback given at construction to reach the HighlightsList activity.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.data.db.BibleDatabaseHelper;
import app.data.model.Verse;
import com.sybera.nivbible.R;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

import java.io.IOException;
import java.util.List;

public class HighlightAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<Verse> verses;
    /**
     * This must be a HighlightsList.AdapterCallback, since both row listeners cast it to that
     * type.
     */
    public HighlightCallback callback;
    /**
     * HighlightClearListener uses this to write the cleared color. If the helper's constructor
     * throws IOException, the trace is printed and this stays null.
     */
    public BibleDatabaseHelper database;

    /**
     * HighlightAdapter
     *
     * @param context  The application's context
     * @param callback View that instantiates the adapter
     */
    public HighlightAdapter(Context context,
                            List<Verse> verses,
                            HighlightCallback callback) {
        this.context = context;
        this.verses = verses;
        this.callback = callback;
        // Set up class level database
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

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflate layout for this highlight
        LayoutInflater inflater = LayoutInflater.from(context);
        // The row is inflated against the parent for layout params but not attached, because
        // RecyclerView attaches it.
        View view = inflater.inflate(R.layout.list_item_highlight,
                viewGroup,
                false);

        // Create a view holder for the inflated view and return the holder
        HighlightViewHolder holder = new HighlightViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        HighlightViewHolder holder = (HighlightViewHolder) viewHolder;

        // Get verse for this position
        Verse verse = verses.get(position);

        // Set verse title
        String title = verse.book + " " + verse.chapter + ":" + verse.verse;

        // Highlighted or not
        String color = verse.color;

        Log.d("COLA", " Sweeeyo------ "+color);
        // Set verse text
        String text = verse.text;

        // Bind data to views
        holder.verseTitle.setText(title);

        // An empty color string marks a verse with no highlight, which is shown as plain text. Any
        // other value must be accepted by Color.parseColor, or it throws IllegalArgumentException.
        if (!color.equalsIgnoreCase("")) {
            SpannableString spannableString = new SpannableString(
                    text);
            BackgroundColorSpan backgroundColorSpan = new BackgroundColorSpan(
                    Color.parseColor(color));
            // One span covers the whole text, from 0 to its length, with no flags; e.g. a
            // 40-character verse gets a single span over characters 0 to 40.
            spannableString.setSpan(backgroundColorSpan, 0,
                    text.length(), 0);
            holder.verseText.setText(spannableString);
        } else {
            holder.verseText.setText(text);
        }

        // The position is captured at bind time; the clear listener's full refresh after removal
        // rebinds rows with their current positions.
        holder.deleteIcon.setOnClickListener(new HighlightClearListener(this,
                verse, position));

        holder.itemView.setOnClickListener(new HighlightShareListener(this, verse));
    }

    // holder class to contain a item
    public class HighlightViewHolder extends RecyclerView.ViewHolder {
        public JustifiedTextView verseText;
        public TextView verseTitle;
        public ImageView deleteIcon;

        public HighlightViewHolder(View itemView) {
            super(itemView);
            this.verseText = (JustifiedTextView) itemView
                    .findViewById(R.id.lblVersetext);
            this.verseTitle = (TextView) itemView
                    .findViewById(R.id.lblVerseTitle);
            this.deleteIcon = (ImageView) itemView
                    .findViewById(R.id.imageDelete);
        }
    }

    /**
     * Callback contract for the HighlightAdapter class.
     */
    public interface HighlightCallback {
    }
}
