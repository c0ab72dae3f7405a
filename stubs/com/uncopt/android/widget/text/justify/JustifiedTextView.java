// Stand-in for com.uncopt's JustifiedTextView: a plain TextView; justified drawing is not rebuilt.
package com.uncopt.android.widget.text.justify;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class JustifiedTextView extends TextView {
    public JustifiedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
