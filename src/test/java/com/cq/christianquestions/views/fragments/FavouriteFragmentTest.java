package com.cq.christianquestions.views.fragments;

import static com.cq.christianquestions.TestSupport.click;
import static com.cq.christianquestions.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cq.christianquestions.EpisodeSteps;
import com.cq.christianquestions.R;
import com.cq.christianquestions.TestSupport;
import com.cq.christianquestions.realm.realmmodel.RealmFavouriteList;
import com.cq.christianquestions.utils.MessageEvent;
import com.cq.christianquestions.views.activities.ArchiveDetailActivity;
import com.cq.christianquestions.views.activities.MainActivity;

import io.realm.Realm;

import java.lang.reflect.Field;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Favourites added from episode screens, listed, filtered, removed from the list icon and
 * from the episode's heart while it plays, the list refreshed.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouriteFragmentTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        Realm.getDefaultInstance().where(RealmFavouriteList.class).findAll().clear();
        // The default bus lives as long as the JVM: a new one, so that no Favourites screen left
        // open by an earlier test takes the event.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        TestSupport.startServer(TestSupport.THURSDAY);
    }

    /** Opens the screen the last tap started, as the system would. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** The title shown in a list's row. */
    static String rowTitle(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void favouritesAreAddedListedFilteredAndRemoved() {
        ActivityController<MainActivity> mainController = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainController.get();
        click(main.findViewById(R.id.archives));
        RecyclerView archive = main.findViewById(R.id.archieve_list);
        waitFor("the archive", () -> archive.getChildCount() >= 2);

        for (int row = 0; row < 2; row++) {
            click(archive.getChildAt(row));
            ActivityController<ArchiveDetailActivity> episode = next(main, ArchiveDetailActivity.class);
            click(episode.get().findViewById(R.id.iv_heart_transparent));
            episode.pause().stop().destroy();
        }

        click(main.findViewById(R.id.fav));
        RecyclerView list = main.findViewById(R.id.favouriteList);
        waitFor("the favourites", () -> list.getChildCount() == 2);
        assertEquals("What does the Bible say about marriage?", rowTitle(list, 0));
        assertEquals("How do I pray with my children?", rowTitle(list, 1));

        EditText search = main.findViewById(R.id.edt_search);
        search.setText("CHILDREN");
        waitFor("the filter", () -> list.getChildCount() == 1);
        assertEquals("How do I pray with my children?", rowTitle(list, 0));
        search.setText("");
        waitFor("the whole list", () -> list.getChildCount() == 2);

        // The list's heart removes its row.
        click(list.getChildAt(0).findViewById(R.id.fav));
        waitFor("one row", () -> list.getChildCount() == 1);
        assertEquals("How do I pray with my children?", rowTitle(list, 0));

        // The row opens the episode in favourite mode; its red heart removes it while it plays,
        // the player still pauses and plays, and the list shown on return has been refreshed by
        // the event.
        click(list.getChildAt(0));
        mainController.pause().stop();
        ActivityController<ArchiveDetailActivity> episode = next(main, ArchiveDetailActivity.class);
        assertEquals("How do I pray with my children?",
                ((TextView) episode.get().findViewById(R.id.title)).getText().toString());
        EpisodeSteps.audio("http://localhost:8089/media/podcast-166.mp3", 3_000_000);
        click(episode.get().findViewById(R.id.btn_dailyHeavenly_play_playButton));
        EpisodeSteps.waitForPlayback();
        click(episode.get().findViewById(R.id.iv_heart_red));
        click(episode.get().findViewById(R.id.btn_dailyHeavenly_play_pauseButton));
        assertFalse(ArchiveDetailActivity.mediaPlayer.isPlaying());
        click(episode.get().findViewById(R.id.btn_dailyHeavenly_play_playButton));
        assertTrue(ArchiveDetailActivity.mediaPlayer.isPlaying());
        episode.pause().stop().destroy();
        mainController.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.getChildCount());
        assertEquals(0, Realm.getDefaultInstance().where(RealmFavouriteList.class).findAll().size());
        assertNull(EventBus.getDefault().getStickyEvent(MessageEvent.class));
        mainController.pause().stop().destroy();
    }

    @Test
    public void heartOnAStoredFavouriteUpdatesItsRow() {
        // A Tuesday: the newest episode, 165, is also the latest CQ Rewind and has five chapters.
        TestSupport.startServer("2026-12-01T12:00:00Z");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.archives));
        RecyclerView archive = main.findViewById(R.id.archieve_list);
        waitFor("the archive", () -> archive.getChildCount() >= 1);
        click(archive.getChildAt(0));
        ActivityController<ArchiveDetailActivity> episode = next(main, ArchiveDetailActivity.class);
        click(episode.get().findViewById(R.id.iv_heart_transparent));
        episode.pause().stop().destroy();

        // Home's CQ Rewind card opens the same episode by its id, with the outline heart.
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView rewindNo = home.findViewById(R.id.latest_rewind_no);
        waitFor("Home's CQ Rewind", () -> rewindNo.getText().length() > 0);
        click(home.findViewById(R.id.iv_latestcq));
        ArchiveDetailActivity byId = next(home, ArchiveDetailActivity.class).get();
        TextView title = byId.findViewById(R.id.title);
        waitFor("the episode", () -> title.getText().length() > 0);
        click(byId.findViewById(R.id.iv_heart_transparent));

        assertEquals(1, Realm.getDefaultInstance().where(RealmFavouriteList.class).findAll().size());
        RealmFavouriteList stored = Realm.getDefaultInstance().where(RealmFavouriteList.class).findFirst();
        assertEquals("40165", stored.getCmsId());
        assertEquals(5, stored.getRealmFavouriteBookmarks().size());
    }
}
