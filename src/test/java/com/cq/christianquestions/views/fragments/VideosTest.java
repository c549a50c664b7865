/*
 * Robolectric tests that go from MainActivity into the video series picker, the CQ Kids page, a
 * series listing and VideoDetailActivity, against the stub server set to THURSDAY before each
 * test. A listing loads 20 rows per page. Reaching the end of the list appends a null placeholder
 * row while the next page loads; the placeholder is then replaced by the rows received, or dropped
 * when the page is empty or fails. scrollTo forces a layout pass so that the listing's end check
 * runs at once. listed waits for a first page, and playerReady reports the YouTube page as ready
 * and returns the last call the app sent it.
 */
package com.cq.christianquestions.views.fragments;

import static com.cq.christianquestions.TestSupport.click;
import static com.cq.christianquestions.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cq.christianquestions.R;
import com.cq.christianquestions.TestSupport;
import com.cq.christianquestions.response.videoarchive.VideoArchiveResponse;
import com.cq.christianquestions.views.activities.MainActivity;
import com.cq.christianquestions.views.activities.VideoDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The video series picker, series lists and video screen, and the CQ Kids page. At THURSDAY the
 * server has aired 24 CQ Kids videos (a page of 20, then 4), 12 Bible 101, 8 Moments That Matter
 * and 5 Bonus videos.
 */
