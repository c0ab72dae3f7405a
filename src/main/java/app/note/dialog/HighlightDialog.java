/*
 * Dialog for choosing a verse highlight color from a SpectrumPalette. Each palette pick is stored
 * in selectedColor as a "#RRGGBB" string. Save passes that string to the listener's saveHighlight
 * and dismisses the dialog, while Default calls resetHighlight. The listener is the target
 * fragment, so the caller must set a target implementing HighlightListener before onCreate runs.
 */
package app.note.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.data.db.BibleDatabaseHelper;

import com.sybera.nivbible.R;
import com.thebluealliance.spectrum.SpectrumPalette;

import java.io.IOException;

public class HighlightDialog extends DialogFragment implements SpectrumPalette.OnColorSelectedListener {

    public interface HighlightListener {
        void saveHighlight(String color);
        void resetHighlight();
    }

    public SpectrumPalette palette ;
    /**
     * Stays empty until a color is picked, so Save without a pick passes an empty string.
     */
    public String selectedColor = "" ;
    public HighlightListener listener;
    public Button defaultButton;
    public Button saveButton;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        palette = (SpectrumPalette) view.findViewById(R.id.palette);
        palette.setOnColorSelectedListener(this);

        defaultButton = (Button)view.findViewById(R.id.btnDefault);
        saveButton = (Button)view.findViewById(R.id.btnSave);

        defaultButton.setOnClickListener(new DefaultHighlightClickListener(this));
        saveButton.setOnClickListener(new SaveHighlightClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opening the helper copies the bundled database if it is missing
        try {
            // The instance is not kept. Creating it copies niv.db from the assets if the file is
            // missing.
            new BibleDatabaseHelper(getContext());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The target fragment must implement HighlightListener, or this cast throws. With no
        // target set, listener is null and both buttons fail when clicked.
        listener = (HighlightListener) getTargetFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_highlight, container, false);
    }

    @Override
    public void onColorSelected(@ColorInt int color) {
        // Alpha is dropped and six hex digits are kept. For example, 0xFF336699 becomes "#336699",
        // and 0xFF0000FF is zero-padded to "#0000FF".
        selectedColor = String.format("#%06X", (0xFFFFFF & color));
    }
}
