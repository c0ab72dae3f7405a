/*
 * Applies a color filter to the highlights screen when a color button is tapped. The entry whose
 * name matches the all string, ignoring case, passes an empty filter, and any other entry passes
 * its hex value. The adapter's callback must be a HighlightsCallback.
 */
package app.adapters;

import android.view.View;

import app.items.ColorItem;
import app.ui.HighlightsCallback;
import com.sybera.nivbible.R;

public class ColorClickListener implements View.OnClickListener {

    public final ColorAdapter adapter;
    public final ColorItem color;

    public ColorClickListener(ColorAdapter adapter, ColorItem color) {
        this.adapter = adapter;
        this.color = color;
    }

    @Override
    public void onClick(View view) {
        HighlightsCallback callback = (HighlightsCallback) this.adapter.callback;
        String hex = color.hex;
        // The "all" entry clears the color filter
        boolean showAll = color.name.equalsIgnoreCase(callback.activity.getString(R.string.all));
        callback.activity.filterHighlights(showAll ? "" : hex);
    }

}
