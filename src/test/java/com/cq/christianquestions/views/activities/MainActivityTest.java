/*
 * Exercises MainActivity's fragment navigation under Robolectric, with the test server started at
 * TestSupport.THURSDAY. After each tap or back press the tests compare the fragment in
 * fragmentHolder, the back-stack count, the drawer state and a toolbar summary string. Network
 * state is faked per network type through the ConnectivityManager shadow and announced with a
 * CONNECTIVITY_ACTION broadcast. On each change the screen must swap between NoInternetFragment
 * and HomeFragment. Robolectric draws no frames, so frames steps the drawer by hand before its
 * open state is read, and idle runs queued main-looper work before fragment checks.
 */
package com.cq.christianquestions.views.activities;

import static com.cq.christianquestions.TestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.cq.christianquestions.R;
import com.cq.christianquestions.TestSupport;
import com.cq.christianquestions.views.fragments.AboutUsFragment;
import com.cq.christianquestions.views.fragments.ArchivesFragment;
import com.cq.christianquestions.views.fragments.CQKidsFragment;
import com.cq.christianquestions.views.fragments.CQSignupFragment;
import com.cq.christianquestions.views.fragments.DownloadedFragment;
import com.cq.christianquestions.views.fragments.FavouriteFragment;
import com.cq.christianquestions.views.fragments.HomeFragment;
import com.cq.christianquestions.views.fragments.MessageUsFragment;
import com.cq.christianquestions.views.fragments.NoInternetFragment;
import com.cq.christianquestions.views.fragments.OurMissionFragment;
import com.cq.christianquestions.views.fragments.SupportFragment;
import com.cq.christianquestions.views.fragments.VideoArchiveFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

