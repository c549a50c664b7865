/*
 * Checks LiveActivity under Robolectric as Home opens it, with the server clock set per test to a
 * running show, one about to start, or one that is over. The default time zone is New York during
 * each test so the popup's air time reads in local time. tearDown restores the zone and releases
 * any static exoPlayer a test left. Playback state is judged from the static
 * LiveActivity.exoPlayer together with the play and pause buttons. The stub.now system property
 * moves the clock between opening the screen and pressing OK.
 */
package com.cq.christianquestions.views.activities;

import static com.cq.christianquestions.TestSupport.click;
import static com.cq.christianquestions.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cq.christianquestions.EpisodeSteps;
import com.cq.christianquestions.R;
import com.cq.christianquestions.TestSupport;
import com.cq.christianquestions.services.ForegroundService;
import com.cq.christianquestions.views.fragments.LiveChatFragment;
import com.google.android.exoplayer2.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.TimeZone;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Live opened from Home's live tap while the show runs and while it is about to start
 * (Sunday 19:00-20:00 UTC, about_to_start from 18:30), and the live-status branches.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveActivityTest {

    /**
     * The stream link the player is expected to hold in every opening that plays.
     */
    private static final String STREAM = "http://localhost:8089/media/live-stream.mp3";
    /**
     * The zone in force before the test, put back in tearDown.
     */
    private TimeZone zone;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        // New York is five hours behind UTC in December, so the 19:00 UTC start reads as 2:00 PM
        // in the popup.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        // A screen left playing: its player's thread would otherwise run on into later tests.
        if (LiveActivity.exoPlayer != null) {
            LiveActivity.exoPlayer.release();
            LiveActivity.exoPlayer = null;
        }
    }

    /** Home at the server time now, its live tap: the intent Home starts LiveActivity with. */
    private static Intent tapLiveOnHome(String now, int tapped) {
        // The given instant becomes the server's now. Home is built fresh against it, so its live
        // layout reflects the show's status at that time.
        TestSupport.startServer(now);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView liveTitle = main.findViewById(R.id.live_title);
        // Both conditions must hold before the tap: the live layout is visible and its title has
        // been filled in.
        waitFor("Home's live layout", () -> main.findViewById(R.id.live_layout).getVisibility() == View.VISIBLE
                && liveTitle.getText().length() > 0);
        click(main.findViewById(tapped));
        // The intent Home started is returned unlaunched, and each test builds LiveActivity from
        // it.
        return shadowOf(main).getNextStartedActivity();
    }

    /** Runs the clock (and so the player) 10 ms at a time until the condition holds. */
    private static void playUntil(String what, BooleanSupplier condition) {
        // Each poll first moves the main looper 10 ms on and then checks, so the player gets clock
        // time between checks.
        waitFor(what, () -> {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            return condition.getAsBoolean();
        });
    }

    private static boolean playing(LiveActivity live) {
        // Playing means the player itself reports playing and only the pause button shows.
        return LiveActivity.exoPlayer.isPlaying() && live.pauseButton.getVisibility() == View.VISIBLE
                && live.playButton.getVisibility() == View.GONE;
    }

    private static boolean paused(LiveActivity live) {
        // Paused is read from playWhenReady rather than isPlaying, so a player told to pause
        // counts even before it stops; only the play button shows.
        return !LiveActivity.exoPlayer.getPlayWhenReady() && live.playButton.getVisibility() == View.VISIBLE
                && live.pauseButton.getVisibility() == View.GONE;
    }

    @Test
    public void runningShowPlaysWithNotificationChatVolumeShareAndBack() throws Exception {
        // 19:10 UTC falls inside the 19:00-20:00 show, so the live button opens a running show
        // with episode data.
        Intent intent = tapLiveOnHome("2026-12-20T19:10:00Z", R.id.live_button);
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        assertEquals("Episode 168", live.episode_no.getText().toString());
        assertEquals("How do I honour difficult parents?", live.title.getText().toString());

        // Once setup returns, a media item may not be set yet, so the test waits for one before
        // reading its URI.
        waitFor("the stream link", () -> LiveActivity.exoPlayer.getCurrentMediaItem() != null);
        assertEquals(STREAM, LiveActivity.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        assertTrue(LiveActivity.exoPlayer.getPlayWhenReady());
        // playWhenReady alone is not playing. The looper clock has to run until the player reaches
        // STATE_READY.
        playUntil("the player ready", () -> LiveActivity.exoPlayer.getPlaybackState() == Player.STATE_READY);
        assertTrue(playing(live));

        // The device runs the service the screen started; it posts the live notification.
        Intent service = shadowOf(live).getNextStartedService();
        assertTrue(service.getBooleanExtra("playWhenReady", false));
        // startCommand(0, 1) passes no flags and start id 1; the service then posts the single
        // notification the next line waits for.
        ForegroundService foreground = Robolectric.buildService(ForegroundService.class, service).create().startCommand(0, 1).get();
        NotificationManager notifications = (NotificationManager) live.getSystemService(Context.NOTIFICATION_SERVICE);
        waitFor("the notification", () -> shadowOf(notifications).getAllNotifications().size() == 1);
        Notification notification = shadowOf(foreground).getLastForegroundNotification();
        // Tapping the notification body must lead back to LiveActivity.
        assertEquals(LiveActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        // Play/pause from the notification's action, then from the screen.
        notification.actions[0].actionIntent.send();
        playUntil("paused by the notification", () -> paused(live));
        assertFalse(shadowOf(live).getNextStartedService().getBooleanExtra("playWhenReady", true));
        notification.actions[0].actionIntent.send();
        playUntil("playing by the notification", () -> playing(live));
        click(live.pauseButton);
        // The screen's pause shows at once with no looper run, while its play must wait for the
        // player to reach playing.
        assertTrue(paused(live));
        click(live.playButton);
        playUntil("playing by the screen", () -> playing(live));
        // Headphones unplugged.
        live.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        playUntil("paused by the unplug", () -> paused(live));
        click(live.playButton);
        playUntil("playing again", () -> playing(live));

        // Back with the chat open closes only the chat.
        click(live.findViewById(R.id.live_chat));
        // With the chat open, back removes the fragment only. The screen stays and the stream
        // keeps playing.
        live.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(live.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder));
        assertFalse(live.isFinishing());
        assertTrue(playing(live));

        click(live.findViewById(R.id.live_chat));
        // Reopening the chat puts a LiveChatFragment in the holder, which loads the chat page into
        // the webview.
        assertTrue(live.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof LiveChatFragment);
        assertEquals("https://ministry.example/app/includes/cq_chat.php",
                shadowOf((WebView) live.findViewById(R.id.webview)).getLastLoadedUrl());
        // The fragment's close button removes it just as back did.
        click(live.findViewById(R.id.close));
        assertNull(live.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder));

        AudioManager audio = (AudioManager) live.getSystemService(Context.AUDIO_SERVICE);
        // The seek bar's range is the music stream's maximum, and moving it sets that stream's
        // volume to the same step, 7 here.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), live.volumeSeekbar.getMax());
        live.volumeSeekbar.setProgress(7);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        click(live.iv_share);
        Intent share = shadowOf(live).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Listen Live"));

        // Back finishes the screen, releases and nulls the static player, clears the notification
        // and stops ForegroundService.
        click(live.back);
        assertTrue(live.isFinishing());
        assertNull(LiveActivity.exoPlayer);
        // The headset button once the player is released does nothing.
        EpisodeSteps.headsetButton(live);
        // The headset press must not create a new player after the release.
        assertNull(LiveActivity.exoPlayer);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertEquals(ForegroundService.class.getName(), shadowOf(live).getNextStoppedService().getComponent().getClassName());
    }

    /** The popup shows the air time in local time; OK asks again and counts remaining_time down. */
    @Test
    public void aboutToStartShowsLocalAirTimeThenCountsDownToPlay() {
        // 18:45:30 UTC is past the 18:30 about-to-start mark and 14 min 30 s before the show, so
        // the banner tap opens the screen in that status.
        Intent intent = tapLiveOnHome("2026-12-20T18:45:30Z", R.id.live_banner_layout);
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        waitFor("the popup", () -> live.popupWindow != null && live.popupWindow.isShowing());
        // The 19:00 UTC start appears in New York time, while the main player layout stays hidden
        // behind the popup.
        assertEquals("Sunday, Dec 20, 2026 at 2:00 PM", ((TextView) live.popup_view.findViewById(R.id.txtDec)).getText().toString());
        assertEquals(View.GONE, live.rMain.getVisibility());

        // OK closes the popup and asks again; the about-to-start answer then starts a countdown
        // timer from its remaining time.
        click(live.popup_view.findViewById(R.id.txtOk));
        assertFalse(live.popupWindow.isShowing());
        waitFor("the countdown", () -> live.timerMain != null);
        // remaining_time "00:14:30" is 870 s.
        ShadowLooper.idleMainLooper(869_999, TimeUnit.MILLISECONDS);
        assertNull(LiveActivity.exoPlayer.getCurrentMediaItem());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        waitFor("the stream link", () -> LiveActivity.exoPlayer.getCurrentMediaItem() != null);
        assertEquals(STREAM, LiveActivity.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString());
        assertEquals(View.VISIBLE, live.rMain.getVisibility());
        playUntil("playing", () -> playing(live));
    }

    /** Any other status closes the screen, at opening and on OK; running on OK plays at once. */
    @Test
    public void liveStatusBranches() {
        // At 18:50 UTC Home sees the show about to start. The same intent is reused for every
        // opening below.
        Intent intent = tapLiveOnHome("2026-12-20T18:50:00Z", R.id.live_button);

        // stub.now moves the screen's own status check to 20:00, the show's end. The screen closes
        // at opening and no player is made.
        System.setProperty("stub.now", "2026-12-20T20:00:00Z");
        LiveActivity ended = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
        waitFor("the screen closed", ended::isFinishing);
        assertNull(LiveActivity.exoPlayer);

        // The first time is after the show, so OK closes the screen. The second is five seconds
        // into the show, so OK plays at once with no countdown timer.
        for (String onOk : new String[]{"2026-12-20T20:30:00Z", "2026-12-20T19:00:05Z"}) {
            // Each pass reopens at 18:50 so the popup appears, and the clock is changed only after
            // the popup shows.
            System.setProperty("stub.now", "2026-12-20T18:50:00Z");
            LiveActivity live = Robolectric.buildActivity(LiveActivity.class, intent).setup().get();
            waitFor("the popup", () -> live.popupWindow != null && live.popupWindow.isShowing());
            System.setProperty("stub.now", onOk);
            click(live.popup_view.findViewById(R.id.txtOk));
            // The hour in the string picks the branch: "T19" is the running case.
            if (onOk.contains("T19")) {
                waitFor("the stream link", () -> LiveActivity.exoPlayer.getCurrentMediaItem() != null);
                assertNull(live.timerMain);
                assertEquals(View.VISIBLE, live.rMain.getVisibility());
            } else {
                waitFor("the screen closed", live::isFinishing);
            }
        }
    }

    /** The notification reopens the screen with no episode data: the stream still plays and pauses. */
    @Test
    public void openedWithoutEpisodeDataPlaysPausesAndAsksBeforeTheShow() {
        // At 19:10 UTC the show runs. A bare intent carries none of Home's extras, just as when
        // the notification reopens the screen.
        TestSupport.startServer("2026-12-20T19:10:00Z");
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)).setup().get();
        waitFor("the stream link", () -> LiveActivity.exoPlayer.getCurrentMediaItem() != null);
        playUntil("playing", () -> playing(live));
        click(live.pauseButton);
        assertTrue(paused(live));

        // At 18:45:30 UTC the show is about to start, so even without episode data the popup asks
        // first.
        TestSupport.startServer("2026-12-20T18:45:30Z");
        LiveActivity early = Robolectric.buildActivity(LiveActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LiveActivity.class)).setup().get();
        waitFor("the popup", () -> early.popupWindow != null && early.popupWindow.isShowing());
    }
}
