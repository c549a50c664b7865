/*
 * Broadcast receiver that shows a podcast reminder notification when the current UTC time is
 * within the Tuesday 00:00 minute and at least one saved reminder is set. It runs after a device
 * boot or from a scheduled alarm. onReceive sends both cases to checkAlarmStatus. That method
 * parses the JSON reminder list from preferences with Gson and calls showNotification once for
 * each reminder whose flag is set. On Android O and later, showNotification creates its channel
 * the first time it is needed.
 */
package com.cq.christianquestions.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.cq.christianquestions.R;
import com.cq.christianquestions.model.Reminder;
import com.cq.christianquestions.views.activities.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pixplicity.easyprefs.library.Prefs;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.TimeZone;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Parsed reminders, rebuilt from preferences on every checkAlarmStatus call.
     */
    ArrayList<Reminder> reminderArrayList;
    long dateMillis;
    /**
     * Fetched again in each showNotification call before it is used.
     */
    private NotificationManager notifManager;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("Alarm received :", "Alarm received :");
        // Boot and alarm broadcasts take the same path; only the log message differs.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            Log.d("Phone restarts:", "Phone restarts:");
            checkAlarmStatus(context);

        } else {
            Log.d("Normal Alarm:", "Normal Alarm:");
            checkAlarmStatus(context);

        }
    }

    public void checkAlarmStatus(Context context) {
        // Reminders are stored as one JSON array string under this key.
        String reminderData = Prefs.getString("reminderList", "");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds Reminder
        // objects rather than untyped maps.
        Type type = new TypeToken<ArrayList<Reminder>>() {
        }.getType();
        reminderArrayList = gson.fromJson(reminderData, type);
        // A null or empty list means no reminders were saved, so no notification is shown.
        if (reminderArrayList != null && reminderArrayList.size() > 0) {
            for (int i = 0; i < reminderArrayList.size(); i++) {
                // Each set reminder leads to its own showNotification call, so two set reminders
                // give two calls in the same broadcast.
                if (reminderArrayList.get(i).isReminderSet()) {

                    // Notify only on Tuesday at 00:00 UTC
                    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    int dayNumber = calendar.get(Calendar.DAY_OF_WEEK);
                    int hours = calendar.get(Calendar.HOUR_OF_DAY);
                    int minutes = calendar.get(Calendar.MINUTE);
                    // Only the first minute of Tuesday in UTC passes. For example, Tuesday
                    // 00:00:45 UTC matches, while Tuesday 00:01:00 or Monday 00:00 does not, so
                    // the broadcast must arrive inside that minute for anything to show.
                    if (dayNumber == Calendar.TUESDAY) {
                        if (hours == 0 && minutes == 0) {
                            showNotification(context);
                        }
                    }

                }

            }

        }


    }

    private void showNotification(Context context) {
        Log.i("notification", "visible");
        // The millisecond clock is truncated to an int, so notifications posted at different
        // moments get different ids and stack instead of replacing one another.
        int notificationId = (int) System.currentTimeMillis();
        Intent intent;
        notifManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        intent = new Intent(context, MainActivity.class);
        PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        NotificationCompat.Builder builder;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The channel is created only when it is missing; later calls reuse it.
            if (notifManager.getNotificationChannel("my_package_channel_1") == null) {
                final NotificationChannel channel =
                        new NotificationChannel("my_package_channel_1", "my_package_channel", NotificationManager.IMPORTANCE_HIGH);
                // Configure the notification channel.
                channel.setDescription("my_package_first_channel");
                channel.enableVibration(true);
                notifManager.createNotificationChannel(channel);
            }
            builder = new NotificationCompat.Builder(context, "my_package_channel_1");
            builder.setSmallIcon(R.drawable.ic_notification_icon).
                    setContentTitle("Christian Questions")
                    .setContentText("Listen to Christian Radio Podcast")
                    .setDefaults(Notification.DEFAULT_ALL) // must requires VIBRATE permission
                    .setAutoCancel(true)
                    .setContentIntent(resultPendingIntent);

        } else {
            // Below Android O there are no channels, so the priority and default sound set on the
            // builder decide how the notification alerts.
            builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.ic_notification_icon)
                    .setContentTitle("Christian Questions")
                    .setContentText("Listen to Christian Radio Podcast")
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND)
                    .setContentIntent(resultPendingIntent)
                    .setPriority(Notification.PRIORITY_HIGH);
        }

        Notification notification = builder.build();
        notifManager.notify(notificationId, notification);
    }


}
