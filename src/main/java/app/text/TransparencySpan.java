package app.text;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Draws the text it covers at the given opacity, from 0 (invisible) to 1 (unchanged).
 */
public class TransparencySpan extends CharacterStyle implements UpdateAppearance {
    public final double opacity;

    public TransparencySpan(double opacity) {
        this.opacity = opacity;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setAlpha((int) (paint.getAlpha() * opacity));
    }
}
