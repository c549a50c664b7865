/*
 * Drives CqRewindActivity under Robolectric against the test server. The screen is opened three
 * ways: from an archive episode, from a search result, or from a hand-built intent with the same
 * extras. The tests check that the pdf loads through the embedded viewer or that a text says why
 * it can't. They also check that playback starts, comes through a cancelled or failed load, and
 * answers the notification, unplug and headset signals. The player is read through the static
 * CqRewindActivity.mediaPlayer, and the last test destroys each controller before it starts the
 * next screen.
 */
package com.cq.christianquestions.views.activities;

import static com.cq.christianquestions.TestSupport.click;
import static com.cq.christianquestions.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;

import com.cq.christianquestions.EpisodeSteps;
import com.cq.christianquestions.R;
import com.cq.christianquestions.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * CQ Rewind from the episode and from a pdf search result.
 */
@RunWith(RobolectricTestRunner.class)
public class CqRewindActivityTest {

    /**
     * The prefix the screen puts before the pdf link. As the expected URLs below show, the server
     * link follows it without its scheme, as in VIEWER + "localhost:8089/media/...".
     */
    private static final String VIEWER = "http://docs.google.com/gview?embedded=true&url=";
    /**
     * The pdf link every intent built by start carries, so only the audio link and the air date
     * vary between those openings.
     */
    private static final String PDF_168 = "http://localhost:8089/media/cqrewind-168.pdf";

    @Before
    public void setUp() {
        // Each test starts the test server with TestSupport.THURSDAY, the setting the archive rows
        // and search results below are checked against.
        TestSupport.startServer(TestSupport.THURSDAY);
    }

    /** The archive row's episode, its CQ Rewind tapped. */
    private static CqRewindActivity fromEpisode(int row) {
        // The episode screen must finish itself once CQ Rewind is tapped. The intent it started is
        // then replayed to build the rewind screen, so the extras under test are the ones the
        // episode really sends.
        ArchiveDetailActivity episode = Robolectric.buildActivity(ArchiveDetailActivity.class,
                EpisodeSteps.episodeFromArchive(row)).setup().get();
        click(episode.findViewById(R.id.cq_rewind));
        assertTrue(episode.isFinishing());
        return Robolectric.buildActivity(CqRewindActivity.class, shadowOf(episode).getNextStartedActivity()).setup().get();
    }

    /** With the extras SearchActivity sends for a pdf result. */
    private static CqRewindActivity open(String audioUrl, String airdate) {
        return start(audioUrl, airdate).get();
    }

    /**
     * Runs the screen through setup with the three extras. The controller, not the activity, is
     * returned so a caller can destroy one screen before opening another.
     */
    private static ActivityController<CqRewindActivity> start(String audioUrl, String airdate) {
        return Robolectric.buildActivity(CqRewindActivity.class, new Intent(RuntimeEnvironment.getApplication(), CqRewindActivity.class)
                .putExtra("audioUrl", audioUrl).putExtra("pdfUrl", PDF_168).putExtra("programAirdateUtc", airdate)).setup();
    }

