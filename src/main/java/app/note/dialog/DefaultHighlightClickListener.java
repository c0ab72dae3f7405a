/*
 * Clears the verse highlight through the dialog's listener; unlike Save, it leaves the dialog
 * open.
 */
package app.note.dialog;

import android.view.View;

public class DefaultHighlightClickListener implements View.OnClickListener{
    public final HighlightDialog dialog ;

    public DefaultHighlightClickListener(HighlightDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.listener.resetHighlight();
    }
}
