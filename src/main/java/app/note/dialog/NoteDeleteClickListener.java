/*
 * Deletes the note held first in the dialog's notes list by its noteid. It then has the listener
 * refresh the notes, shows a toast and closes the dialog.
 */
package app.note.dialog;

import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

public class NoteDeleteClickListener implements View.OnClickListener {
    public final NoteDialogFragment dialog ;
    public NoteDeleteClickListener(NoteDialogFragment dialog){
        this.dialog = dialog ;
    }

    @Override
    public void onClick(View view) {
        SQLiteDatabase db = dialog.database.getWritableDatabase();
        // notes must hold at least one note; an empty list throws IndexOutOfBoundsException before
        // any row is deleted.
        db.delete("notes", "noteid=" + dialog.notes.get(0).noteId, null);

        dialog.listener.refreshNotes();
        Toast.makeText(dialog.getActivity(), "Note Deleted!", Toast.LENGTH_SHORT).show();
        dialog.dismiss();
    }
}
