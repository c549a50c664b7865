/*
 * Started service that shows the media playback notification for the player screens and moves
 * itself into and out of the foreground with the play state. Each start command carries the play
 * state, the title and the simple name of the calling screen. onStartCommand stores these in
 * fields and picks either the live layout, with a single play/pause button, or the full layout,
 * with rewind, play/pause and forward. Both builders load the app icon with Glide and post the
 * result under notification id 1 from the load callback. onDestroy removes that same notification.
 */
package com.cq.christianquestions.services;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.cq.christianquestions.R;
import com.cq.christianquestions.views.activities.ArchiveDetailActivity;
import com.cq.christianquestions.views.activities.CqRewindActivity;
import com.cq.christianquestions.views.activities.DownloadedDetailActivity;
import com.cq.christianquestions.views.activities.LiveActivity;

public class ForegroundService extends Service {

    /**
     * Whether playback is running; it picks the pause or play icon and decides whether the service
     * enters the foreground.
     */
    private boolean playWhenReady = false;
    private String title = "";
    /**
     * Never reassigned in this class, so Glide always loads the app icon as the large icon.
     */
    private int icon = R.mipmap.ic_app_icon;
    /**
     * Simple class name of the screen that started the service; it decides the layout and which
     * activity a tap on the notification opens.
     */
    private String name = "";

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: binding is not supported, so callers reach it only through start
        // intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start overwrites the play state, title and name, so the notification always
        // reflects the latest command; a missing play-state extra counts as paused.
        playWhenReady = intent.getBooleanExtra("playWhenReady", false);
        title = intent.getStringExtra("title");
        name = intent.getStringExtra("name");

