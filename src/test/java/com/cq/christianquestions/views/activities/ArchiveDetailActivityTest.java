/*
 * Drives the episode screen through the intents the app itself builds: from an archive row, from
 * Home's CQ Rewind card, and as the favourites list opens one, all against the server fixed at
 * THURSDAY. Playback runs on Robolectric's ShadowMediaPlayer, which can play only URLs registered
 * beforehand by EpisodeSteps.audio (or made to fail by unplayable). Time moves only through the
 * paused main looper's idleFor, so player positions follow looper time. Positions are read from
 * the static ArchiveDetailActivity.mediaPlayer through assertAt, which allows 200 ms either way.
 */
package com.cq.christianquestions.views.activities;

import static com.cq.christianquestions.EpisodeSteps.assertAt;
import static com.cq.christianquestions.EpisodeSteps.waitForPlayback;
import static com.cq.christianquestions.TestSupport.click;
import static com.cq.christianquestions.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cq.christianquestions.EpisodeSteps;
import com.cq.christianquestions.R;
import com.cq.christianquestions.TestSupport;
import com.cq.christianquestions.realm.realmmodel.RealmFavouriteList;

import io.realm.Realm;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The episode screen from the archive list, Home's CQ Rewind card (by cms_id) and a favourite.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchiveDetailActivityTest {

    @Before
    public void setUp() {
        TestSupport.startServer(TestSupport.THURSDAY);
        // Empties the stored favourites so each test starts with none; the second test then
        // expects the red heart only because of its own tap.
        Realm.getDefaultInstance().where(RealmFavouriteList.class).findAll().clear();
    }

    static void tapChapter(ArchiveDetailActivity a, int row) {
        // The row's view holder must already be laid out, or findViewHolderForAdapterPosition
        // returns null; rows 1 to 3 of the five chapters are used.
        click(a.chapterList.findViewHolderForAdapterPosition(row).itemView);
    }

    /** A finger's drag of the seek bar's thumb to the middle. */
    static void dragToMiddle(SeekBar bar) {
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN lands at x = 1 at the bar's left end, then MOVE and UP land at half the width,
            // so the thumb ends near the middle; y at half the height keeps every event inside the
            // bar.
            float x = action == MotionEvent.ACTION_DOWN ? 1 : bar.getWidth() / 2f;
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, bar.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void episodeFromTheArchiveShowsCuesPlaysSeeksAndShares() {
        Intent intent = EpisodeSteps.episodeFromArchive(EpisodeSteps.ROW_162);
        EpisodeSteps.audio(EpisodeSteps.AUDIO_162, 3_000_000);
        ArchiveDetailActivity a = Robolectric.buildActivity(ArchiveDetailActivity.class, intent).setup().get();
        assertEquals("Should Christians tithe?", a.title.getText().toString());
        assertEquals("Episode 162", a.episode_no.getText().toString());
        assertEquals(5, a.chapterList.getAdapter().getItemCount());

        WebView video = TestSupport.youTubePageReady(a.youtube_player_view);
        shadowOf(Looper.getMainLooper()).idle();
        // After the ready calls, the player's WebView is told to cue the episode's video at 0
        // seconds rather than play it.
        assertEquals("javascript:cueVideo('nnal5WisCgE', 0.0)", shadowOf(video).getLastLoadedUrl());

        click(a.findViewById(R.id.btn_dailyHeavenly_play_playButton));
        waitForPlayback();
        // Sixty seconds of looper time also advance the shadow player, so the position is 60_000
        // ms and the elapsed field reads 01:00 as minutes and seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("01:00", a.startTimeField.getText().toString());
        click(a.findViewById(R.id.imgForward));
        // Forward and reverse each move 30 seconds: 60_000 to 90_000, then back to 60_000.
        assertAt(90_000);
        click(a.findViewById(R.id.imgReverse));
        assertAt(60_000);

        SeekBar bar = a.findViewById(R.id.seekBar_audioPlay);
        dragToMiddle(bar);
        assertTrue(bar.getProgress() > 40 && bar.getProgress() < 60);
        // The audio is 3_000_000 ms long and the bar's progress is checked against 30_000 ms per
        // unit, so a progress of 50 means 1_500_000 ms.
        assertAt(30_000 * bar.getProgress());

        tapChapter(a, 2);
        // Chapter row 2 starts at 00:20:05, which is 20 × 60_000 + 5_000 = 1_205_000 ms.
        assertAt(20 * 60_000 + 5_000);

        click(a.findViewById(R.id.btn_dailyHeavenly_play_pauseButton));
        assertFalse(ArchiveDetailActivity.mediaPlayer.isPlaying());

        click(a.iv_share);
        // Share starts a chooser, and the send intent sits inside it as EXTRA_INTENT; its text is
        // the episode's audio URL.
        Intent send = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(EpisodeSteps.AUDIO_162, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void episodeOpensByCmsIdFromHomeAndFromAFavourite() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView rewindNo = main.findViewById(R.id.latest_rewind_no);
        waitFor("Home's CQ Rewind card", () -> rewindNo.getText().length() > 0);
        click(main.findViewById(R.id.iv_latestcq));
        // Home's card starts the episode screen with a cms_id, so the screen loads the episode
        // itself and shows main_layout only once it has arrived.
        Intent byId = shadowOf(main).getNextStartedActivity();
        ArchiveDetailActivity a = Robolectric.buildActivity(ArchiveDetailActivity.class, byId).setup().get();
        waitFor("the episode", () -> a.main_layout.getVisibility() == View.VISIBLE);
        assertEquals("Episode 166", a.episode_no.getText().toString());
        assertEquals("How do I pray with my children?", a.title.getText().toString());

        // Stored by the heart, then opened as the favourites list opens it.
        click(a.iv_heart_transparent);
        // There is no waitFor here: the title and the red heart are expected right after setup.
        Intent fav = new Intent(main, ArchiveDetailActivity.class).putExtra("isFav", true).putExtra("cms_id", "40166");
        ArchiveDetailActivity f = Robolectric.buildActivity(ArchiveDetailActivity.class, fav).setup().get();
        assertEquals("How do I pray with my children?", f.title.getText().toString());
        assertEquals(View.VISIBLE, f.iv_heart_red.getVisibility());
    }

    @Test
    public void chapterTapSeeksBeforePlaybackWhilePlayingAndWhilePaused() {
        // Two hours of audio, so the 01:02:03 chapter below still lies inside it.
        EpisodeSteps.audio(EpisodeSteps.AUDIO_162, 2 * 3_600_000);
        ArchiveDetailActivity a = Robolectric.buildActivity(ArchiveDetailActivity.class,
                EpisodeSteps.episodeFromArchive(EpisodeSteps.ROW_162)).setup().get();

        // No player yet: one is prepared and starts at the chapter (00:09:00).
        tapChapter(a, 1);
        waitForPlayback();
        // Nine minutes is 540_000 ms.
        assertAt(9 * 60_000);

        // Hours count as well.
        a.OnChapterClick("01:02:03", "Late chapter");
        shadowOf(Looper.getMainLooper()).idle();
        assertAt(3_723_000);

        // Paused: play resumes at the chapter tapped meanwhile (00:34:50).
        click(a.findViewById(R.id.btn_dailyHeavenly_play_pauseButton));
        tapChapter(a, 3);
        click(a.findViewById(R.id.btn_dailyHeavenly_play_playButton));
        assertTrue(ArchiveDetailActivity.mediaPlayer.isPlaying());
        // 00:34:50 is 2_090_000 ms.
        assertAt(34 * 60_000 + 50_000);
    }

    @Test
    public void loadingCanBeCancelledOrFailAndPlayStillWorksThenUnplugPauses() throws InterruptedException {
        Intent intent = EpisodeSteps.episodeFromArchive(EpisodeSteps.ROW_162);
        EpisodeSteps.audio(EpisodeSteps.AUDIO_162, 3_000_000);
        ActivityController<ArchiveDetailActivity> episode = Robolectric.buildActivity(ArchiveDetailActivity.class, intent).setup();
        // The load is held back until the dialog's Cancel has been tapped, then run on its own
        // thread; this is true only if it finishes within 5 seconds.
        assertTrue("the cancelled load still runs",
                EpisodeSteps.cancelledLoadEnds(episode.get().findViewById(R.id.btn_dailyHeavenly_play_playButton)));

        // The notification's play/pause, with no player, plays; unplugging pauses.
        episode.get().sendBroadcast(new Intent("ACTION_PLAY_PAUSE"));
        waitForPlayback();
        // The system sends this broadcast when audio output is about to switch to the speaker, as
        // on unplugging headphones.
        episode.get().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ArchiveDetailActivity.mediaPlayer.isPlaying());
        episode.destroy();

        // The headset button before playback plays.
        episode = Robolectric.buildActivity(ArchiveDetailActivity.class, intent).setup();
        // The media session's callback is reached by reflection and given the play/pause key event
        // directly.
        EpisodeSteps.headsetButton(episode.get());
        waitForPlayback();
        episode.destroy();

        // Audio that can't be loaded: the user is told, and no unprepared player is kept.
        EpisodeSteps.unplayable("http://localhost:8089/media/podcast-167.mp3");
        ArchiveDetailActivity newest = Robolectric.buildActivity(ArchiveDetailActivity.class,
                EpisodeSteps.episodeFromArchive(0)).setup().get();
        click(newest.findViewById(R.id.btn_dailyHeavenly_play_playButton));
        waitFor("the failed load", () -> "Audio file not available".equals(ShadowToast.getTextOfLatestToast()));
        // The failed player is dropped, so the static field is null again.
        assertEquals(null, ArchiveDetailActivity.mediaPlayer);
    }
}
