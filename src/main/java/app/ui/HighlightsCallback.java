/*
 * Holds the highlights list activity as a ColorAdapter.ColorCallback; its body only stores that
 * reference.
 */
package app.ui;

import app.adapters.ColorAdapter;

import com.sybera.nivbible.activities.HighlightsList;

public class HighlightsCallback implements ColorAdapter.ColorCallback{

    public final HighlightsList activity;

    public HighlightsCallback(HighlightsList list) {
        this.activity = list;
    }
}
