/*
 * Shows a dialog for reading, writing or editing the note attached to one verse. onCreate reads
 * the title and source arguments, opens the database helper and picks the change listener: the
 * hosting activity when source matches the note-list string, otherwise the target fragment.
 * onViewCreated loads the verse's notes and shows the first one read-only, or an empty editable
 * field when there is none. It also wires the buttons to separate listener classes that read this
 * fragment's public fields. Button visibility changes only in updateButtons, driven by whether the
 * text field is enabled.
 */
package app.note.dialog;

import android.app.Dialog;
import android.graphics.Point;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.data.db.BibleDatabaseHelper;
import app.data.model.Note;

import com.sybera.nivbible.R;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class NoteDialogFragment extends DialogFragment
{
	/**
	 * Called by the save listener after writing, so the host can reload whatever notes it shows.
	 */
	public static interface NoteChangeListener
	{
		public void refreshNotes();
	}

	public TextView titleView;
	public Button deleteButton;
	public Button cancelButton;
	public Button editButton;
	public Button saveButton;
	public EditText noteText;

	public BibleDatabaseHelper database;
	public SimpleDateFormat dateFormat;
	/**
	 * Only the first element is ever shown or edited.
	 */
	public List<Note> notes;
	public String title = "";
	/**
	 * A value of 0 means no verse was given, since a 0 argument is ignored.
	 */
	public int verseId = 0;
	public String source = "";
	public NoteChangeListener listener;

	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		this.titleView = (TextView) view.findViewById(R.id.lblTitle);
		this.deleteButton = (Button) view.findViewById(R.id.lblDelete);
		this.cancelButton = (Button) view.findViewById(R.id.lblCancel);
		this.editButton = (Button) view.findViewById(R.id.lblEdit);
		this.saveButton = (Button) view.findViewById(R.id.lblSave);

		this.noteText = (EditText) view.findViewById(R.id.txtNotes);

		this.titleView.setText(this.title);

		this.deleteButton.setOnClickListener(new NoteDeleteClickListener(this));
		this.cancelButton.setOnClickListener(new DismissClickListener(this));
		this.editButton.setOnClickListener(new UpdateNoteClickListener(this));
		this.saveButton.setOnClickListener(new NoteSaveClickListener(this));

		if (this.getArguments() != null && this.getArguments().getInt("verseid", 0) != 0)
			this.verseId = this.getArguments().getInt("verseid");

		this.notes = new ArrayList<Note>();// Empty list
		// Relies on onCreate having already created database.
		this.notes = this.database.getNotesForVerse(this.verseId);

		final int updateOrSave;
		// An existing note switches to view mode: its own title replaces the argument title, and
		// the field stays disabled.
		if (notes.size() > 0)
		{
			updateOrSave = R.string.update;

			final Note note = notes.get(0);

			final SpannableString noteString = new SpannableString(note.title);
			// The span covers the whole string, so the full title is underlined.
			noteString.setSpan(new UnderlineSpan(), 0, noteString.length(), 0);

			titleView.setText(noteString);
			noteText.setText(note.content);
			noteText.setEnabled(false);
		}
		else
		{
			updateOrSave = R.string.save;

			final SpannableString titleString = new SpannableString(title);
			titleString.setSpan(new UnderlineSpan(), 0, titleString.length(), 0);

			noteText.setText("");
			titleView.setText(titleString);
			noteText.setText("");
			noteText.setEnabled(true);
		}

		// The label doubles as a mode flag: NoteSaveClickListener inserts when it equals the save
		// string and updates the first note otherwise.
		saveButton.setText(getString(updateOrSave));

		updateButtons();
	}

	/**
	 * An enabled field means composing, so only Save shows and its label is reset to the save
	 * string; a disabled field means viewing, so Delete and Edit show and Save is hidden.
	 */
	public void updateButtons()
	{
		if (noteText.isEnabled())
		{
			deleteButton.setVisibility(View.GONE);
			editButton.setVisibility(View.GONE);
			saveButton.setVisibility(View.VISIBLE);

			saveButton.setText(getString(R.string.save));
		}
		else
		{
			deleteButton.setVisibility(View.VISIBLE);
			editButton.setVisibility(View.VISIBLE);

			saveButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Day, abbreviated month, four-digit year, then 12-hour time with an AM/PM marker; insert
		// and update both stamp notes with this format.
		this.dateFormat = new SimpleDateFormat("dd-MMM-yyyy hh:mm a");// For update/insert

		try
		{
			this.database = new BibleDatabaseHelper(this.getContext());
		}
		catch (final IOException e)
		{
			e.printStackTrace();
		}

		if (this.getArguments() != null)
		{
			if (this.getArguments().getString("title") != null)
				this.title = this.getArguments().getString("title");

			if (this.getArguments().getString("source") != null)
				this.source = this.getArguments().getString("source");
		}

		// The comparison ignores case, and the chosen object must implement NoteChangeListener or
		// the cast fails.
		this.listener = (NoteChangeListener) (this.source.equalsIgnoreCase(this.getString(R.string.source_notelist)) ? this.getActivity() : this.getTargetFragment());
	}

	@Override
	public Dialog onCreateDialog(final Bundle savedInstanceState)
	{
		final Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.setTitle(this.getString(R.string.note));
		// Android requires window features to be requested before content is added, which is why
		// this happens here, before the layout is attached.
		dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		return dialog;
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		// attachToRoot is false because DialogFragment attaches the returned view itself.
		final View view = inflater.inflate(R.layout.fragment_note, container, false);
		return view;
	}

	@Override
	public void onResume()
	{
		final Window window = this.getDialog().getWindow();

		Point size = new Point();
		window.getWindowManager().getDefaultDisplay().getSize(size);
		// Width is 95% of the display, e.g. 1080 px gives 1026 px; height follows the content.
		window.setLayout((int) (size.x * 0.95), WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.CENTER);

		super.onResume();
	}
}
