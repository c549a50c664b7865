package com.cq.christianquestions.services;

import static com.cq.christianquestions.EpisodeSteps.assertAt;
import static com.cq.christianquestions.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.cq.christianquestions.EpisodeSteps;
import com.cq.christianquestions.R;
import com.cq.christianquestions.TestSupport;
import com.cq.christianquestions.views.activities.ArchiveDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The playback notification this service posts for the episode screen, and its broadcasts.
 */
@RunWith(RobolectricTestRunner.class)
public class ForegroundServiceTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

    /**
     * Runs the service for the episode screen's next start, as the system does. It posts its
     * notification once Glide has the icon: at once from Glide's memory cache, else later from
     * Glide's own thread.
     */
    private ForegroundService started(int startId) {
        Intent intent = shadowOf(app).getNextStartedService();
        ForegroundService service = Robolectric.buildService(ForegroundService.class, intent).create().get();
        // Not sticky: the system does not start it again, with a null intent, after killing the app.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(intent, 0, startId));
        return service;
    }

    private static void press(Notification.Action button) throws Exception {
        button.actionIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void notificationShowsTheEpisodeAndItsButtonsControlThePlayer() throws Exception {
        TestSupport.startServer(TestSupport.THURSDAY);
        EpisodeSteps.audio(EpisodeSteps.AUDIO_162, 3_000_000);
        Intent episode = EpisodeSteps.episodeFromArchive(EpisodeSteps.ROW_162);
        ArchiveDetailActivity a = Robolectric.buildActivity(ArchiveDetailActivity.class, episode).setup().get();
        click(a.findViewById(R.id.btn_dailyHeavenly_play_playButton));
        EpisodeSteps.waitForPlayback();

        // Playing: a foreground notification with the title, rewind, pause and forward.
        ForegroundService service = started(1);
        TestSupport.waitFor("the notification", () -> shadowOf(service).getLastForegroundNotification() != null);
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Should Christians tithe?", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(3, shown.actions.length);
        assertEquals(R.drawable.exo_icon_pause, shown.actions[1].getIcon().getResId());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(100));
        press(shown.actions[2]);
        assertAt(130_000);
        press(shown.actions[0]);
        assertAt(100_000);

        // Paused: the screen restarts the service, which leaves a plain notification with play.
        press(shown.actions[1]);
        assertFalse(ArchiveDetailActivity.mediaPlayer.isPlaying());
        ForegroundService restarted = started(2);
        TestSupport.waitFor("the paused notification", () -> shadowOf(manager).getNotification(1) != shown);
        assertTrue(shadowOf(restarted).isForegroundStopped());
        Notification paused = shadowOf(manager).getNotification(1);
        assertEquals(R.drawable.exo_icon_play, paused.actions[1].getIcon().getResId());
        press(paused.actions[1]);
        assertTrue(ArchiveDetailActivity.mediaPlayer.isPlaying());

        // Dismissed: the notification goes and the service is stopped.
        shown.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(manager).size());
        assertEquals(ForegroundService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }
}
