/*
 * Launches MainActivity through Robolectric with the stub server's clock fixed at
 * TestSupport.THURSDAY. It first checks that Home is in the fragment holder with the bottom bar,
 * menu button and search icon showing. It then runs the main looper until the server's answers
 * have reached Home's views, and compares them with what that date gives. The date set in setUp
 * decides every expected value, so the two must change together.
 */
package com.cq.christianquestions;

import static com.cq.christianquestions.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cq.christianquestions.views.activities.MainActivity;
import com.cq.christianquestions.views.fragments.HomeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The launcher starts MainActivity online, and Home fills its lists from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        // The fixed date makes episode 167 the newest aired one and leaves no live slot, so
        // live_layout is expected to stay gone.
        TestSupport.startServer(TestSupport.THURSDAY);
    }

    @Test
    public void launchOnlineShowsHomeWithCatalogueData() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof HomeFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bottom_bar).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.navButton).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search_icon).getVisibility());

        RecyclerView comingUp = activity.findViewById(R.id.coming_up_list);
        RecyclerView videos = activity.findViewById(R.id.videos_list);
        TextView podcastNo = activity.findViewById(R.id.podcast_no);
        TextView rewindNo = activity.findViewById(R.id.latest_rewind_no);
        // Polls, running the looper between checks, until every view read below has been set;
        // waitFor fails the test after 20 seconds.
        waitFor("Home's data", () -> comingUp.getAdapter() != null && videos.getAdapter() != null
                && podcastNo.getText().length() > 0 && rewindNo.getText().length() > 0
                && activity.findViewById(R.id.main_layout).getVisibility() == View.VISIBLE);

        assertEquals("Episode 167", podcastNo.getText().toString());
        assertEquals("Episode 166", rewindNo.getText().toString());
        assertTrue(comingUp.getAdapter().getItemCount() > 0);
        assertEquals(20, videos.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.live_layout).getVisibility());
    }
}
