/*
 * Drives the search screen through Robolectric against the stub server that setUp starts before
 * every test. Each query goes in through search(), which fills the text box and clicks the search
 * button. waitFor then holds the test until the list, the loading flag or a view's visibility
 * reaches the expected state. Results are read from the adapter and dataList, from the views, from
 * the intents that shadowOf records when a row is tapped, and from the start_res offsets that
 * offsets() pulls out of Retrofit's log. Setting the stub.down system property makes requests fail
 * until it is cleared.
 */
package com.cq.christianquestions.views.activities;

import static com.cq.christianquestions.TestSupport.click;
import static com.cq.christianquestions.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cq.christianquestions.R;
import com.cq.christianquestions.TestSupport;
import com.cq.christianquestions.response.archive.ArchiveResponse;
import com.cq.christianquestions.response.search.SearchResponse;
import com.cq.christianquestions.response.videoarchive.VideoArchiveResponse;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Search from Main's search icon, pages of 10 by offset, "no results", the empty-query toast,
 * clear, and the screen each result type opens.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Address of the local stub server; every media URL the tests expect in the opened screens'
     * extras starts with it.
     */
    private static final String BASE = "http://localhost:8089";

    @Before
    public void setUp() {
        // Runs before every test; the THURSDAY setting fixes which episodes the server returns,
        // and the titles and ids asserted below depend on it.
        TestSupport.startServer(TestSupport.THURSDAY);
    }

    /** End to end: Main's search icon, a search, a tap on the podcast result opens its episode. */
    @Test
    public void searchFromMainOpensTheTappedEpisode() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main.findViewById(R.id.search_icon));
        // Robolectric records a started activity without running it, so the intent from the search
        // icon is taken from Main's shadow and used to build SearchActivity by hand.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        search(search, "marriage");
        // The short list asks for more at once; that page is empty and leaves the two results.
        waitFor("the results", () -> search.search_list.getVisibility() == View.VISIBLE
                && !search.isLoading && search.adapterSearch.getItemCount() == 2);
        // rowText reads from the laid-out row view, so these check what the user sees for the
        // first of the two results.
        assertEquals("PODCAST", rowText(search, 0, R.id.type));
        assertEquals("What does the Bible say about marriage?", rowText(search, 0, R.id.title));

        // The row's click goes through the adapter's click path; the intent it starts is built by
        // hand to check that the episode screen shows the tapped title.
        click(search.search_list.findViewHolderForAdapterPosition(0).itemView);
        Intent opened = shadowOf(search).getNextStartedActivity();
        ArchiveDetailActivity episode = Robolectric.buildActivity(ArchiveDetailActivity.class, opened).setup().get();
        assertEquals("What does the Bible say about marriage?", ((TextView) episode.findViewById(R.id.title)).getText().toString());

        click(search.findViewById(R.id.back));
        assertTrue(search.isFinishing());
    }

    /** Load more asks offsets 1, 11, 21; an empty last page keeps the rows and drops the loading row. */
    @Test
    public void loadMorePagesByOffsetUntilAnEmptyPage() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(search, "lesson");
        waitFor("page 1", () -> search.adapterSearch.getItemCount() == 10);

        // The wait between the two scrollToEnd calls lets page 2 land, with its loading row
        // replaced, before page 3 is asked for.
        scrollToEnd(search);
        // 12 rows and a non-null row 11 mean that page 2 added two results and that the null
        // loading row at the end was replaced, not left behind.
        waitFor("page 2", () -> search.adapterSearch.getItemCount() == 12 && search.dataList.get(11) != null);
        scrollToEnd(search);
        // Page 3 adds no row to wait on, so the wait is on the third logged request and on the
        // loading flag clearing.
        waitFor("page 3", () -> offsets().size() == 3 && !search.isLoading);

        // Offsets step by the page size of 10 from 1: 1, then 1 + 10 = 11, then 11 + 10 = 21.
        assertEquals(List.of("1", "11", "21"), offsets());
        assertEquals(12, search.adapterSearch.getItemCount());
        assertTrue(!search.dataList.contains(null));
        // 12 distinct links over 12 rows show that no page was added twice.
        assertEquals(12, search.dataList.stream().map(SearchResponse.Datum::getLink).distinct().count());
        assertEquals(View.VISIBLE, search.search_list.getVisibility());
        assertEquals(View.GONE, search.no_results.getVisibility());
    }

    /** Empty query: toast and no request. No match: "no results". Clear: the start state again. */
    @Test
    public void emptyQueryNoResultsAndClear() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(search, "");
        assertEquals("Please enter the keyword you want to search!", ShadowToast.getTextOfLatestToast());
        // An empty query is stopped before any request: nothing is logged, and the search button
        // stays visible.
        assertTrue(offsets().isEmpty());
        assertEquals(View.VISIBLE, search.searchButton.getVisibility());

        search(search, "listeners");
        waitFor("results", () -> search.search_list.getVisibility() == View.VISIBLE);
        // Cancel empties the text box, hides the list and brings the search button back for a new
        // query.
        click(search.findViewById(R.id.cancel));
        assertEquals("", search.edt_search.getText().toString());
        assertEquals(View.GONE, search.search_list.getVisibility());
        assertEquals(View.VISIBLE, search.searchButton.getVisibility());

        search(search, "zzyzzx");
        // A query with no match shows the no-results text in place of the list, with the search
        // button hidden.
        waitFor("no results", () -> search.no_results.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, search.search_list.getVisibility());
        assertEquals(View.GONE, search.searchButton.getVisibility());
        // Cancel clears the no-results state too, not only a result list.
        click(search.findViewById(R.id.cancel));
        assertEquals(View.GONE, search.no_results.getVisibility());
        assertEquals(View.VISIBLE, search.searchButton.getVisibility());
    }

    /** Video, podcast and pdf rows open their screens with the tapped result's data, and only its. */
    @Test
    public void eachResultTypeOpensItsScreenWithItsData() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(search, "listeners");
        // This page mixes types: position 0 is a video, 1 a podcast and 6 a pdf, so tap() has to
        // scroll row 6 into view.
        waitFor("page 1", () -> search.adapterSearch.getItemCount() == 10);

        Intent video = tap(search, 0);
        assertEquals(VideoDetailActivity.class.getName(), video.getComponent().getClassName());
        // A video result carries its whole item, serialized under videoData.
        VideoArchiveResponse.Datum videoData = (VideoArchiveResponse.Datum) video.getSerializableExtra("videoData");
        assertEquals("Wind and fire at Pentecost", videoData.getTitle());
        assertEquals("24", videoData.getMainProgramId());
        assertEquals("FzUxtPTfYFE", videoData.getAssets().getYoutubeId());

        Intent podcast = tap(search, 1);
        assertEquals(ArchiveDetailActivity.class.getName(), podcast.getComponent().getClassName());
        ArchiveResponse.Datum archiveData = (ArchiveResponse.Datum) podcast.getSerializableExtra("archiveData");
        assertEquals(Long.valueOf(40167), archiveData.getCmsId());
        assertEquals("167", archiveData.getMainProgramId());
        assertEquals(BASE + "/media/podcast-167.mp3", archiveData.getAssets().getAudioFile().getAudioFileUrl());
        // The podcast extra carries the nested audio file with all 5 chapter bookmarks; the second
        // one starts at 00:09:25.
        assertEquals(5, archiveData.getAssets().getAudioFile().getBookmarks().size());
        assertEquals("00:09:25", archiveData.getAssets().getAudioFile().getBookmarks().get(1).getStart());

        Intent pdf = tap(search, 6);
        assertEquals(CqRewindActivity.class.getName(), pdf.getComponent().getClassName());
        // A pdf result passes plain string extras (pdf URL, audio URL, airdate) instead of a
        // serialized item.
        assertEquals(BASE + "/media/cqrewind-166.pdf", pdf.getStringExtra("pdfUrl"));
        assertEquals(BASE + "/media/podcast-166.mp3", pdf.getStringExtra("audioUrl"));
        assertEquals("2026-12-06T19:00:00.000", pdf.getStringExtra("programAirdateUtc"));

        // A later result lacking fields must not carry over the previous tap's values.
        search.onSuccess(new Gson().fromJson("{\"data\":[{\"serp_type_general\":\"video\",\"wp_item\":{\"assets\":{}}},"
                + "{\"serp_type_general\":\"podcast\",\"wp_item\":{\"assets\":{}}},"
                + "{\"serp_type_general\":\"pdf\",\"wp_item\":{}}]}", SearchResponse.class));
        // onSuccess puts the three hand-built results after the ten already shown, at positions
        // 10, 11 and 12, and onAddClick opens each of them directly.
        search.onAddClick(10);
        videoData = (VideoArchiveResponse.Datum) shadowOf(search).getNextStartedActivity().getSerializableExtra("videoData");
        assertNull(videoData.getTitle());
        assertNull(videoData.getMainProgramId());
        search.onAddClick(11);
        archiveData = (ArchiveResponse.Datum) shadowOf(search).getNextStartedActivity().getSerializableExtra("archiveData");
        assertNull(archiveData.getTitle());
        assertNull(archiveData.getCmsId());
        search.onAddClick(12);
        // A pdf row with no item data gives an empty pdfUrl, not the previous pdf's URL.
        assertEquals("", shadowOf(search).getNextStartedActivity().getStringExtra("pdfUrl"));
    }

    /** With the server down, a search brings the search button back and a later page is asked again. */
    @Test
    public void failedSearchOrPageCanBeAskedAgain() throws InterruptedException {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The property is also cleared in finally, so a failed assertion can't leave the server
        // down for later tests.
        System.setProperty("stub.down", "true");
        try {
            search(search, "lesson");
            // A failed first search shows no list, so the wait is on the search button coming
            // back.
            waitFor("the search button", () -> search.searchButton.getVisibility() == View.VISIBLE);
            System.clearProperty("stub.down");
            search(search, "lesson");
            waitFor("page 1", () -> search.adapterSearch.getItemCount() == 10);

            // One scroll a load: a second one would lay out the loading row before the list is told of it.
            System.setProperty("stub.down", "true");
            search.search_list.scrollBy(0, 5000);
            // Three offsets by now: 1 from the failed search, 1 from the one that worked, and 11
            // from the failed page 2. The count back at 10 shows the loading row was removed.
            waitFor("the failed page 2", () -> offsets().size() == 3 && !search.isLoading);
            assertEquals(10, search.adapterSearch.getItemCount());
            // Not asked again until the user scrolls.
            Thread.sleep(500);
            shadowOf(Looper.getMainLooper()).idle();
            // Half a second plus a drained main looper gives any automatic retry time to happen; a
            // count still at 3 shows none was sent.
            assertEquals(3, offsets().size());
            System.clearProperty("stub.down");
            // With the server back, a new scroll, here upward, is what asks for page 2 again.
            search.search_list.scrollBy(0, -500);
            waitFor("page 2", () -> search.adapterSearch.getItemCount() == 12 && search.dataList.get(11) != null);
        } finally {
            System.clearProperty("stub.down");
        }
    }

    /**
     * Follows the path a user takes; passing empty text exercises the empty-query check.
     */
    private static void search(SearchActivity search, String text) {
        search.edt_search.setText(text);
        click(search.searchButton);
    }

    private static String rowText(SearchActivity search, int position, int id) {
        // The row must already be laid out, or findViewHolderForAdapterPosition returns null.
        return ((TextView) search.search_list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private static Intent tap(SearchActivity search, int position) {
        search.search_list.scrollToPosition(position);
        // Draining the main looper lets RecyclerView lay out the scrolled-to row; without it, an
        // off-screen position has no view holder to click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(search.search_list.findViewHolderForAdapterPosition(position).itemView);
        return shadowOf(search).getNextStartedActivity();
    }

    private static void scrollToEnd(SearchActivity search) {
        search.search_list.scrollToPosition(search.adapterSearch.getItemCount() - 1);
        // Jump to the last row, then scroll 2000 pixels further so the list gets a real scroll at
        // its end, which the next-page request depends on.
        search.search_list.scrollBy(0, 2000);
    }

    /** The start_res of every search request the app sent, from Retrofit's request log. */
    private static List<String> offsets() {
        List<String> offsets = new ArrayList<>();
        // Each match yields the digits of start_res in log order: a line for
        // app-search?...start_res=11 adds "11". Lines for other requests don't match and are
        // skipped.
        Pattern request = Pattern.compile("---> HTTP GET .*app-search\\?.*start_res=(\\d+)");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Retrofit")) {
            Matcher m = request.matcher(item.msg);
            if (m.find()) {
                offsets.add(m.group(1));
            }
        }
        return offsets;
    }
}
