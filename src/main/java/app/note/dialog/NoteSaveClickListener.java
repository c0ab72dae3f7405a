/*
 * Handles the dialog's Save/Update button by writing the note text to the notes table, then
 * refreshing the listener and closing the dialog. It reads all state from the fragment's public
 * fields, so onCreate and onViewCreated must already have run. The button label picks the branch.
 */
package app.note.dialog;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.data.model.Note;

import com.sybera.nivbible.R;

import java.util.Date;

public class NoteSaveClickListener implements View.OnClickListener
{
	public final NoteDialogFragment fragment;

	public NoteSaveClickListener(final NoteDialogFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v)
	{
		// A label matching the save string, ignoring case, adds a new row; any other label
		// rewrites the first loaded note.
		if (fragment.saveButton.getText().toString().equalsIgnoreCase(fragment.getString(R.string.save)))
		{
			// Trimming means a note of only spaces is stored as an empty string.
			final String strNote = fragment.noteText.getText().toString().trim();
			final int verseId = fragment.verseId;
			final String title = fragment.title;
			final String timestamp = fragment.dateFormat.format(new Date());

			final SQLiteDatabase database = fragment.database.getWritableDatabase();
			final ContentValues insertValues = new ContentValues();
			insertValues.put("verseid", verseId);
			insertValues.put("title", title);
			insertValues.put("note_date", timestamp);
			insertValues.put("note", strNote);
			database.insert("notes", null, insertValues);

			Toast.makeText(fragment.getActivity(), "Note Added!", Toast.LENGTH_SHORT).show();

			fragment.listener.refreshNotes();
			fragment.dismiss();
		}
		else // editing
		{
			final String strNote = fragment.noteText.getText().toString().trim();
			final Note note = fragment.notes.get(0);
			final int id  = note.noteId;
			// The in-memory note is updated too, so it matches the row after the update.
			note.content = strNote;
			note.timestamp = fragment.dateFormat.format(new Date());

			final SQLiteDatabase database = fragment.database.getReadableDatabase();
			// The note text and its new date are bound as arguments so quotes cannot break the statement
			database.execSQL("UPDATE notes SET note = ?, note_date = ? WHERE noteid = '" + id + "'", new Object[] { strNote, note.timestamp });

			Toast.makeText(fragment.getActivity(), "Note Updated", Toast.LENGTH_SHORT).show();

			fragment.listener.refreshNotes();
			fragment.dismiss();
		}
	}
}
