/*
 * Copies a verse to the clipboard in a shareable form: the reference, the text, a fixed app label
 * and a store link built from the package name. A short toast then confirms the copy.
 */
package app.adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.data.model.Verse;

public class CopyVerseListener implements View.OnClickListener {

    public final DailyVerseAdapter adapter;
    public final Verse verse;

    public CopyVerseListener(DailyVerseAdapter adapter, Verse verse) {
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
        // e.g. book John, chapter 3, verse 16 gives a first line of John 3:16, followed by the
        // verse text directly followed by the label in parentheses.
        sb.append(verse.text).append("(");
        sb.append(appName).append(").\n");
        sb.append("https://play.google.com/store/apps/details?id=");
        // Uses the application context's package name, so the link names this app's own package.
        sb.append(this.adapter.context.getApplicationContext().getPackageName());

        ClipboardManager clipboard = (ClipboardManager)
                this.adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", sb.toString());
        clipboard.setPrimaryClip(clip);

        // The toast uses the adapter's context and shows the same fixed label given to the clip.
        Toast.makeText(this.adapter.context, "Copied Text", Toast.LENGTH_SHORT).show();
    }
}
