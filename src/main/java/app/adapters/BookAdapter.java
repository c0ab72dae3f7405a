/*
 * Supplies one list row per Verse for an AdapterView, showing only the Verse's book field. The
 * row's position doubles as its item id, and each row is built from list_item_book using the list
 * held by reference.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.data.model.Verse;
import com.sybera.nivbible.R;

import java.util.List;

public class BookAdapter extends BaseAdapter {

    public Context context;
    public List<Verse> books;

    public BookAdapter(Context context, List<Verse> books) {
        this.context = context;
        this.books = books;
    }

    @Override
    public int getCount() {
        // Counts straight from the shared list, so changes the caller makes to it show once the
        // AdapterView is told to refresh.
        return books.size();
    }

    @Override
    public Object getItem(int pos) {
        return books.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get book item for this position
        final Verse book = books.get(position);

        // Inflate layout for this book
        LayoutInflater inflater = LayoutInflater.from(context);
        convertView = inflater.inflate(R.layout.list_item_book, null);

        // Get the TextView and bind the book name to it
        TextView lblBook = (TextView) convertView.findViewById(R.id.lblBook);
        // setText receives the book name as a string. The lblBook TextView must exist in
        // list_item_book, or findViewById returns null here.
        lblBook.setText(book.book);

        // Return the view
        return convertView;
    }

}
