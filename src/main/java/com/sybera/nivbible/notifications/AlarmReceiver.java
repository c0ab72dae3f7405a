/*
 * On each alarm broadcast, posts a verse-of-the-day notification that opens DayVerse on top of a
 * back stack built for MainActivity. It then sends an app-defined broadcast. Before that it
 * constructs a BibleDatabaseHelper and only prints any IOException. On Android O and later it also
 * creates or updates the notification channel.
 */
package com.sybera.nivbible.notifications;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

import app.data.db.BibleDatabaseHelper;

import com.sybera.nivbible.R;
import com.sybera.nivbible.activities.DayVerse;
import com.sybera.nivbible.activities.MainActivity;

import java.io.IOException;

public class AlarmReceiver extends BroadcastReceiver {

    
    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        try {
            // The instance is not kept, and an IOException is printed while the notification is
            // still posted.
            new BibleDatabaseHelper(context);
        } catch (IOException e ) {
            e.printStackTrace();
        }
        SharedPreferences prefs = context.getSharedPreferences("Prefs_niv", Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEdit = prefs.edit();

        Intent i = new Intent(context, DayVerse.class);
        i.putExtra("dayverse", "dayverse");
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // Builds the back stack from the parent chain declared for MainActivity, with DayVerse
        // placed on top.
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(i);
        // Request code 0 with FLAG_UPDATE_CURRENT means every alarm reuses the same PendingIntent
        // and replaces its extras.
        PendingIntent pendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        Notification.Builder builder = new Notification.Builder(context);
        Notification notification = builder.setContentTitle(context.getString(R.string.verse_of_day))
                .setContentText("Today's " + "Verse of the day and a prayer is Ready. ")
                .setTicker(context.getString(R.string.app_name_sub))
                .setSmallIcon(R.mipmap.ic_launcher)
                .setPriority(Notification.PRIORITY_MAX)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent).build();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = "com.sybera.nivbible.notification.channelId";
            builder.setChannelId(channelId);
        }

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(context.NOTIFICATION_SERVICE);

        // Creating a channel whose id already exists does not add a duplicate. The id matches the
        // one given to the builder.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            /* Create or update. */
            NotificationChannel channel = new NotificationChannel("com.sybera.nivbible.notification.channelId",
                    "NotificationDemo",
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // The notification id is always 0, so each alarm replaces the previous verse notification
        // instead of stacking a new one.
        notificationManager.notify(0, notification);

        // Send broadcast.
        Intent broadcastIntent = new Intent();
        // The action string comes from resources; receivers registered for it are told the
        // notification was posted.
        broadcastIntent.setAction(context.getString(R.string.verse_of_day_action));
        context.sendBroadcast(broadcastIntent);
    }
}
