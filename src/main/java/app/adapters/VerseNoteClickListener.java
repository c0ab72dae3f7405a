/*
 * Opens a NoteDialogFragment for the tapped verse. The verse id goes into the dialog's arguments
 * under "verseid". The fragment held by the adapter's listener, which must be a ChapterListener,
 * becomes the dialog's target with request code 300 and provides the fragment manager used to show
 * the dialog under the tag "note".
 */
package app.adapters;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.data.model.Verse;
import app.note.dialog.VersesFragment.ChapterListener;
import app.note.dialog.NoteDialogFragment;

public class VerseNoteClickListener implements View.OnClickListener {
    public final VerseAdapter adapter;
    public final Verse verse;

    public VerseNoteClickListener(VerseAdapter adapter, Verse verse) {
        this.adapter = adapter;
        this.verse = verse;
    }

    @Override
    public void onClick(View view) {
        Fragment fragment = ((ChapterListener) this.adapter.listener).fragment;
        FragmentManager supportFragmentManager = fragment.getFragmentManager();
        NoteDialogFragment noteDialogFragment = new NoteDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("verseid", this.verse.id);
        noteDialogFragment.setArguments(bundle);
        noteDialogFragment.setTargetFragment(fragment, 300);
        noteDialogFragment.show(supportFragmentManager, "note");
    }
}
