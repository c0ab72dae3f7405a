/*
 * Renders NavItem rows, each with a title and an icon resource, using the view-holder pattern. A
 * row is inflated only when no recycled view is offered, and its two child views are found once
 * and kept in the row's tag.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.items.NavItem;
import com.sybera.nivbible.R;

import java.util.List;

public class NavAdapter extends ArrayAdapter<NavItem> {
    public Context context;
    public List<NavItem> items;
    /**
     * This field is overwritten on every getView call, so it points only at the holder of the row
     * last bound.
     */
    public NavViewHolder holder = null;

    public NavAdapter(Context context, int resourceId,
                      List<NavItem> items) {
        super(context, resourceId, items);
        this.items = items;
        this.context = context;
    }

    /*view holder class*/
    public class NavViewHolder {
        public TextView text;
        public ImageView icon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NavItem rowItem = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.nav_list_item, null);
            holder = new NavViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.nav_item_text);
            holder.icon = (ImageView) convertView.findViewById(R.id.nav_item_image);
            convertView.setTag(holder);
        } else
            holder = (NavViewHolder) convertView.getTag();

        holder.text.setText(rowItem.title);
        // iconResId is a drawable resource id set directly on the ImageView.
        holder.icon.setImageResource(rowItem.iconResId);

        return convertView;
    }
}