        // Matched case-insensitively against the class's simple name, so "liveactivity" also
        // selects the live layout.
        if (name.equalsIgnoreCase(LiveActivity.class.getSimpleName())) {
            displayNotificationForLive();
        } else {
            displayNotification();
        }
        // Not recreated after the app is killed: a restart would come with a null intent (and no
        // player).
        return START_NOT_STICKY;
    }

    /**
     * The future returned by submit() below is not kept, which this annotation silences.
     */
    @SuppressLint("CheckResult")
    private void displayNotification() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // The app name string serves as the channel id, name and description, and both layouts
        // share this channel.
        String CHANNEL_ID = getString(R.string.app_name);
        // Creating a channel with an existing id updates it rather than adding another, so
        // repeating this on every command keeps a single channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = getString(R.string.app_name);
            String channelDescription = getString(R.string.app_name);
            NotificationChannel channel =
                    new NotificationChannel(
                            CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);

            channel.setDescription(channelDescription);
            channel.enableLights(true);
            channel.setLightColor(getColor(R.color.colorPrimary));
            channel.enableVibration(true);
            // A pattern holding only a zero delay produces no actual vibration even though
            // vibration is enabled.
            channel.setVibrationPattern(new long[]{0});
            mNotificationManager.createNotificationChannel(channel);
        }
        // While playing, the button shows pause, because tapping it toggles the state.
        NotificationCompat.Action play = new NotificationCompat.Action(
                playWhenReady ? R.drawable.exo_icon_pause : R.drawable.exo_icon_play, "",
                PendingIntent.getBroadcast(this, 100, new Intent("ACTION_PLAY_PAUSE"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)
        );
        // Shares request code 100 with play, but the different actions keep the two PendingIntents
        // distinct, so FLAG_UPDATE_CURRENT does not merge them.
        NotificationCompat.Action forward = new NotificationCompat.Action(
                R.mipmap.ic_forward, "",
                PendingIntent.getBroadcast(this, 100, new Intent("ACTION_SKIP_FORWARD"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)
        );
        NotificationCompat.Action rewind = new NotificationCompat.Action(
                R.mipmap.ic_rewind, "",
                PendingIntent.getBroadcast(this, 2, new Intent("ACTION_SKIP_BACKWARD"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)
        );

        Intent resultIntent;

        // Any name other than the archive or rewind screen, including unexpected ones, opens
        // DownloadedDetailActivity.
        if (name.equalsIgnoreCase(ArchiveDetailActivity.class.getSimpleName())) {
            resultIntent = new Intent(this, ArchiveDetailActivity.class);
        } else if (name.equalsIgnoreCase(CqRewindActivity.class.getSimpleName())) {
            resultIntent = new Intent(this, CqRewindActivity.class);
        } else {
            resultIntent = new Intent(this, DownloadedDetailActivity.class);
        }


        // CLEAR_TOP with SINGLE_TOP returns to an existing instance of the screen instead of
        // stacking a new copy on top of it.
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // A time-based request code makes each build produce a new PendingIntent rather than reuse
        // an earlier one.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), resultIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        // Broadcast when the user dismisses the notification. Dismissing becomes possible once the
        // service has left the foreground.
        PendingIntent pendingCancelIntent = PendingIntent.getBroadcast(this, 1, new Intent("ACTION_REMOVE"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        // Not ongoing and not auto-cancelled: tapping leaves the notification in place, and it can
        // be swiped away only while no foreground service holds it. Only-alert-once keeps repeated
        // updates under id 1 silent. The actions are added in the order rewind, play, forward, so
        // compact-view indices 0, 1 and 2 show all three in that order.
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(resultPendingIntent)
                .setDeleteIntent(pendingCancelIntent)
                .setOngoing(false)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0, 1, 2)
                        .setMediaSession(null))
                .setContentTitle(title)
                .addAction(rewind)
                .addAction(play)
                .addAction(forward)
                .setColorized(false)
                .setColor(ContextCompat.getColor(this, R.color.home_comingup_background));

        // The notification is posted only from these callbacks, so nothing appears until the icon
        // load finishes or fails. The icon is scaled to 200 by 200 pixels, and submit() runs the
        // load without a view target.
        Glide.with(this)
                .asBitmap()
                .load(icon)
                .apply(new RequestOptions().override(200, 200))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        Notification notification = mBuilder.build();
                        // When playing, the service stays in the foreground with id 1. When
                        // paused, it drops foreground status but keeps the notification, and
                        // notify with the same id updates it so the user can dismiss it.
                        if (playWhenReady) {
                            startForeground(1, notification);
                        } else {
                            stopForeground(false);
                            mNotificationManager.notify(1, notification);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The loaded bitmap becomes the large icon before the notification is
                        // built and posted exactly as in the failure path.
                        mBuilder.setLargeIcon(resource);
                        Notification notification = mBuilder.build();
                        if (playWhenReady) {
                            startForeground(1, notification);
                        } else {
                            stopForeground(false);
                            mNotificationManager.notify(1, notification);
                        }
                        // Returning true marks the result as handled, so Glide does not pass the
                        // bitmap on to the submit target.
                        return true;
                    }
                })
                .submit();
    }

    /**
     * Same steps as displayNotification but for the live stream: the only action is play/pause at
     * compact index 0, and a tap always opens LiveActivity.
     */
    @SuppressLint("CheckResult")
    private void displayNotificationForLive() {
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        String CHANNEL_ID = getString(R.string.app_name);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence channelName = getString(R.string.app_name);
            String channelDescription = getString(R.string.app_name);
            NotificationChannel channel =
                    new NotificationChannel(
                            CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_LOW);

            channel.setDescription(channelDescription);
            channel.enableLights(true);
            channel.setLightColor(getColor(R.color.colorPrimary));
            channel.enableVibration(true);
            channel.setVibrationPattern(new long[]{0});
            mNotificationManager.createNotificationChannel(channel);
        }
        // Request code 0 here versus 100 in the full layout. These two PendingIntents share the
        // ACTION_PLAY_PAUSE action, and the different codes keep them separate.
        NotificationCompat.Action play = new NotificationCompat.Action(
                playWhenReady ? R.drawable.exo_icon_pause : R.drawable.exo_icon_play, "",
                PendingIntent.getBroadcast(this, 0, new Intent("ACTION_PLAY_PAUSE"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)
        );

        Intent resultIntent;
        resultIntent = new Intent(this, LiveActivity.class);
        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), resultIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        PendingIntent pendingCancelIntent = PendingIntent.getBroadcast(this, 1, new Intent("ACTION_REMOVE"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
        );

        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setCategory(NotificationCompat.CATEGORY_TRANSPORT)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setContentIntent(resultPendingIntent)
                .setDeleteIntent(pendingCancelIntent)
                .setOngoing(false)
                .setAutoCancel(false)
                .setOnlyAlertOnce(true)
                .setShowWhen(false)
                .setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                        .setShowActionsInCompactView(0)
                        .setMediaSession(null))
                .setContentTitle(title)
                .addAction(play)
                .setColorized(false)
                .setColor(ContextCompat.getColor(this, R.color.home_comingup_background));

        // Same load-and-post logic as the full layout, including the switch between foreground and
        // plain notify on playWhenReady.
        Glide.with(this)
                .asBitmap()
                .load(icon)
                .apply(new RequestOptions().override(200, 200))
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        Notification notification = mBuilder.build();
                        if (playWhenReady) {
                            startForeground(1, notification);
                        } else {
                            stopForeground(false);
                            mNotificationManager.notify(1, notification);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        mBuilder.setLargeIcon(resource);
                        Notification notification = mBuilder.build();
                        if (playWhenReady) {
                            startForeground(1, notification);
                        } else {
                            stopForeground(false);
                            mNotificationManager.notify(1, notification);
                        }
                        return true;
                    }
                })
                .submit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // stopForeground(true) removes the notification if the service was in the foreground;
        // cancel(1) also clears the copy posted with notify while paused.
        stopForeground(true);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(1);
    }
}
