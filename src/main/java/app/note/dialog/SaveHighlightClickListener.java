/*
 * Hands the dialog's current selectedColor to the listener's saveHighlight, then closes the
 * dialog.
 */
package app.note.dialog;

import android.view.View;

public class SaveHighlightClickListener implements View.OnClickListener{
    public final HighlightDialog dialog ;

    public SaveHighlightClickListener(HighlightDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.listener.saveHighlight(dialog.selectedColor);
        dialog.dismiss();
    }
}
