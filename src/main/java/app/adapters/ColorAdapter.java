/*
 * Shows a RecyclerView of color buttons, one per ColorItem, each labelled with the item's name and
 * filled with its hex color. A tap on the button goes to ColorClickListener, which works through
 * the callback given at construction. A tap elsewhere on the row goes to ColorNoopListener and
 * does nothing.
 */
package app.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.data.db.BibleDatabaseHelper;
import app.items.ColorItem;
import com.sybera.nivbible.R;

import java.io.IOException;
import java.util.List;

public class ColorAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<ColorItem> colors;
    /**
     * This is passed to each ColorClickListener, which casts it to HighlightsCallback, so the
     * object supplied must implement that type.
     */
    public ColorCallback callback;

    /**
     * ColorAdapter
     *
     * @param context The application's context
     */
    public ColorAdapter(Context context, List<ColorItem> colors, ColorCallback callback) {
        this.context = context;
        this.colors = colors;
        this.callback = callback;

        // Open the database
        try {
            new BibleDatabaseHelper(this.context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflate layout for this color
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // The row is inflated against the RecyclerView to get correct layout params but is not
        // attached, since RecyclerView attaches rows itself.
        View view = inflater.inflate(R.layout.list_item_color,
                viewGroup,
                false);

        // Create a view holder for the inflated view and return the holder
        ColorViewHolder holder = new ColorViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ColorAdapter.ColorViewHolder holder = (ColorAdapter.ColorViewHolder) viewHolder;

        // Get color for this position
        ColorItem color = this.colors.get(position);

        holder.button.setText(color.name);
        // Color.parseColor throws IllegalArgumentException when hex is not a form it accepts, such
        // as #RRGGBB or #AARRGGBB.
        holder.button.setBackgroundColor(Color.parseColor(color.hex));

        holder.button.setOnClickListener(new ColorClickListener(this, color));
        // The row container gets an empty listener, so only the button reacts to taps.
        holder.itemView.setOnClickListener(new ColorNoopListener(this));
    }

    // holder class to contain a item
    public class ColorViewHolder extends RecyclerView.ViewHolder {
        public Button button;

        public ColorViewHolder(View itemView) {
            super(itemView);
            this.button = (Button) itemView
                    .findViewById(R.id.btnColor);
        }
    }

    /**
     * Callback contract for the ColorAdapter class.
     */
    public interface ColorCallback {
    }

}
