/*
 * Switches the note dialog into editing: enables the note text, calls the dialog's updateButtons,
 * then relabels the save button as Update.
 */
package app.note.dialog;

import android.view.View;

import com.sybera.nivbible.R;

public class UpdateNoteClickListener implements View.OnClickListener {
    public final NoteDialogFragment dialog;

    public UpdateNoteClickListener(NoteDialogFragment dialfragment) {
        this.dialog = dialfragment;
    }

    @Override
    public void onClick(View view) {
        dialog.noteText.setEnabled(true);
        dialog.updateButtons();
        dialog.saveButton.setText(R.string.update);
    }
}
