package app.note.dialog;

import android.view.View;
import android.widget.AdapterView;

public class BookItemClickListener implements AdapterView.OnItemClickListener {
    public final BooksFragment fragment;

    public BookItemClickListener(BooksFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position,
                            long id) {
        // position indexes fragment.bookList, so the adapter must be built from that same list.
        final String item = fragment.bookList.get(position).book;
        // Save the book name to prefs, start at chapter 1 and let the activity navigate
        fragment.prefs.setBook(item);
        fragment.prefs.setChapter(1);

        // Prefs are committed before navigating so the chapter screen reads the newly chosen book.
        fragment.activity.navigateTo(1) ;
    }
}
