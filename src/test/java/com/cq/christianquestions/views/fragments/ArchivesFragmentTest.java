/*
 * Exercises the drawer's Archives list against the stub server. setUp opens it on a new
 * MainActivity and keeps the activity, its RecyclerView and the ArchivesFragment in fields for the
 * tests. The tests drive the list by scrolling and by typing into the fragment's filter box. They
 * read the outcome from the adapter count, from the fragment's archiveResponse and dataList, or
 * from the intent a tapped row starts. A null entry in archiveResponse's data marks the loading
 * row at the end of the list.
 */
package com.cq.christianquestions.views.fragments;

import static com.cq.christianquestions.TestSupport.click;
import static com.cq.christianquestions.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cq.christianquestions.EpisodeSteps;
import com.cq.christianquestions.R;
import com.cq.christianquestions.TestSupport;
import com.cq.christianquestions.response.archive.ArchiveResponse;
import com.cq.christianquestions.views.activities.ArchiveDetailActivity;
import com.cq.christianquestions.views.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The drawer's Archives: pages of 50, load more at the end, title filter, a row opens its episode.
 */
@RunWith(RobolectricTestRunner.class)
public class ArchivesFragmentTest {

    private MainActivity main;
    private RecyclerView list;
    private ArchivesFragment fragment;

    @Before
    public void setUp() {
        // 67 podcasts have aired by then, newest first: a page of 50, then 17.
        TestSupport.startServer(TestSupport.THURSDAY);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = EpisodeSteps.openArchives(main);
        // The fragment is looked up in the activity's fragment holder so that tests can read its
        // state directly.
        fragment = (ArchivesFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    private static ArchiveResponse.Datum episodeOf(Intent intent) {
        // Fails unless the intent targets the episode screen, then returns the episode it carries
        // under archiveData.
        assertEquals(ArchiveDetailActivity.class.getName(), intent.getComponent().getClassName());
        return (ArchiveResponse.Datum) intent.getSerializableExtra("archiveData");
    }

    @Test
    public void archivesRowOpensItsEpisode() {
        assertEquals(View.GONE, fragment.progressbar.getVisibility());
        // ROW_162 has to open that same episode, the tithing question.
        Intent intent = EpisodeSteps.tapRow(main, list, EpisodeSteps.ROW_162);
        assertEquals("Should Christians tithe?", episodeOf(intent).getTitle());
    }

    @Test
    public void endOfListShowsTheLoadingRowUntilTheNextPageReplacesIt() {
        list.scrollBy(0, 100000);
        // One long scroll reaches the end: 50 rows plus the loading row make 51, and that extra
        // row is the null at index 50.
        assertEquals(51, list.getAdapter().getItemCount());
        assertNull(fragment.archiveResponse.getData().get(50));

        waitFor("page 2", () -> list.getAdapter().getItemCount() == 67);
        assertTrue(fragment.archiveResponse.getData().stream().allMatch(d -> d != null));
        // Index 66 is the 67th and last row, the oldest of page 2's 17.
        assertEquals("101", fragment.archiveResponse.getData().get(66).getMainProgramId());

        // Page 3 is empty: its loading row goes, the list stays, and nothing more is asked for.
        list.scrollBy(0, 100000);
        assertEquals(68, list.getAdapter().getItemCount());
        waitFor("page 3", () -> list.getAdapter().getItemCount() == 67);
        list.scrollBy(0, 100000);
        assertEquals(67, list.getAdapter().getItemCount());
        assertTrue(fragment.archiveResponse.getData().stream().allMatch(d -> d != null));
    }

    @Test
    public void aFailedPageHidesTheSpinnerAndDropsItsLoadingRowUntilTheNextScroll() {
        System.setProperty("stub.down", "true");
        try {
            // A second MainActivity built while the server is down: its first page fails, so the
            // wait is on the spinner being hidden.
            MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
            click(again.findViewById(R.id.archives));
            ArchivesFragment failed = (ArchivesFragment) again.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
            waitFor("the failed page 1", () -> failed.progressbar.getVisibility() == View.GONE);

            // The setUp list already holds page 1; its page 2 fails, so the count goes from 51
            // back to 50.
            list.scrollBy(0, 100000);
            assertEquals(51, list.getAdapter().getItemCount());
            waitFor("the failed page 2", () -> list.getAdapter().getItemCount() == 50);
            // Idling another second gives any automatic retry a chance to run while the server is
            // still down.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } finally {
            System.clearProperty("stub.down");
        }
        // With the server up, scrolling back and then to the end again is a new scroll, which asks
        // for page 2 and fills the list to 67.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        waitFor("page 2", () -> list.getAdapter().getItemCount() == 67);
    }

    @Test
    public void filterLooksInEveryPageReceivedAndItsRowsOpenTheirOwnEpisode() {
        list.scrollBy(0, 100000);
        // Typed while page 2 is on the way: the arriving page is filtered too; case is ignored.
        fragment.edt_search.setText("BIBLE");
        waitFor("page 2", () -> fragment.dataList.size() == 67);
        // Five of the 67 titles contain the filter text, whatever its case.
        assertEquals(5, list.getAdapter().getItemCount());

        // No page is asked for while filtering.
        list.scrollBy(0, 100000);
        assertEquals(5, list.getAdapter().getItemCount());

        // archiveResponse's data holds the filtered rows here, so index 4 is the fifth row shown,
        // and tapping row 4 must open that same episode.
        String title = fragment.archiveResponse.getData().get(4).getTitle();
        assertTrue(title.contains("Bible"));
        assertEquals(title, episodeOf(EpisodeSteps.tapRow(main, list, 4)).getTitle());

        // Clearing the filter brings back every row received.
        fragment.edt_search.setText("");
        assertEquals(67, list.getAdapter().getItemCount());
    }
}
