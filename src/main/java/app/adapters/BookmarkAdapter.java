package app.adapters;

import android.content.Context;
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

/**
 * RecyclerView adapter for bookmarked verses. It also owns the database helper that
 * BookmarkRemoveListener writes through.
 */
public class BookmarkAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<Verse> verses;
    public BibleDatabaseHelper database;
    public BookmarksCallback callback;

    /**
     * BookmarkAdapter
     *
     * @param context   The application's context
     * @param callback  View that instantiates the adapter
     */
    public BookmarkAdapter(Context context,
                           List<Verse> verses,
                           BookmarksCallback callback) {
        this.context = context;
        this.verses = verses;
        // Set up class level database
        try {
            this.database = new BibleDatabaseHelper(this.context);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return this.verses.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflate layout for this bookmark
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated against the parent with attachToRoot false, so the XML layout params apply and
        // RecyclerView attaches the view itself.
        View view = inflater.inflate(R.layout.list_item_bookmark,
                viewGroup,
                false);

        // Create a view holder for the inflated view and return the holder
        BookmarkViewHolder holder = new BookmarkViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BookmarkViewHolder holder = (BookmarkViewHolder) viewHolder;

        // Get verse for this position
        Verse verse = verses.get(position);

        // Set verse title
        String title = verse.book + " " + verse.chapter + ":" + verse.verse;

        // Set verse text
        String text = verse.text;

        // Bind data to views
        holder.verseTitle.setText(title);
        holder.verseText.setText(text);

        // New listeners are made on every bind, so they refer to the verse and position of the
        // current bind, not of an earlier item in a recycled holder.
        holder.bookmarkIcon.setOnClickListener(new BookmarkRemoveListener(this,
                verse, position));

        holder.itemView.setOnClickListener(new BookPickListener(this, verse));
    }

    // holder class to contain a item
    public class BookmarkViewHolder extends RecyclerView.ViewHolder {
        public JustifiedTextView verseText;
        public TextView verseTitle;
        public ImageView bookmarkIcon;

        public BookmarkViewHolder(View itemView) {
            super(itemView);
            this.verseText = (JustifiedTextView) itemView
                    .findViewById(R.id.lblVersetext);
            this.verseTitle = (TextView) itemView
                    .findViewById(R.id.lblVerseTitle);
            this.bookmarkIcon = (ImageView) itemView
                    .findViewById(R.id.imageBookmark);
        }
    }

    /**
     * Callback contract for the BookmarkAdapter class.
     */
    public interface BookmarksCallback {
    }
}
