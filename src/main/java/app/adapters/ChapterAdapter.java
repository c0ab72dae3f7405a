/*
 * Lists chapters for an AdapterView, one row per Verse showing its chapter number. The chapter
 * stored in AppPreferences is marked by inflating a separate selected layout for that row.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.ads.AppPreferences;
import app.data.model.Verse;
import com.sybera.nivbible.R;

import java.util.List;

public class ChapterAdapter extends BaseAdapter {
    public Context context;
    public List<Verse> chapters;
    public AppPreferences prefs;

    public ChapterAdapter(Context context, List<Verse> chapters) {
        this.context = context;
        this.chapters = chapters;
        this.prefs = new AppPreferences(this.context);
    }

    @Override
    public int getCount() {
        return this.chapters.size();
    }

    @Override
    public Object getItem(int pos) {
        return this.chapters.get(pos);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Get chapter item for this position
        final Verse chapter = this.chapters.get(position);

        LayoutInflater inflater;
        // The saved chapter is read from preferences on each call, so a change shows after the
        // list redraws; e.g. with 3 saved, the row for chapter 3 gets list_item_chapter_selected
        // and every other row gets list_item_chapter.
        if (chapter.chapter == this.prefs.getChapter()) {
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_item_chapter_selected, null);
        } else {
            inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_item_chapter, null);
        }

        // Get the TextView and bind the chapter name to it
        TextView lblChapter = (TextView) convertView
                .findViewById(R.id.lblChapter);
        // The number is wrapped in String.valueOf because TextView.setText(int) would treat it as
        // a string resource id.
        lblChapter.setText(String.valueOf(chapter.chapter));

        // Return the view
        return convertView;
    }

}
