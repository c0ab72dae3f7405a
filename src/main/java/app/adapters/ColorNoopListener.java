/*
 * Click listener whose onClick ignores the click; ColorAdapter sets it on each row container.
 */
package app.adapters;

import android.view.View;

public class ColorNoopListener implements View.OnClickListener {

    public ColorNoopListener(ColorAdapter colorAdapter) {

    }

    @Override
    public void onClick(View view) {

    }

}
