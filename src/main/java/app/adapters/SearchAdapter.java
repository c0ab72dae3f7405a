/*
 * Supplies search results to an adapter-backed list. Each row shows a verse's "book chapter:verse"
 * reference and its text, with the first case-insensitive match of the query set in bold black.
 * Matching lowercases both strings with the US locale and then applies the found range to the
 * original text. An empty query shows the text without styling.
 */
package app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.data.model.Verse;

import com.sybera.nivbible.R;

import java.util.List;
import java.util.Locale;

public class SearchAdapter extends BaseAdapter {
    public Context context;
    /**
     * The constructor overwrites this default with whatever it is given, and getView calls
     * equalsIgnoreCase on it, so the query must not be null.
     */
    public String query = "";
    public List<Verse> verses;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Verse verse = this.verses.get(position);
        View row = LayoutInflater.from(this.context).inflate(R.layout.list_item_search, null);
        TextView titleView = row.findViewById(R.id.lblVerseTitle);
        TextView textView = row.findViewById(R.id.lblVersetext);
        // Example: book "John", chapter 3, verse 16 gives "John 3:16".
        String title = verse.book + " " + verse.chapter + ":" + verse.verse;
        if (!this.query.equalsIgnoreCase("")) {
            // Bold the first occurrence of the query in the verse text.
            String lowerText = verse.text.toLowerCase(Locale.US);
            String lowerQuery = this.query.toLowerCase(Locale.US);
            // Example: text "In the beginning" and query "BEGIN" lower to "in the beginning" and
            // "begin", so start is 7 and end is 12, and "begin" is made bold.
            int start = lowerText.indexOf(lowerQuery);
            // end is worked out before the -1 check but is only used once a match is found.
            int end = this.query.length() + start;
            if (start != -1) {
                SpannableString spannableString = new SpannableString(verse.text);
                // Size -1 keeps the text size. The span ends at the match start plus the query
                // length.
                spannableString.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, new ColorStateList(new int[][]{new int[0]}, new int[]{Color.BLACK}), null), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(spannableString);
            } else {
                textView.setText(verse.text);
            }
            titleView.setText(title);
        } else {
            titleView.setText(title);
            textView.setText(verse.text);
        }
        return row;
    }

    public SearchAdapter(Context context, List<Verse> verses, String query) {
        this.context = context;
        this.verses = verses;
        this.query = query;
    }

    @Override
    public int getCount() {
        return this.verses.size();
    }

    @Override
    public Object getItem(int i) {
        return this.verses.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are list positions, so an id changes whenever the verse at that position does.
        return i;
    }
}
