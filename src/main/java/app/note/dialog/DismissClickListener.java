/*
 * Click handler that only dismisses the given note dialog, with no saving or deleting.
 */
package app.note.dialog;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final NoteDialogFragment dialog;

    public DismissClickListener(NoteDialogFragment dlgFragment) {
        this.dialog = dlgFragment;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
