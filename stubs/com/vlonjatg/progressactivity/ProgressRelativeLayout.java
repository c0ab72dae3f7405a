// Stand-in for com.vlonjatg.progressactivity's ProgressRelativeLayout: shows its content, a loading indicator or an error view.
package com.vlonjatg.progressactivity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ProgressRelativeLayout extends RelativeLayout {
    private View loadingView;
    private LinearLayout errorView;
    private ImageView errorImage;
    private TextView errorTitle, errorDescription;
    private Button errorButton;

    /**
     * Ignores the library's state attributes in attrs; the real layout reads them to style its
     * loading and error views.
     */
    public ProgressRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showContent() {
        show(null);
    }

    public void showLoading() {
        if (loadingView == null) {
            loadingView = addCentered(new ProgressBar(getContext()));
        }
        show(loadingView);
    }

    /**
     * Builds plain widgets in code; the real layout inflates its own error layout.
     */
    public void showError(Drawable icon, String title, String description, String buttonText, View.OnClickListener listener) {
        if (errorView == null) {
            errorView = new LinearLayout(getContext());
            errorView.setOrientation(LinearLayout.VERTICAL);
            errorView.setGravity(Gravity.CENTER_HORIZONTAL);
            errorView.addView(errorImage = new ImageView(getContext()));
            errorView.addView(errorTitle = new TextView(getContext()));
            errorView.addView(errorDescription = new TextView(getContext()));
            errorView.addView(errorButton = new Button(getContext()));
            addCentered(errorView);
        }
        errorImage.setImageDrawable(icon);
        errorTitle.setText(title);
        errorDescription.setText(description);
        errorButton.setText(buttonText);
        errorButton.setOnClickListener(listener);
        show(errorView);
    }

    private View addCentered(View view) {
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(view, params);
        return view;
    }

    // Shows the given state view alone, or the children from the layout when it is null.
    private void show(View state) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean own = child == loadingView || child == errorView;
            child.setVisibility((own ? child == state : state == null) ? VISIBLE : GONE);
        }
    }
}
