/*
 * Sends the alarm broadcast to AlarmReceiver and checks three effects: a Verse of the Day
 * notification is posted with id 0 on a channel that exists, a VERSE_OF_DAY broadcast goes out,
 * and the notification's content intent starts DayVerse.
 */
package com.sybera.nivbible.notifications;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sybera.nivbible.Phone;
import com.sybera.nivbible.activities.DayVerse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    @Test
    public void alarmPostsNotificationThatOpensDayVerseAndBroadcasts() throws Exception {
        Context context = Phone.context();
        // The intent is explicit, so only AlarmReceiver receives it; idling is needed before its
        // notification and broadcast can be read.
        context.sendBroadcast(new Intent(context, AlarmReceiver.class));
        Phone.idle();
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // getNotification(0) reads the notification posted with id 0, so the receiver must post
        // under that id.
        Notification posted = shadowOf(manager).getNotification(0);
        assertEquals("Verse of the Day", shadowOf(posted).getContentTitle());
        // Android 8 and later drop a notification whose channel does not exist.
        assertNotNull(manager.getNotificationChannel(posted.getChannelId()));
        assertTrue(shadowOf((Application) context).getBroadcastIntents().stream()
                .anyMatch(sent -> "com.sybera.nivbible.VERSE_OF_DAY".equals(sent.getAction())));

        // Under Robolectric, sending the PendingIntent records the activity start instead of
        // launching it, so the started intent can be read back.
        posted.contentIntent.send();
        Intent opened = shadowOf((Application) context).getNextStartedActivity();
        assertEquals(DayVerse.class.getName(), opened.getComponent().getClassName());
    }
}
