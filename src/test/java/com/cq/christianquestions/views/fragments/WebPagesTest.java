/*
 * Robolectric test that opens each drawer item from MainActivity and checks the fragment placed in
 * the holder. For the web pages it checks the URL the WebView loaded, and drives the shadow's
 * WebViewClient to show the progress overlay appearing on page start and going on page finish; the
 * Home entry has no web page and is skipped. Our Mission must show the mission string. For About
 * Us, the test reports the player page as ready, then steps the main looper and records each new
 * URL the player loads.
 */
package com.cq.christianquestions.views.fragments;

import static com.cq.christianquestions.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.cq.christianquestions.R;
import com.cq.christianquestions.TestSupport;
import com.cq.christianquestions.views.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * The web pages load with their progress overlay, About Us cues its video, Our Mission shows
 * its text; each opened from MainActivity's drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

    @Before
    public void setUp() {
        TestSupport.startServer(TestSupport.THURSDAY);
    }

    @Test
    public void webPagesAboutUsAndOurMission() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each entry pairs a drawer view id with the URL its page should load; null marks an entry
        // with no web page.
        Object[][] pages = {
                {R.id.message_, "https://ministry.example/app/includes/cq_message_us.php"},
                {R.id.support, "https://ministry.example/support/"},
                {R.id.cq_rewind, "https://ministry.example/app/includes/rewind_signup.php"},
                {R.id.home, null},
                {R.id.news, "https://ministry.example/app/includes/rewind_signup.php"},
        };
        for (Object[] page : pages) {
            click(a.findViewById((Integer) page[0]));
            if (page[1] == null) {
                continue;
            }
            View screen = shown(a).getView();
            WebView webView = screen.findViewById(R.id.webview);
            View progress = screen.findViewById(R.id.progress);
            ShadowWebView shadow = shadowOf(webView);
            assertEquals(page[1], shadow.getLastLoadedUrl());
            // The page events are fired by hand because the shadow WebView never loads anything,
            // and the overlay's visibility is checked after each.
            shadow.getWebViewClient().onPageStarted(webView, (String) page[1], null);
            assertEquals(View.VISIBLE, progress.getVisibility());
            shadow.getWebViewClient().onPageFinished(webView, (String) page[1]);
            assertEquals(View.GONE, progress.getVisibility());
        }

        click(a.findViewById(R.id.mission));
        OurMissionFragment mission = (OurMissionFragment) shown(a);
        assertEquals(a.getString(R.string.mission_text), mission.txt_mission.getText().toString());

        click(a.findViewById(R.id.about_us));
        AboutUsFragment about = (AboutUsFragment) shown(a);
        // The device's sticky connectivity broadcast reached the player before it could act on
        // it, so the device's part is played again here.
        WebView player = TestSupport.youTubePageReady(about.youtube_player_view);
        List<String> calls = new ArrayList<>();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The looper is run one task at a time so that each URL is caught before the next call
        // replaces it; a URL equal to the last one recorded is skipped.
        while (!looper.isIdle()) {
            looper.runOneTask();
            String url = shadowOf(player).getLastLoadedUrl();
            if (url != null && (calls.isEmpty() || !calls.get(calls.size() - 1).equals(url))) {
                calls.add(url);
            }
        }
        // Exactly two calls are expected: the video load starting at 0, then a pause.
        assertEquals(2, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("javascript:loadVideo('eDKXhVuYkKw', 0"));
        assertEquals("javascript:pauseVideo()", calls.get(1));
    }

    private static Fragment shown(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
    }
}
