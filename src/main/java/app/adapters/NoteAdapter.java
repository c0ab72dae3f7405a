/*
 * Binds a list of notes into RecyclerView rows built from list_item_note. Each row shows the
 * note's title, timestamp and content, and its image gets a click listener built from this adapter
 * and that note. The list is held by reference, so the item count and the bound rows follow
 * whatever the list holds when RecyclerView asks for them.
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
import app.data.model.Note;

import com.sybera.nivbible.R;

import java.io.IOException;
import java.util.List;

public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NoteViewHolder> {
    public Context context;
    public List<Note> notes;
    public NoteListener listener;

    @Override
    public void onBindViewHolder(NoteAdapter.NoteViewHolder viewHolder, int i) {
        Note note = this.notes.get(i);
        viewHolder.titleView.setText(note.title);
        viewHolder.dateView.setText(note.timestamp);
        viewHolder.noteTextView.setText(note.content);
        // A new listener is made on every bind, so a recycled row's image always refers to the
        // note it now shows.
        viewHolder.imageView.setOnClickListener(new NoteClickListener(this, note));
    }

    @Override
    public NoteAdapter.NoteViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new NoteViewHolder(LayoutInflater.from(this.context).inflate(R.layout.list_item_note, viewGroup, false));
    }

    public NoteAdapter(Context context, List<Note> notes, NoteListener noteListener) {
        this.context = context;
        this.notes = notes;
        this.listener = noteListener;
        // An IOException from the helper is printed and construction still completes.
        try {
            // The helper is only created here; the instance is not kept.
            new BibleDatabaseHelper(this.context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.notes.size();
    }

    /**
     * Looks up the four row views once per inflated layout so each bind only sets their contents.
     */
    public class NoteViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;
        public ImageView imageView;
        public TextView noteTextView;
        public TextView titleView;

        public NoteViewHolder(View view) {
            super(view);
            this.dateView = (TextView) view.findViewById(R.id.lblDate);
            this.titleView = (TextView) view.findViewById(R.id.lblVerseTitle);
            this.noteTextView = (TextView) view.findViewById(R.id.lblnote);
            this.imageView = (ImageView) view.findViewById(R.id.imageView);
        }
    }

    /**
     * Declares no methods.
     */
    public interface NoteListener {
    }
}