@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    /**
     * Built fresh for each test in setUp, and read by shown and startedVideoScreen.
     */
    MainActivity activity;

    @Before
    public void setUp() {
        TestSupport.startServer(TestSupport.THURSDAY);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void videosPickerOpensSeriesAndRowOpensVideoScreen() {
        click(activity.findViewById(R.id.video));
        assertTrue(shown() instanceof VideoArchiveFragment);
        click(shown().getView().findViewById(R.id.cq_kids));
        // CQ Kids has 24 videos, so its first page holds 20 rows.
        VideoArchiveListingFragment listing = listed(20);
        RecyclerView.ViewHolder row = listing.video_list.findViewHolderForAdapterPosition(0);
        assertEquals("Wind and fire at Pentecost", text(row.itemView, R.id.title));
        click(row.itemView);

        VideoDetailActivity detail = startedVideoScreen();
        assertEquals("Wind and fire at Pentecost", text(detail.getWindow().getDecorView(), R.id.title));
        assertEquals("Episode 24", text(detail.getWindow().getDecorView(), R.id.episode_no));
        // The video screen cues the video from 0.0 seconds, which the page receives as its last
        // JavaScript URL.
        assertEquals("javascript:cueVideo('FzUxtPTfYFE', 0.0)", playerReady(detail));
    }

    @Test
    public void cqKidsPageOpensTheKidsSeries() {
        click(activity.findViewById(R.id.cq_kids));
        assertTrue(shown() instanceof CQKidsFragment);
        // The kids page's link opens the same listing as the picker does, with its CQ Kids header
        // shown.
        click(shown().getView().findViewById(R.id.ll_kids));
        VideoArchiveListingFragment listing = listed(20);
        assertEquals(View.VISIBLE, listing.cq_kids.getVisibility());
        assertEquals("Wind and fire at Pentecost", listing.videoArchiveResponse.getData().get(0).getTitle());
        assertSeries("videos-cq-kids", listing);
    }

    @Test
    public void homeVideoRowOpensThatVideo() {
        RecyclerView videos = activity.findViewById(R.id.videos_list);
        // Waits until row 1 has a view holder, since the adapter alone can exist before any row is
        // laid out.
        waitFor("Home's videos", () -> videos.getAdapter() != null && videos.findViewHolderForAdapterPosition(1) != null);
        click(videos.findViewHolderForAdapterPosition(1).itemView);
        VideoDetailActivity detail = startedVideoScreen();
        assertEquals("Holding on", text(detail.getWindow().getDecorView(), R.id.title));
        assertEquals("javascript:cueVideo('DFRFIFIuZIx', 0.0)", playerReady(detail));
    }

    @Test
    public void eachSeriesChoiceListsThatSeriesAndOnlyMomentsHidesEpisodeNumbers() {
        // The three arrays run in parallel; each first-page count is below 20 except for CQ Kids,
        // so those series fit on one page.
        int[] choices = {R.id.cq_kids, R.id.cq_bible, R.id.moments, R.id.bonus};
        String[] slugs = {"videos-cq-kids", "videos-bible-101", "videos-moments-that-matter", "videos-bonus-videos"};
        int[] firstPage = {20, 12, 8, 5};
        for (int i = 0; i < choices.length; i++) {
            // The bottom bar's Videos opens the picker again each time, replacing the listing from
            // the previous pass.
            click(activity.findViewById(R.id.videos_bottom));
            assertTrue(shown() instanceof VideoArchiveFragment);
            click(shown().getView().findViewById(choices[i]));
            VideoArchiveListingFragment listing = listed(firstPage[i]);
            assertSeries(slugs[i], listing);
            View row = listing.video_list.findViewHolderForAdapterPosition(0).itemView;
            // Index 2, Moments That Matter, is the only series whose rows hide the episode number.
            assertEquals(slugs[i], i == 2 ? View.GONE : View.VISIBLE, row.findViewById(R.id.episode_no).getVisibility());
        }
    }

    @Test
    public void seriesListLoadsTheNextPageAtItsEndUntilAPageComesBackEmpty() {
        click(activity.findViewById(R.id.video));
        click(shown().getView().findViewById(R.id.cq_kids));
        VideoArchiveListingFragment listing = listed(20);
        List<VideoArchiveResponse.Datum> rows = listing.videoArchiveResponse.getData();

        // Row 19 is the last row of the first page. Reaching it appends the null placeholder at
        // once, and the 4 rows of page two then replace it, giving 24.
        scrollTo(listing.video_list, 19);
        assertEquals(null, rows.get(rows.size() - 1));
        waitFor("the second page", () -> !listing.isLoading && rows.size() == 24);
        assertEquals("Daniel in the lions' den", rows.get(20).getTitle());
        assertEquals("Noah and the big boat", rows.get(23).getTitle());

        // At row 23 a third page is asked for and comes back empty; the placeholder is removed and
        // the size stays 24.
        scrollTo(listing.video_list, 23);
        assertEquals(null, rows.get(rows.size() - 1));
        waitFor("the empty third page", () -> !listing.isLoading);
        assertEquals(24, rows.size());
        assertTrue(!rows.contains(null));
    }

    @Test
    public void aFailedPageDropsItsPlaceholderRowUntilTheNextScroll() {
        click(activity.findViewById(R.id.video));
        click(shown().getView().findViewById(R.id.cq_kids));
        VideoArchiveListingFragment listing = listed(20);
        List<VideoArchiveResponse.Datum> rows = listing.videoArchiveResponse.getData();
        // While stub.down is set, the page request fails and the placeholder at index 20 is
        // removed, leaving 20 rows. The finally block clears the property so a failed assertion
        // can't leave later requests failing.
        System.setProperty("stub.down", "true");
        try {
            scrollTo(listing.video_list, 19);
            assertEquals(null, rows.get(20));
            waitFor("the failed page", () -> !listing.isLoading && rows.size() == 20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        } finally {
            System.clearProperty("stub.down");
        }
        // The list has to leave its end and reach it again before it asks for the page once more;
        // page two then arrives with its 4 rows.
        scrollTo(listing.video_list, 0);
        scrollTo(listing.video_list, 19);
        waitFor("the second page", () -> !listing.isLoading && rows.size() == 24);
    }

    @Test
    public void filterShowsTheMatchingRowsReceivedAndTheTapOpensTheShownRow() {
        click(activity.findViewById(R.id.video));
        click(shown().getView().findViewById(R.id.cq_kids));
        VideoArchiveListingFragment listing = listed(20);

        // The filter ignores case, and only the 20 rows already received match: 2 rows contain
        // "lost".
        listing.edt_search.setText("LOST");
        assertEquals(2, listing.video_list.getAdapter().getItemCount());
        // A filtered list asks for no further page, though its end is in view.
        scrollTo(listing.video_list, 1);
        assertEquals(2, listing.video_list.getAdapter().getItemCount());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, listing.pageNumber);

        // The tap opens the row shown at filtered position 1, not row 1 of the full list.
        click(listing.video_list.findViewHolderForAdapterPosition(1).itemView);
        assertEquals("The lost sheep", text(startedVideoScreen().getWindow().getDecorView(), R.id.title));

        listing.edt_search.setText("");
        // Clearing the filter brings back all 20 received rows.
        assertEquals(20, listing.video_list.getAdapter().getItemCount());
    }

    @Test
    public void seriesListShownAgainByBackKeepsItsRows() {
        click(activity.findViewById(R.id.video));
        click(shown().getView().findViewById(R.id.cq_bible));
        VideoArchiveListingFragment listing = listed(12);
        // Our Mission replaces the listing; Back must restore that same fragment instance with its
        // 12 rows, and filtering must still work on them.
        click(activity.findViewById(R.id.mission));
        activity.onBackPressed();
        assertTrue(shown() == listing);
        waitFor("the list shown again", () -> !listing.isLoading && listing.video_list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(12, listing.video_list.getAdapter().getItemCount());
        listing.edt_search.setText("letters");
        assertEquals(2, listing.video_list.getAdapter().getItemCount());
    }

    /** The listing shown once its first page of count rows is laid out and no page is pending. */
    private VideoArchiveListingFragment listed(int count) {
        VideoArchiveListingFragment listing = (VideoArchiveListingFragment) shown();
        waitFor(count + " rows", () -> !listing.isLoading && listing.video_list.getAdapter().getItemCount() == count
                && listing.video_list.findViewHolderForAdapterPosition(0) != null);
        return listing;
    }

    /** Scrolls the list and lays it out, as the next frame on a device does. */
    private static void scrollTo(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    /**
     * Collects each row's first category slug, so the failure message lists every series that
     * turned up.
     */
    private static void assertSeries(String slug, VideoArchiveListingFragment listing) {
        List<String> series = new ArrayList<>();
        for (VideoArchiveResponse.Datum datum : listing.videoArchiveResponse.getData()) {
            series.add(datum.getCatSlugs().get(0));
        }
        assertTrue(slug + " only: " + series, series.stream().allMatch(slug::equals));
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Building the activity from the started intent hands it the same extras a real start would.
     */
    private VideoDetailActivity startedVideoScreen() {
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoDetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(VideoDetailActivity.class, next).setup().get();
    }

    /**
     * The player page reports ready; answers what the app then asks the page to do.
     */
    private static String playerReady(VideoDetailActivity detail) {
        WebView webView = TestSupport.youTubePageReady(detail.findViewById(R.id.youtube_player_view));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastLoadedUrl();
    }
}
