/*
 * Handles taps on the feedback screen's list by position. Position 0 opens the app's store listing
 * and 1 shares a store link as plain text. Positions 2 and 3 open the terms and privacy pages,
 * whose addresses come from string resources. Any other position does nothing.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.sybera.nivbible.R;
import com.sybera.nivbible.activities.Feedback;

public class FeedbackItemClickListener implements AdapterView.OnItemClickListener {

    public final Feedback feedback;
    public FeedbackItemClickListener(Feedback fb) {
        this.feedback = fb;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;
        // Actions are tied to row positions, not titles, so reordering the list rows changes which
        // action each row runs.
        switch (position){
            case 0: // rate app
                // Tries the store app's market: scheme first and falls back to the web listing
                // when no activity can handle it.
                Uri uri = Uri.parse("market://details?id=" + feedback.getApplicationContext().getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    this.feedback.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    this.feedback.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + feedback.getApplicationContext().getPackageName())));
                }
                break;
            case 1: // share app
                intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The share text is share_message followed directly by the listing URL, with no
                // separator added here.
                intent.putExtra(Intent.EXTRA_TEXT, this.feedback.getString(R.string.share_message) + "https://play.google.com/store/apps/details?id=" + feedback.getApplicationContext().getPackageName());
                intent.setType("text/plain");
                this.feedback.startActivity(intent);
                break;
            case 2: // terms of use
                Uri conditionsUrl = Uri.parse(this.feedback.getString(R.string.dev_terms));
                intent = new Intent(Intent.ACTION_VIEW, conditionsUrl);
                this.feedback.startActivity(intent);
                break;
            case 3: // privacy policy
                Uri privacyUrl = Uri.parse(this.feedback.getString(R.string.dev_policy));
                intent = new Intent(Intent.ACTION_VIEW, privacyUrl);
                this.feedback.startActivity(intent);
                break;
            default:
                break;
        }
    }
}