    /**
     * A pdf that can't be shown: nothing has been loaded into the WebView, and no_pdf is visible
     * with the given string resource as its text.
     */
    private static void assertText(CqRewindActivity rewind, int text) {
        assertNull(shadowOf(rewind.mWebView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, rewind.no_pdf.getVisibility());
        assertEquals(rewind.getString(text), rewind.no_pdf.getText().toString());
    }

    @Test
    public void cqRewindFromTheEpisodeShowsThePdfAndPlaysTheAudio() {
        CqRewindActivity rewind = fromEpisode(EpisodeSteps.ROW_162);
        // Episode 162 has aired with a link, so the viewer URL is loaded and the no-pdf text stays
        // gone while the player row shows.
        assertEquals(VIEWER + "localhost:8089/media/cqrewind-162.pdf", shadowOf(rewind.mWebView).getLastLoadedUrl());
        assertEquals(View.GONE, rewind.no_pdf.getVisibility());
        assertEquals(View.VISIBLE, rewind.ll_player.getVisibility());

        // The episode's audio is registered with the server before play is tapped. The test then
        // polls the static player until it reports playing.
        EpisodeSteps.audio(EpisodeSteps.AUDIO_162, 3_000_000);
        click(rewind.findViewById(R.id.btn_dailyHeavenly_play_playButton));
        waitFor("playback", () -> CqRewindActivity.mediaPlayer != null && CqRewindActivity.mediaPlayer.isPlaying());
    }

    @Test
    public void pdfShowsOnceAiredWithALinkOtherwiseTheTextSaysWhy() {
        // A pdf search result of an aired episode.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search.edt_search.setText("tithe");
        click(search.findViewById(R.id.search));
        // At least two results are needed, because the tapped result sits at adapter position 1.
        waitFor("the results", () -> search.search_list.getAdapter() != null && search.search_list.getAdapter().getItemCount() >= 2);
        click(search.search_list.findViewHolderForAdapterPosition(1).itemView);
        // Replays the intent SearchActivity started, so the screen is built from the search
        // result's own extras rather than ones made up here.
        CqRewindActivity found = Robolectric.buildActivity(CqRewindActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        assertEquals(VIEWER + "localhost:8089/media/cqrewind-162.pdf", shadowOf(found.mWebView).getLastLoadedUrl());

        // Aired with an empty link: episode 167, the archive's newest.
        assertText(fromEpisode(0), R.string.str_no_pdf_coming_soon);

        // Not aired yet, or no air date; an audio link that is no mp3 hides the audio row.
        String nextWeek = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS").withZone(ZoneOffset.UTC)
                .format(Instant.now().plus(Duration.ofDays(7)));
        // The audio link here is "false", which is not an mp3. Besides the before-date text, the
        // player row is hidden.
        CqRewindActivity future = open("false", nextWeek);
        assertText(future, R.string.str_no_pdf_before_date);
        assertEquals(View.GONE, future.ll_player.getVisibility());
        // A null air date gives the same before-date text as a future one.
        assertText(open(EpisodeSteps.AUDIO_162, null), R.string.str_no_pdf_before_date);
    }

    @Test
    public void loadingCanBeCancelledOrFailAndPlayStillWorksThenUnplugPauses() throws InterruptedException {
        EpisodeSteps.audio(EpisodeSteps.AUDIO_162, 3_000_000);
        // A null air date leaves the pdf unshown, but the audio link still drives the play button.
        ActivityController<CqRewindActivity> rewind = start(EpisodeSteps.AUDIO_162, null);
        // The message states the expectation: a load cancelled through the play button must still
        // run to its end.
        assertTrue("the cancelled load still runs",
                EpisodeSteps.cancelledLoadEnds(rewind.get().findViewById(R.id.btn_dailyHeavenly_play_playButton)));
        rewind.destroy();

        // Audio that can't be loaded: the user is told, and no unprepared player is kept.
        String missing = "http://localhost:8089/media/missing.mp3";
        // The server is told this link can't be played, so pressing play goes down the
        // load-failure path.
        EpisodeSteps.unplayable(missing);
        rewind = start(missing, null);
        click(rewind.get().findViewById(R.id.btn_dailyHeavenly_play_playButton));
        waitFor("the failed load", () -> "Audio file not available".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure the static player is back to null, so a later play starts from no
        // player.
        assertNull(CqRewindActivity.mediaPlayer);
        rewind.destroy();

        // The notification's play/pause, before any player exists, plays; unplugging pauses.
        rewind = start(EpisodeSteps.AUDIO_162, null);
        // The notification's play/pause arrives as the plain ACTION_PLAY_PAUSE broadcast. With no
        // player yet, it must create one and start it.
        rewind.get().sendBroadcast(new Intent("ACTION_PLAY_PAUSE"));
        waitFor("playback", () -> CqRewindActivity.mediaPlayer != null && CqRewindActivity.mediaPlayer.isPlaying());
        rewind.get().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        // The noisy broadcast is handled on the main looper, so the looper is run before the pause
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(CqRewindActivity.mediaPlayer.isPlaying());
        // Once paused, the play button is visible again for the user to resume.
        assertEquals(View.VISIBLE, rewind.get().findViewById(R.id.btn_dailyHeavenly_play_playButton).getVisibility());
        rewind.destroy();

        // The headset button, before any player exists, plays.
        rewind = start(EpisodeSteps.AUDIO_162, null);
        // As with the notification broadcast, no player exists yet, so the headset press must
        // create one.
        EpisodeSteps.headsetButton(rewind.get());
        waitFor("playback", () -> CqRewindActivity.mediaPlayer != null && CqRewindActivity.mediaPlayer.isPlaying());
        rewind.destroy();
    }
}
