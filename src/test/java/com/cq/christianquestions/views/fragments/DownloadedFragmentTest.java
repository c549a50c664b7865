/*
 * Tests downloads end to end with Robolectric. Episodes are queued from the episode screen, and
 * completeLastDownload then does the device's part: it writes the file, marks the request
 * successful and broadcasts completion. The app's records live as a JSON list in the
 * downloadedDataList preference, copies of them live in Realm, and the files sit under CQ/Media in
 * the external files dir. recorded() and mediaFile() set up records and files directly, and
 * stored() counts the Realm copies. setUp empties the Realm downloads and favourites and starts
 * the stub server before each test.
 */
package com.cq.christianquestions.views.fragments;

import static com.cq.christianquestions.TestSupport.click;
import static com.cq.christianquestions.TestSupport.waitFor;
import static com.cq.christianquestions.views.fragments.FavouriteFragmentTest.next;
import static com.cq.christianquestions.views.fragments.FavouriteFragmentTest.rowTitle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cq.christianquestions.EpisodeSteps;
import com.cq.christianquestions.R;
import com.cq.christianquestions.TestSupport;
import com.cq.christianquestions.model.DownloadedData;
import com.cq.christianquestions.realm.realmmodel.RealmDownloadedList;
import com.cq.christianquestions.realm.realmmodel.RealmFavouriteList;
import com.cq.christianquestions.response.archive.ArchiveResponse;
import com.cq.christianquestions.views.activities.ArchiveDetailActivity;
import com.cq.christianquestions.views.activities.DownloadedDetailActivity;
import com.cq.christianquestions.views.activities.MainActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pixplicity.easyprefs.library.Prefs;

