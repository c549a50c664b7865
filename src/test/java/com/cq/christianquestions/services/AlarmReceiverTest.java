package com.cq.christianquestions.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.cq.christianquestions.model.Reminder;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * The reminder notification: the alarm (and the boot broadcast) posts one on Tuesday at 00:00 UTC while a
 * reminder is set, and none at another time or with no reminder set. The test suite runs this
 * class at the machine's time, and pom.xml runs it once more with the device's clock at Tuesday
 * 00:00 UTC (build/tuesday-midnight/bin/java).
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    private int notificationsAfter(Intent intent, Reminder... reminders) {
        Prefs.putString("reminderList", new Gson().toJson(Arrays.asList(reminders)));
        notifications.cancelAll();
        new AlarmReceiver().onReceive(app, intent);
        return shadowOf(notifications).size();
    }

    private static Reminder reminder(boolean set) {
        Reminder reminder = new Reminder();
        reminder.setReminderSet(set);
        return reminder;
    }

    @Test
    public void notifiesOnTuesdayMidnightUtcOnlyWhileAReminderIsSet() {
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        int expected = utc.get(Calendar.DAY_OF_WEEK) == Calendar.TUESDAY && utc.get(Calendar.HOUR_OF_DAY) == 0
                && utc.get(Calendar.MINUTE) == 0 ? 1 : 0;
        Intent alarm = new Intent(app, AlarmReceiver.class);
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);

        assertEquals(expected, notificationsAfter(alarm, reminder(false), reminder(true)));
        assertEquals(expected, notificationsAfter(boot, reminder(true)));
        assertEquals(0, notificationsAfter(alarm, reminder(false), reminder(false)));
        assertEquals(0, notificationsAfter(alarm));
    }
}
