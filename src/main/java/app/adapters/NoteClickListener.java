/*
 * Opens the note dialog for a tapped note. It reaches the NotesList activity through the adapter's
 * listener, then shows a NoteDialogFragment with the note's verse id and a source string that
 * identifies the notes list.
 */
package app.adapters;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import app.data.model.Note;
import app.note.dialog.NoteDialogFragment;
import com.sybera.nivbible.R;
import com.sybera.nivbible.activities.NotesList;

public class NoteClickListener implements View.OnClickListener {

    public final NoteAdapter owner;
    public final Note note;

    public NoteClickListener(NoteAdapter owner, Note note) {
        this.owner = owner;
        this.note = note;
    }

    @Override
    public void onClick(View view) {
        NoteAdapter.NoteListener listener = owner.listener;
        // The adapter's listener must be a NotesList.AdapterCallback, or this cast throws
        // ClassCastException.
        NotesList notesList = ((NotesList.AdapterCallback) listener).activity;
        int verseId = note.verseId;
        String source = notesList.getString(R.string.source_notelist);
        FragmentManager fragmentManager = notesList.getSupportFragmentManager();

        // Open the note dialog for the selected verse
        NoteDialogFragment dialog = new NoteDialogFragment();
        Bundle args = new Bundle();
        args.putInt("verseid", verseId);
        args.putString("source", source);
        dialog.setArguments(args);
        // The dialog is shown under the tag note through the activity's support fragment manager.
        dialog.show(fragmentManager, "note");
    }
}
