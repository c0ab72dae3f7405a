/*
 * Shares a verse as plain text through the system chooser. The message holds the reference, the
 * verse text, a fixed app label and a store link built from the package name, in the same layout
 * that CopyVerseListener puts on the clipboard.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import app.data.model.Verse;

public class ShareVerseListener implements View.OnClickListener {

    public final DailyVerseAdapter adapter;
    public final Verse verse;

    public ShareVerseListener(DailyVerseAdapter adapter, Verse verse) {
        this.adapter = adapter;
        this.verse = verse;
    }

    @Override
    public void onClick(View view) {
        final String appName = "NIV";

        StringBuilder sb = new StringBuilder();
        sb.append(verse.book).append(" ");
        sb.append(verse.chapter).append(":");
        sb.append(verse.verse).append("\n");
        sb.append(verse.text).append("(");
        sb.append(appName).append(").\n");
        sb.append("https://play.google.com/store/apps/details?id=");
        sb.append(this.adapter.context.getApplicationContext().getPackageName());

        Intent i = new Intent();
        i.setAction(Intent.ACTION_SEND);
        i.setType("text/plain");
        i.putExtra(Intent.EXTRA_TEXT, sb.toString());
        // Wrapping the intent in createChooser makes the system show its app picker, titled Share
        // via, on every tap.
        this.adapter.context.startActivity(Intent.createChooser(i, "Share via"));
    }
}