/**
 * Launch offline and the connectivity switch, navigation and back, share and links.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The application context, used for strings, the connectivity service and the broadcasts.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.startServer(TestSupport.THURSDAY);
    }

    @Test
    public void launchOfflineShowsNoInternetAndConnectivityChangesSwitch() {
        // Both networks are down before the screen is built, so it starts on NoInternet.
        network(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertOffline(a);

        // NoInternet's own downloads row opens Downloads while offline.
        click(a.findViewById(R.id.ll_download));
        assertTrue(shown(a) instanceof DownloadedFragment);
        assertEquals(app.getString(R.string.downloaded), toolbar(a));

        // Wifi comes up and a connectivity broadcast follows. The screen swaps to Home and brings
        // back the nav button, bottom bar and search.
        network(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.CONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(shown(a) instanceof HomeFragment);
        assertEquals(View.VISIBLE, a.navButton.getVisibility());
        assertEquals(View.VISIBLE, a.bottom_bar.getVisibility());
        assertEquals("logo+search", toolbar(a));

        network(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertOffline(a);
    }

    @Test
    public void everyDrawerRowAndBottomButtonOpensItsScreenOnce() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each row holds a view id, the fragment class expected in fragmentHolder, and the toolbar
        // summary. CQ Rewind and news both open the signup fragment, and the last three rows are
        // bottom-bar buttons.
        Object[][] rows = {
                {R.id.message_, MessageUsFragment.class, app.getString(R.string.message_us)},
                {R.id.archives, ArchivesFragment.class, app.getString(R.string.archives)},
                {R.id.video, VideoArchiveFragment.class, app.getString(R.string.video_archives)},
                {R.id.fav, FavouriteFragment.class, app.getString(R.string.favorites)},
                {R.id.downloaded, DownloadedFragment.class, app.getString(R.string.downloaded)},
                {R.id.about_us, AboutUsFragment.class, "logo"},
                {R.id.mission, OurMissionFragment.class, "logo"},
                {R.id.support, SupportFragment.class, "logo"},
                {R.id.cq_rewind, CQSignupFragment.class, "logo"},
                {R.id.cq_kids, CQKidsFragment.class, "logo"},
                {R.id.news, CQSignupFragment.class, "logo"},
                {R.id.home, HomeFragment.class, "logo+search"},
                {R.id.archieve_bottom, ArchivesFragment.class, app.getString(R.string.archives)},
                {R.id.videos_bottom, VideoArchiveFragment.class, app.getString(R.string.video_archives)},
                {R.id.message_us, MessageUsFragment.class, app.getString(R.string.message_us)},
        };
        for (Object[] row : rows) {
            View view = a.findViewById((Integer) row[0]);
            // The count before the tap: a new screen must add exactly one back-stack entry.
            int entries = a.getSupportFragmentManager().getBackStackEntryCount();
            openDrawer(a);
            click(view);
            frames(a);
            Fragment opened = shown(a);
            assertEquals(row[1], opened.getClass());
            assertEquals(row[2], toolbar(a));
            assertEquals(entries + 1, a.getSupportFragmentManager().getBackStackEntryCount());
            // The drawer is opened before every tap, bottom-bar rows included, and any tap must
            // close it.
            assertFalse(a.drawer.isDrawerOpen(GravityCompat.START));

            // Tapping the same row again must keep the same fragment instance and add no entry,
            // yet still close the drawer.
            openDrawer(a);
            click(view);
            frames(a);
            assertSame(opened, shown(a));
            assertEquals(entries + 1, a.getSupportFragmentManager().getBackStackEntryCount());
            assertFalse(a.drawer.isDrawerOpen(GravityCompat.START));
        }
        // The nav button also closes an open drawer, and the search icon starts SearchActivity
        // rather than a fragment.
        openDrawer(a);
        click(a.navButton);
        frames(a);
        assertFalse(a.drawer.isDrawerOpen(GravityCompat.START));
        click(a.findViewById(R.id.search_menu));
        assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backClosesTheDrawerPopsTheScreenOrFinishesOnTheRoots() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(a.findViewById(R.id.archives));
        openDrawer(a);
        // The first back only closes the drawer, leaving Archives shown.
        a.onBackPressed();
        frames(a);
        assertFalse(a.drawer.isDrawerOpen(GravityCompat.START));
        assertTrue(shown(a) instanceof ArchivesFragment);
        // The second back pops Archives to Home. The third, on the Home root, finishes the
        // activity.
        a.onBackPressed();
        idle();
        assertTrue(shown(a) instanceof HomeFragment);
        assertEquals("logo+search", toolbar(a));
        a.onBackPressed();
        assertTrue(a.isFinishing());

        // Offline: back from NoInternet's Downloads returns to NoInternet, then finishes.
        network(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
        MainActivity offline = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Downloads is opened from NoInternet's row, not the drawer, so back returns to
        // NoInternet.
        click(offline.findViewById(R.id.ll_download));
        offline.onBackPressed();
        idle();
        assertTrue(shown(offline) instanceof NoInternetFragment);
        // NoInternet shows the logo without the search icon.
        assertEquals("logo", toolbar(offline));
        offline.onBackPressed();
        assertTrue(offline.isFinishing());
    }

    @Test
    public void connectivityRule() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A connecting mobile network alone, or a connected wifi network alone, counts as online.
        // Both disconnected, or both types absent from the manager, counts as offline.
        network(NetworkInfo.State.CONNECTING, null);
        assertTrue("connecting counts as online", a.IsInternetOn(a));
        network(null, NetworkInfo.State.CONNECTED);
        assertTrue("wifi only", a.IsInternetOn(a));
        network(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
        assertFalse(a.IsInternetOn(a));
        network(null, null);
        assertFalse(a.IsInternetOn(a));

        // The sticky broadcast a new registration receives is no change: the screen stays.
        network(NetworkInfo.State.CONNECTED, null);
        // The sticky intent, sent while online, is delivered again when the screen registers after
        // its stop and restart. Since the network state hasn't changed, Archives must stay rather
        // than being replaced by Home.
        app.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get().findViewById(R.id.archives));
        controller.pause().stop().restart().start().resume();
        idle();
        assertTrue(shown(controller.get()) instanceof ArchivesFragment);
    }

    @Test
    public void shareAndEachLinkStartTheirIntents() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(a.findViewById(R.id.share));
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text is exactly the activity's shareText field.
        assertEquals(a.shareText, share.getStringExtra(Intent.EXTRA_TEXT));

        // txtExtendView toggles the social row: the first tap shows it and the second, at the end,
        // hides it.
        click(a.txtExtendView);
        assertEquals(View.VISIBLE, a.lSocial.getVisibility());
        // Each link view must start ACTION_VIEW with exactly its URL.
        Object[][] links = {
                {R.id.twitter, "https://twitter.com/exampleshow"},
                {R.id.fb, "https://www.facebook.com/exampleshow/"},
                {R.id.insta, "https://www.instagram.com/exampleshow/"},
                {R.id.pinterest, "https://www.pinterest.com/exampleshow/"},
                {R.id.quora, "https://www.quora.com/profile/Example-Show"},
                {R.id.bible_study_questions, "https://ministry.example/study-questions-library/"},
        };
        for (Object[] link : links) {
            click(a.findViewById((Integer) link[0]));
            Intent view = shadowOf(a).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(link[1], view.getDataString());
        }
        click(a.txtExtendView);
        assertEquals(View.GONE, a.lSocial.getVisibility());
    }

    private void assertOffline(MainActivity a) {
        assertTrue(shown(a) instanceof NoInternetFragment);
        // Offline, the nav button is INVISIBLE and keeps its space, while the bottom bar is GONE
        // and the search icon is not visible.
        assertEquals(View.INVISIBLE, a.navButton.getVisibility());
        assertEquals(View.GONE, a.bottom_bar.getVisibility());
        assertFalse(a.search_icon.getVisibility() == View.VISIBLE);
    }

    /** The mobile and wifi states the app reads; null: the device has no such network. */
    private void network(NetworkInfo.State mobile, NetworkInfo.State wifi) {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Both types are set on every call, so no state from an earlier call lingers.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, mobile));
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, wifi));
    }

    private static NetworkInfo info(int type, NetworkInfo.State state) {
        // The detailed state is taken by name from the coarse one, so CONNECTED gives
        // DetailedState.CONNECTED. The subtype is 0 and the network is marked available.
        return state == null ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state);
    }

    private static Fragment shown(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    /** "logo" or the text title, plus "+search" when the search icon shows. */
    private static String toolbar(MainActivity a) {
        // For example, Home shows the logo and the search icon, giving "logo+search", while
        // Archives shows its title text without search.
        return (a.iv_title.getVisibility() == View.VISIBLE ? "logo" : a.tv_title.getText().toString())
                + (a.search_icon.getVisibility() == View.VISIBLE ? "+search" : "");
    }

    private static void openDrawer(MainActivity a) {
        click(a.navButton);
        frames(a);
        assertTrue(a.drawer.isDrawerOpen(GravityCompat.START));
    }

    /** Runs the main looper a second on. */
    private static void idle() {
        // Advances the clock a whole second, so tasks posted with a delay up to then also run, not
        // only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** A second of frames: Robolectric draws none, and the drawer slides one step per frame. */
    private static void frames(MainActivity a) {
        // 60 steps of 17 ms make about one second at 60 frames a second. computeScroll moves the
        // drawer's slide one step each time.
        for (int frame = 0; frame < 60; frame++) {
            a.drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(17));
        }
    }
}
