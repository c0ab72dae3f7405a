package app.adapters;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.data.model.Verse;
import app.note.dialog.VersesFragment.ChapterListener;
import app.note.dialog.NoteDialogFragment;

public class NoteClickListener2 implements View.OnClickListener {
    public final VerseAdapter adapter;
    public final Verse verse;

    public NoteClickListener2(VerseAdapter verseAdapter, Verse verse2) {
        this.adapter = verseAdapter;
        this.verse = verse2;
    }

    @Override
    public void onClick(View view) {
        int i = this.verse.id;
        // The adapter's listener must be a ChapterListener, otherwise this cast throws
        // ClassCastException.
        Fragment fragment = ((ChapterListener) this.adapter.listener).fragment;
        FragmentManager supportFragmentManager = fragment.getFragmentManager();
        NoteDialogFragment noteDialogFragment = new NoteDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("verseid", i);
        noteDialogFragment.setArguments(bundle);
        // Request code 300 lets the target fragment tell this dialog's result apart from others.
        noteDialogFragment.setTargetFragment(fragment, 300);
        noteDialogFragment.show(supportFragmentManager, "note");
    }
}
