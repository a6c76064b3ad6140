/*
 * Robolectric checks of the reminders. A boot broadcast schedules a daily or weekly repeating
 * alarm only when its preference is on. A reminder broadcast posts one notification whose tap
 * opens Main2Activity. Each test reads alarms and notifications from the shadows of the system
 * services.
 */
package com.renteren.naatcollection;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    Application app = RuntimeEnvironment.getApplication();

    /**
     * Delivers BOOT_COMPLETED through the main looper and returns every alarm scheduled so far. A
     * second call therefore includes alarms from the first.
     */
    List<ScheduledAlarm> boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms();
    }

    /**
     * The action of the saved intent inside the PendingIntent tells the daily and weekly alarms
     * apart.
     */
    static String action(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent().getAction();
    }

    @Test
    public void bootArmsTheDailyReminderOnlyWhenItIsOn() {
        // With the preference unset, boot schedules nothing.
        assertEquals(0, boot().size());
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_key_notif_daily", true).commit();
        List<ScheduledAlarm> alarms = boot();
        assertEquals(1, alarms.size());
        assertEquals(AlarmReceiver.Daily_ACTION, action(alarms.get(0)));
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(0).interval);
    }

    @Test
    public void bootArmsTheWeeklyReminderWhenItIsOn() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_key_notif_weekly", true).commit();
        List<ScheduledAlarm> alarms = boot();
        assertEquals(1, alarms.size());
        ScheduledAlarm weekly = alarms.get(0);
        assertEquals(AlarmReceiver.Weekly_ACTION, action(weekly));
        // The weekly interval is seven daily intervals: 7 × 86,400,000 ms = 604,800,000 ms.
        assertEquals(7 * AlarmManager.INTERVAL_DAY, weekly.interval);
    }

    @Test
    public void reminderShowsNotificationThatOpensTheApp() {
        // The reminder action is sent straight to the receiver, without waiting for an alarm to
        // fire.
        app.sendBroadcast(new Intent(AlarmReceiver.Weekly_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        assertEquals(app.getString(R.string.notification_msg), shadowOf(notification).getContentTitle());
        assertEquals("Listen to Best Naats", shadowOf(notification).getContentText());
        assertEquals(Main2Activity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
