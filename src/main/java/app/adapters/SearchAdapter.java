package app.adapters;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.SpannableString;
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
    public String query = "";
    public List<Verse> verses;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        Verse verse = this.verses.get(i);
        String str = verse.book;
        int i2 = verse.chapter;
        int intValue = Integer.valueOf(verse.verse).intValue();
        String str2 = verse.text;
        // A new row is inflated on every call and the recycled view is ignored; with no parent,
        // the row's root layout params are dropped.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.list_item_search, (ViewGroup) null);
        TextView textView = (TextView) inflate.findViewById(R.id.lblVerseTitle);
        TextView textView2 = (TextView) inflate.findViewById(R.id.lblVersetext);
        String str3 = str + " " + i2 + ":" + intValue;
        // query must be non-null; an empty query shows the title and plain text with no bolding.
        if (!this.query.equalsIgnoreCase("")) {
            // Bold the first occurrence of the query in the verse text.
            String lowerCase = str2.toLowerCase(Locale.US);
            String lowerCase2 = this.query.toLowerCase(Locale.US);
            int indexOf = lowerCase.indexOf(lowerCase2);
            // Computed before the -1 check, but used only when a match is found.
            int length = this.query.length() + indexOf;
            if (indexOf != -1) {
                SpannableString spannableString = new SpannableString(str2);
                // Style 1 is bold, size -1 keeps the text size, colour -16777216 is opaque black
                // (0xFF000000), and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE. The span ends at the
                // match start plus the query length.
                spannableString.setSpan(new TextAppearanceSpan((String) null, 1, -1, new ColorStateList(new int[][]{new int[0]}, new int[]{-16777216}), (ColorStateList) null), indexOf, length, 33);
                textView2.setText(spannableString);
            } else {
                textView2.setText(str2);
            }
            textView.setText(str3);
        } else {
            textView.setText(str3);
            textView2.setText(str2);
        }
        return inflate;
    }

    public SearchAdapter(Context context2, List<Verse> list, String str) {
        this.context = context2;
        this.verses = list;
        this.query = str;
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
        return (long) i;
    }
}
