/*
 * Turns the daily and weekly alarm broadcasts into one user notification. onReceive compares the
 * broadcast action with the two action constants, which AlarmReset also uses to build its alarm
 * intents. On a match it calls showNotification, which posts a notification with the default sound
 * that opens Main2Activity when tapped.
 */
package com.renteren.naatcollection;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;

public class AlarmReceiver extends BroadcastReceiver {
    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both actions lead to the same notification, and any other action is ignored.
        if (intent.getAction().equals(Daily_ACTION)) {
            showNotification(context);
        }
        if(intent.getAction().equals(Weekly_ACTION)){
            showNotification(context);
        }

    }
    public static final String Weekly_ACTION = "com.renteren.weeklyAlarm";
    public static final String Daily_ACTION = "com.renteren.dailyAlarm";
    private void showNotification(Context context) {
        //Sound
        Uri sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        //Intent
        Intent intent=new Intent(context,Main2Activity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent each time a
        // notification is posted.
        PendingIntent pendingIntent=PendingIntent.getActivity(context,0,intent,PendingIntent.FLAG_UPDATE_CURRENT);

        //build notification
        Notification n  = new NotificationCompat.Builder(context)
                .setContentTitle(context.getString(R.string.notification_msg))
                .setContentText("Listen to Best Naats")
                .setContentIntent(pendingIntent)
                .setSound(sound)
                .setSmallIcon(R.mipmap.ic_launcher)
                .build();


        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);

        // Because the id is always 0, a later alarm replaces a notification that is still showing
        // instead of adding a second one.
        notificationManager.notify(0, n);

    }
}
