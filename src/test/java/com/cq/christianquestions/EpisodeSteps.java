package com.cq.christianquestions;

import static com.cq.christianquestions.TestSupport.click;
import static com.cq.christianquestions.TestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.media.session.MediaSessionCompat;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cq.christianquestions.views.activities.ArchiveDetailActivity;
import com.cq.christianquestions.views.activities.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Steps the archive, episode and CQ Rewind tests share.
 */
public final class EpisodeSteps {

    /** Row 5 of the archive at TestSupport.THURSDAY: episode 162, with a video and 5 chapters. */
    public static final int ROW_162 = 5;
    public static final String AUDIO_162 = "http://localhost:8089/media/podcast-162.mp3";

    private EpisodeSteps() {
    }

    /** Taps the drawer's Archives row; returns the list once its first page is shown. */
    public static RecyclerView openArchives(MainActivity main) {
        click(main.findViewById(R.id.archives));
        RecyclerView list = main.findViewById(R.id.archieve_list);
        waitFor("the archive's first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 50);
        return list;
    }

    /** Taps the archive row at position and returns the intent the app starts. */
    public static Intent tapRow(MainActivity main, RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        click(list.findViewHolderForAdapterPosition(position).itemView);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The intent of that archive row, opened from the drawer of a new MainActivity. */
    public static Intent episodeFromArchive(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return tapRow(main, openArchives(main), position);
    }

    public static void waitForPlayback() {
        waitFor("playback", () -> ArchiveDetailActivity.mediaPlayer != null && ArchiveDetailActivity.mediaPlayer.isPlaying());
    }

    /** The episode's player is at ms, give or take the looper clock's few ms. */
    public static void assertAt(int ms) {
        int position = ArchiveDetailActivity.mediaPlayer.getCurrentPosition();
        assertTrue("at " + position + " ms, not " + ms, Math.abs(position - ms) < 200);
    }

    /** The device can play the audio at url (durationMs long) at once. */
    public static void audio(String url, int durationMs) {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(durationMs, 0));
    }

    /** The device can't load the audio at url, as when the link is unreachable. */
    public static void unplayable(String url) {
        ShadowMediaPlayer.addException(DataSource.toDataSource(url), new IOException("unreachable"));
    }

    /** Taps play, then Cancel on the loading dialog before the load runs; true once that load has ended. */
    public static boolean cancelledLoadEnds(View play) throws InterruptedException {
        List<Runnable> loads = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        click(play);
        click(((ProgressDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE));
        ShadowPausedAsyncTask.overrideExecutor(null);
        Thread load = new Thread(loads.get(0));
        load.setDaemon(true);
        load.start();
        load.join(5000);
        return !load.isAlive();
    }

    /** A headset's play/pause button, as the system hands it to the screen's media session. */
    public static void headsetButton(Activity screen) {
        MediaSessionCompat session = ReflectionHelpers.getField(screen, "mediaSessionCompat");
        MediaSessionCompat.Callback callback = ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(session, "mImpl"), "getCallback");
        callback.onMediaButtonEvent(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
    }
}
