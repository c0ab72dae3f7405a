/*
 * Renders ContactItem rows, each with a title and an icon resource, using the view-holder pattern.
 * A new row is inflated only when the list offers no recycled view, and its child views are looked
 * up once and stored in the row's tag.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.items.ContactItem;
import com.sybera.nivbible.R;

import java.util.List;

public class ContactAdapter extends ArrayAdapter<ContactItem> {
    public Context context;
    public List<ContactItem> items;
    /**
     * This field is shared across getView calls and overwritten each time, so it refers only to
     * the holder of the row currently being bound.
     */
    public ContactViewHolder holder = null;

    public ContactAdapter(Context context, int resourceId,
                          List<ContactItem> items) {
        super(context, resourceId, items);
        this.items = items;
        this.context = context;
    }

    /*view holder class*/
    public class ContactViewHolder {
        public ImageView icon;
        public TextView text;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ContactItem rowItem = getItem(position);

        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.contact_list_item, null);
            holder = new ContactViewHolder();
            holder.text = (TextView) convertView.findViewById(R.id.contact_item_text);
            holder.icon = (ImageView) convertView.findViewById(R.id.contact_item_image);
            convertView.setTag(holder);
        } else
            holder = (ContactViewHolder) convertView.getTag();

        holder.text.setText(rowItem.title);
        // iconResId is a drawable resource id that the ImageView loads itself.
        holder.icon.setImageResource(rowItem.iconResId);

        return convertView;
    }
}
