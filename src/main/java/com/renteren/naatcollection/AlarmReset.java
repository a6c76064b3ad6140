/*
 * Registers repeating alarms for the daily and weekly notifications, depending on two boolean
 * preferences that default to off. Each alarm broadcasts an action constant from AlarmReceiver,
 * which then shows the notification.
 */
package com.renteren.naatcollection;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

public class AlarmReset extends BroadcastReceiver {
    public AlarmReset() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(context);

        //Registering daily notifications
        if(sharedPreferences.getBoolean("pref_key_notif_daily",false))
        {
            setDailyNotification(context);
        }
        //Registering weekly notifications
        if(sharedPreferences.getBoolean("pref_key_notif_weekly",false))
        {
            setWeeklyNotification(context);
        }



    }


    public void setDailyNotification(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(AlarmReceiver.Daily_ACTION);
        // Request code 0 here and 1 for the weekly alarm keep the two pending intents distinct, so
        // registering again replaces the matching alarm rather than adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // Only the time of day is changed, so the date stays today. For example, running at 09:15
        // gives a first trigger of 02:00 earlier the same day.
        Calendar calendar =  Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 2);
        // Inexact repeating lets the system shift the delivery time, and RTC_WAKEUP wakes the
        // device when the alarm is due.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);


    }

    public void setWeeklyNotification(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent alarmIntent = new Intent(AlarmReceiver.Weekly_ACTION);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, alarmIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        Calendar calendar =  Calendar.getInstance();
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 30);
        calendar.set(Calendar.HOUR_OF_DAY, 16);
        // Moves the date to Sunday of the current week at 16:30, which can fall before now, as in
        // the daily case.
        calendar.set(Calendar.DAY_OF_WEEK,Calendar.SUNDAY);
        // Interval is 7 × AlarmManager.INTERVAL_DAY, i.e. 7 × 86,400,000 = 604,800,000 ms.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY*7, pendingIntent);
    }
}
