/*
 * Handles taps on the main activity's contact list. The tapped item's title is compared, ignoring
 * case, with string resources to pick one action: an email draft to the developer address, a web
 * link taken from a string resource, or the app's store page. Whatever matches, the activity's
 * bottom sheet is collapsed at the end.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import app.items.ContactItem;

import com.sybera.nivbible.R;
import com.sybera.nivbible.activities.MainActivity;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

public class ContactItemClickListener implements AdapterView.OnItemClickListener {

    public final MainActivity activity;
    public ContactItemClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        // pos indexes activity.contacts directly, so that list must be in the same order as the
        // rows the adapter shows.
        ContactItem item = this.activity.contacts.get(pos);
        Intent intent;
        if(item.title.equalsIgnoreCase(this.activity.getString(R.string.email_dev))){//CONTACT
            // ACTION_SENDTO with a mailto URI limits the choice to mail apps, and the
            // resolveActivity check skips the launch when no such app is installed.
            intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(Uri.parse("mailto:"+this.activity.getString(R.string.developer_email)));
            intent.putExtra(Intent.EXTRA_EMAIL, this.activity.getString(R.string.developer_email));
            intent.putExtra(Intent.EXTRA_SUBJECT, this.activity.getString(R.string.email_subject));
            if (intent.resolveActivity(this.activity.getPackageManager()) != null) {
                this.activity.startActivity(intent);
            }
        }
        else if(item.title.equalsIgnoreCase(this.activity.getString(R.string.twitter_dev))){//TWITTER
            // The three link items differ only in the string resource that holds the address.
            Uri twitterUrl = Uri.parse(this.activity.getString(R.string.dev_twitter));
            intent = new Intent(Intent.ACTION_VIEW, twitterUrl);
            this.activity.startActivity(intent);
        }
        else if(item.title.equalsIgnoreCase(this.activity.getString(R.string.instagram_dev))){//INSTAGRAM
            Uri instaUrl = Uri.parse(this.activity.getString(R.string.dev_instagram));
            intent = new Intent(Intent.ACTION_VIEW, instaUrl);
            this.activity.startActivity(intent);
        }
        else if(item.title.equalsIgnoreCase(this.activity.getString(R.string.facebook_dev))){//FACEBOOK_DEV
            Uri fbUrl = Uri.parse(this.activity.getString(R.string.dev_facebook));
            intent = new Intent(Intent.ACTION_VIEW, fbUrl);
            this.activity.startActivity(intent);
        }
        else if(item.title.equalsIgnoreCase(this.activity.getString(R.string.share_app_dev))){//SHARE_APP
            // The market: URI opens the store app; if no app handles it, the catch opens the same
            // listing through the web store URL. The flags open it as a separate task with no
            // history entry.
            Uri uri = Uri.parse("market://details?id=" + this.activity.getApplicationContext().getPackageName());
            Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            try {
                this.activity.startActivity(goToMarket);
            } catch (ActivityNotFoundException e) {
                this.activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + this.activity.getApplicationContext().getPackageName())));
            }
        }
        // Runs after every branch, including when the title matches nothing.
        this.activity.bottomSheet.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