import io.realm.Realm;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/**
 * Downloads queued from episode screens and completed as a device would, listed, filtered,
 * swiped away, played offline with chapters and a heart.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadedFragmentTest {

    @Before
    public void setUp() {
        // Both tables are emptied first, so stored() counts and the Favourites list see only rows
        // this test creates.
        Realm.getDefaultInstance().where(RealmDownloadedList.class).findAll().clear();
        Realm.getDefaultInstance().where(RealmFavouriteList.class).findAll().clear();
        TestSupport.startServer(TestSupport.THURSDAY);
    }

    /**
     * What the device's DownloadManager does with the last request the app queued (its id is in
     * the app's last record): writes the file, marks the download done, broadcasts.
     */
    private static File completeLastDownload(Context context) throws IOException {
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        List<DownloadedData> records = new Gson().fromJson(Prefs.getString("downloadedDataList", ""),
                new TypeToken<List<DownloadedData>>() { }.getType());
        // The app's last record holds the DownloadManager id as a string. If nothing was recorded,
        // Gson gives null for the empty preference or the list is empty, and this throws, so a
        // download must have been queued first.
        long id = Long.parseLong(records.get(records.size() - 1).getDownloadReferenceId());
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(id));
        // The queued request's destination is the path where the app expects the file.
        File file = new File(request.getDestination().getPath());
        // The folder may not exist yet, so it is created before the three bytes are written.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        // The status is set before the broadcast, so the request already reads as successful when
        // the completion broadcast arrives.
        request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        return file;
    }

    private static File mediaFile(String cmsId) {
        // Where a download's file lives, named after its cmsId; the first test checks that a
        // completed download lands exactly here.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "CQ/Media/" + cmsId + ".mp3");
    }

    /** A download the app recorded earlier, with its file on the device or not. */
    private static void recorded(List<DownloadedData> records, String cmsId, String title, boolean withFile) throws IOException {
        DownloadedData data = new DownloadedData();
        data.setCmsId(cmsId);
        data.setTitle(title);
        data.setBookmarkList(new ArrayList<ArchiveResponse.Bookmark>());
        records.add(data);
        // Each call rewrites the whole preference with the growing list, so records keep the order
        // of the calls.
        Prefs.putString("downloadedDataList", new Gson().toJson(records));
        // A one-byte file is enough for the file to exist; withFile false leaves a record whose
        // file is missing.
        if (withFile) {
            mediaFile(cmsId).getParentFile().mkdirs();
            Files.write(mediaFile(cmsId).toPath(), new byte[] {1});
        }
    }

    private static int stored(String cmsId) {
        // Counts the Realm copies for a cmsId; here that is 0 or 1, showing whether the list
        // copied a record.
        return Realm.getDefaultInstance().where(RealmDownloadedList.class).equalTo("cmsId", cmsId).findAll().size();
    }

    @Test
    public void downloadedEpisodesAreListedAndPlayedOfflineWithChaptersAndHeart() throws IOException, InterruptedException {
        // The controller is kept so the main activity can be destroyed fully at the end.
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        click(main.findViewById(R.id.archives));
        RecyclerView archive = main.findViewById(R.id.archieve_list);
        // At least two rows are needed, since both are downloaded below.
        waitFor("the archive", () -> archive.getChildCount() >= 2);

        File file = null;
        // Row 1 (40166) is downloaded first and row 0 (40167) second, so the last file written is
        // 40167's and the Downloaded list shows 40166 first.
        for (int row = 1; row >= 0; row--) {
            click(archive.getChildAt(row));
            ActivityController<ArchiveDetailActivity> episode = next(main, ArchiveDetailActivity.class);
            click(episode.get().findViewById(R.id.iv_download));
            // Tapping download hides its icon right away, before the download completes.
            assertEquals(View.GONE, episode.get().findViewById(R.id.iv_download).getVisibility());
            file = completeLastDownload(episode.get());
            String cmsId = row == 0 ? "40167" : "40166";
            // Completion has to end in a Realm copy of that episode before its screen is torn down
            // and the next row is opened.
            waitFor("the stored download", () -> stored(cmsId) == 1);
            episode.pause().stop().destroy();
        }
        assertEquals(mediaFile("40167"), file);
        // The earlier record is still in the preference, so the second download was added next to
        // it rather than in its place.
        assertTrue(Prefs.getString("downloadedDataList", "").contains("\"cmsId\":\"40166\""));

        click(main.findViewById(R.id.downloaded));
        RecyclerView list = main.findViewById(R.id.downloadedList);
        // Two rows, in the order the downloads were made.
        waitFor("the downloads", () -> list.getChildCount() == 2);
        assertEquals("How do I pray with my children?", rowTitle(list, 0));
        assertEquals("What does the Bible say about marriage?", rowTitle(list, 1));

        // An hour-long file: the times show as hh:mm:ss.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3900000, 0));
        // 3900000 ms is 65 minutes, the 01:05:00 total checked below.
        click(list.getChildAt(1));
        // next() takes the started intent and builds the detail screen, as Robolectric doesn't
        // launch it.
        ActivityController<DownloadedDetailActivity> detail = next(main, DownloadedDetailActivity.class);
        DownloadedDetailActivity screen = detail.get();
        assertEquals("What does the Bible say about marriage?", ((TextView) screen.findViewById(R.id.title)).getText().toString());

        // A chapter tapped before playing prepares the local file and plays from the chapter.
        RecyclerView chapters = screen.findViewById(R.id.chapterList);
        // The downloaded record keeps the episode's 5 chapters.
        assertEquals(5, chapters.getAdapter().getItemCount());
        click(chapters.getChildAt(2));
        waitFor("playback", () -> DownloadedDetailActivity.mediaPlayer != null && DownloadedDetailActivity.mediaPlayer.isPlaying()
                && screen.findViewById(R.id.btn_dailyHeavenly_play_pauseButton).getVisibility() == View.VISIBLE);
        // The player reads the local file written by completeLastDownload, not a server URL.
        assertEquals(DataSource.toDataSource(file.getAbsolutePath()), shadowOf(DownloadedDetailActivity.mediaPlayer).getDataSource());
        // Chapter 2 starts at 23:30, so the player sits at 23 * 60 + 30 = 1410 seconds.
        assertEquals(23 * 60 + 30, DownloadedDetailActivity.mediaPlayer.getCurrentPosition() / 1000);
        // Idling 200 ms lets the screen's time text catch up with the player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("00:23:30", ((TextView) screen.findViewById(R.id.tv_starting_time)).getText().toString());
        assertEquals("01:05:00", ((TextView) screen.findViewById(R.id.btn_dailyHeavenly_totalTime)).getText().toString());

        // Paused, a chapter moves the player, so play resumes there.
        click(screen.findViewById(R.id.btn_dailyHeavenly_play_pauseButton));
        // Chapter 3, at 33:00, moves the paused player; play then resumes at 33 * 60 = 1980
        // seconds.
        click(chapters.getChildAt(3));
        click(screen.findViewById(R.id.btn_dailyHeavenly_play_playButton));
        assertTrue(DownloadedDetailActivity.mediaPlayer.isPlaying());
        assertEquals(33 * 60, DownloadedDetailActivity.mediaPlayer.getCurrentPosition() / 1000);

        // The heart stores the episode as a favourite, with its chapters, listed in Favourites.
        click(screen.findViewById(R.id.iv_heart_transparent));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_heart_red).getVisibility());
        RealmFavouriteList favourite = Realm.getDefaultInstance().where(RealmFavouriteList.class).equalTo("cmsId", "40167").findFirst();
        // The favourite is stored with all 5 chapters.
        assertEquals(5, favourite.getRealmFavouriteBookmarks().size());

        // Unplugging pauses; back while playing drops the player and its 3-minute timer.
        screen.sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(DownloadedDetailActivity.mediaPlayer.isPlaying());
        // Playing again means back is pressed while playback runs.
        click(screen.findViewById(R.id.btn_dailyHeavenly_play_playButton));
        screen.onBackPressed();
        assertNull(DownloadedDetailActivity.mediaPlayer);
        // The player is a static field, so it is checked on the class; back also leaves no
        // firebase callback queued on firebaseHandler.
        assertFalse(DownloadedDetailActivity.firebaseHandler.hasCallbacks(DownloadedDetailActivity.firebase));
        detail.pause().stop().destroy();

        // Cancel ends the load; the notification's play/pause and the headset button play with no
        // player yet; a file that can't be read is reported and not started.
        Intent downloaded = screen.getIntent();
        // The same intent builds a new detail screen with no player yet.
        detail = Robolectric.buildActivity(DownloadedDetailActivity.class, downloaded).setup();
        assertTrue("the cancelled load still runs",
                EpisodeSteps.cancelledLoadEnds(detail.get().findViewById(R.id.btn_dailyHeavenly_play_playButton)));
        // The notification's play/pause reaches the screen as this broadcast.
        detail.get().sendBroadcast(new Intent("ACTION_PLAY_PAUSE"));
        waitFor("playback", () -> DownloadedDetailActivity.mediaPlayer != null && DownloadedDetailActivity.mediaPlayer.isPlaying());
        detail.destroy();
        detail = Robolectric.buildActivity(DownloadedDetailActivity.class, downloaded).setup();
        EpisodeSteps.headsetButton(detail.get());
        waitFor("playback", () -> DownloadedDetailActivity.mediaPlayer != null && DownloadedDetailActivity.mediaPlayer.isPlaying());
        detail.destroy();
        // After the file is made unplayable, a play press reports the failure in a toast and
        // leaves no player.
        EpisodeSteps.unplayable(file.getAbsolutePath());
        detail = Robolectric.buildActivity(DownloadedDetailActivity.class, downloaded).setup();
        click(detail.get().findViewById(R.id.btn_dailyHeavenly_play_playButton));
        waitFor("the failed load", () -> "Audio file not available".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(DownloadedDetailActivity.mediaPlayer);
        detail.destroy();
        click(main.findViewById(R.id.fav));
        RecyclerView favourites = main.findViewById(R.id.favouriteList);
        // The heart set earlier shows up in Favourites as its only row.
        waitFor("the favourites", () -> favourites.getChildCount() == 1);
        assertEquals("What does the Bible say about marriage?", rowTitle(favourites, 0));
        mainController.pause().stop().destroy();
    }

    @Test
    public void listCopiesRecordsWhoseFileExistsAndDropsThoseWhoseFileIsGone() throws IOException {
        List<DownloadedData> records = new ArrayList<>();
        // The first record also gets a subtitle, an episode number and a date, so a stale bind
        // further down would show.
        recorded(records, "40101", "Why pray?", true);
        records.get(0).setSubtitle("Talking with God");
        records.get(0).setMainProgramId("101");
        records.get(0).setCmsPublishDateUtc("2025-03-02T19:00:00.000");
        recorded(records, "40102", "Does God answer every prayer?", true);
        recorded(records, "40103", "How do I pray when I feel nothing?", false);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.downloaded));
        RecyclerView list = main.findViewById(R.id.downloadedList);
        waitFor("the downloads", () -> list.getChildCount() == 2);
        assertEquals("Why pray?", rowTitle(list, 0));
        assertEquals("Does God answer every prayer?", rowTitle(list, 1));
        // Only the two records with files become rows, and the one without a file gets no Realm
        // copy.
        assertEquals(0, stored("40103"));

        // The first row's view bound again, as a recycled row, to the second record, which has no
        // subtitle, episode or date: none of the first record's shows.
        View row = list.getChildAt(0);
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(list.getChildViewHolder(row), 1);
        // Each field must be blank, not left over from record 0.
        for (int id : new int[]{R.id.subtitle, R.id.episode_no, R.id.date}) {
            assertEquals("", ((TextView) row.findViewById(id)).getText().toString());
        }

        // A file removed outside the app takes its row away the next time the list opens.
        assertTrue(mediaFile("40101").delete());
        // A new main activity reads the records again: 40101's file is gone, so only 40102 is
        // listed, and 40101's Realm copy is removed.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(again.findViewById(R.id.downloaded));
        RecyclerView listAgain = again.findViewById(R.id.downloadedList);
        waitFor("the downloads", () -> listAgain.getChildCount() == 1);
        assertEquals("Does God answer every prayer?", rowTitle(listAgain, 0));
        assertEquals(0, stored("40101"));
    }

    @Test
    public void swipeInAFilteredListDeletesTheShownRowAndItsFile() throws Exception {
        List<DownloadedData> records = new ArrayList<>();
        recorded(records, "40101", "Why pray?", true);
        recorded(records, "40102", "Does God answer every prayer?", true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.downloaded));
        RecyclerView list = main.findViewById(R.id.downloadedList);
        waitFor("the downloads", () -> list.getChildCount() == 2);

        EditText search = main.findViewById(R.id.edt_search);
        // The filter ignores case, so ANSWER leaves only 40102, at shown position 0; in the full
        // list, position 0 is 40101.
        search.setText("ANSWER");
        waitFor("the filter", () -> list.getChildCount() == 1);
        assertEquals("Does God answer every prayer?", rowTitle(list, 0));

        // A right swipe, handed over as the list's ItemTouchHelper hands it to its callback.
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(0)))
                .onSwiped(list.getChildViewHolder(list.getChildAt(0)), ItemTouchHelper.RIGHT);
        waitFor("the swiped row gone", () -> list.getChildCount() == 0);

        // Shown position 0 was 40102, so its Realm copy and file are gone, while 40101, position 0
        // of the full list, keeps both.
        assertEquals(0, stored("40102"));
        assertFalse(mediaFile("40102").exists());
        assertEquals(1, stored("40101"));
        assertTrue(mediaFile("40101").exists());
        // Clearing the filter shows the one download that is left.
        search.setText("");
        waitFor("the whole list", () -> list.getChildCount() == 1);
        assertEquals("Why pray?", rowTitle(list, 0));
    }
}
