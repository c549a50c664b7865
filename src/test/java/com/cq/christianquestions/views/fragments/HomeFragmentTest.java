/*
 * Robolectric tests that start the local stub server at a chosen instant and then build
 * MainActivity, so that Home's requests see that clock. They check which Home layout the live
 * status picks, what its sections show, and which screen each tap starts. The helpers wait for
 * Home's sections to fill, run the main looper so list rows get laid out, and take the next
 * started intent to check its target. The reminder test reads state three ways: from the row
 * icons, from the JSON list stored in Prefs under "reminderList", and from the shadow
 * AlarmManager.
 */
package com.cq.christianquestions.views.fragments;

import static com.cq.christianquestions.TestSupport.click;
import static com.cq.christianquestions.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cq.christianquestions.R;
import com.cq.christianquestions.TestSupport;
import com.cq.christianquestions.model.Reminder;
import com.cq.christianquestions.response.archive.ArchiveResponse;
import com.cq.christianquestions.response.homescreen.PlayingNowResponse;
import com.cq.christianquestions.response.videoarchive.VideoArchiveResponse;
import com.cq.christianquestions.services.AlarmReceiver;
import com.cq.christianquestions.views.activities.ArchiveDetailActivity;
import com.cq.christianquestions.views.activities.LiveActivity;
import com.cq.christianquestions.views.activities.MainActivity;
import com.cq.christianquestions.views.activities.VideoDetailActivity;
import com.google.gson.Gson;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Home as the live status chooses it, its sections from the server and where its taps lead.
 * Reminders set from the coming-up rows and cleared by their checkmark, and the alarm.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * The server starts before the activity is built, because setup runs the activity up to
     * resumed and Home's requests go out against that server.
     */
    static MainActivity launch(String now) {
        TestSupport.startServer(now);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Waits for all five conditions at once because the sections fill from separate responses;
     * returning after the first would let the assertions read an empty adapter or a blank number.
     */
    static HomeFragment loadedHome(MainActivity activity) {
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        waitFor("Home's sections", () -> home.main_layout.getVisibility() == View.VISIBLE
                && home.coming_up_list.getAdapter() != null && home.videos_list.getAdapter() != null
                && home.podcast_no.length() > 0 && home.latest_rewind_no.length() > 0);
        return home;
    }

    /** A list row's view, once the frames that lay out the rows have run, as time passes on a device. */
    static View row(RecyclerView list, int position, int id) {
        // Idling for a second runs the queued main-thread work and moves the clock, so the list
        // lays out its rows. Without it the view holder can still be null, and the chained call
        // would throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static Intent started(MainActivity activity, Class<?> screen) {
        // getNextStartedActivity takes the intent off the queue, so each call checks the screen
        // started by the latest tap; a missing intent fails the test on the null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void homeShowsLatestSectionsAndTheirTapsOpenScreens() {
        // At THURSDAY no show is live: the main layout shows, with five coming-up rows and episode
        // 168 first.
        MainActivity activity = launch(TestSupport.THURSDAY);
        HomeFragment home = loadedHome(activity);
        assertEquals(View.GONE, home.live_layout.getVisibility());
        assertEquals(View.GONE, home.progressbar.getVisibility());
        assertEquals(5, home.coming_up_list.getAdapter().getItemCount());
        assertEquals("Episode 168", ((TextView) row(home.coming_up_list, 0, R.id.episode_no)).getText().toString());

        // The banner, the episode row and the play button all open the latest episode, passing its
        // data as the serializable "archiveData" extra.
        for (int id : new int[]{R.id.banner_layout, R.id.ll_episodes, R.id.ll_play_button}) {
            click(activity.findViewById(id));
            Intent episode = started(activity, ArchiveDetailActivity.class);
            assertEquals("167", ((ArchiveResponse.Datum) episode.getSerializableExtra("archiveData")).getMainProgramId());
        }
        // The CQ Rewind views pass only the isHomeCq flag and a cms_id, so the episode screen has
        // to look up the rewind by id.
        for (int id : new int[]{R.id.iv_latestcq, R.id.ll_bottom_title}) {
            click(activity.findViewById(id));
            Intent rewind = started(activity, ArchiveDetailActivity.class);
            assertTrue(rewind.getBooleanExtra("isHomeCq", false));
            assertEquals("40166", rewind.getStringExtra("cms_id"));
        }
        // The click goes to the title's parent, the tappable row, and the title read here is
        // compared with the one carried in the "videoData" extra.
        TextView videoTitle = (TextView) row(home.videos_list, 0, R.id.title);
        click((View) videoTitle.getParent());
        Intent video = started(activity, VideoDetailActivity.class);
        assertEquals(videoTitle.getText().toString(), ((VideoArchiveResponse.Datum) video.getSerializableExtra("videoData")).getTitle());

        // Signup replaces Home, and Back returns to it.
        for (int id : new int[]{R.id.iv_cq, R.id.subscribe}) {
            click(activity.findViewById(id));
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof CQSignupFragment);
            // popBackStackImmediate returns true only if signup went onto the back stack; the next
            // check shows Home is back in the holder.
            assertTrue(activity.getSupportFragmentManager().popBackStackImmediate());
            assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof HomeFragment);
        }
    }

    @Test
    public void liveStatusChoosesLiveLayoutWithItsTapsOrNothingOnFailure() {
        // Sunday's slot: about to start at 18:45 UTC, running at 19:30 UTC; episode 168 airs then.
        for (String now : new String[]{"2026-12-20T18:45:00Z", "2026-12-20T19:30:00Z"}) {
            // Both instants fall in the same slot, one before and one during the show, and each
            // must give the live layout for episode 168.
            MainActivity activity = launch(now);
            HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
            waitFor("the live layout at " + now, () -> home.live_layout.getVisibility() == View.VISIBLE
                    && home.live_no.length() > 0);
            assertEquals(View.GONE, home.main_layout.getVisibility());
            assertEquals("Episode 168", home.live_no.getText().toString());
            // Both live views start LiveActivity with the playing-now data for program 168.
            for (int id : new int[]{R.id.live_button, R.id.live_banner_layout}) {
                click(activity.findViewById(id));
                Intent live = started(activity, LiveActivity.class);
                assertEquals("168", ((PlayingNowResponse.Datum) live.getSerializableExtra("playingNowData")).getMainProgramId());
            }
        }

        // A clock the server can't read makes every call fail (HTTP 500): only the spinner goes.
        MainActivity activity = launch("not-a-date");
        HomeFragment home = (HomeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
        // Only the spinner's hiding marks the end of the failed request, so the test waits on it
        // before checking that neither layout appeared.
        waitFor("the failed live status", () -> home.progressbar.getVisibility() == View.GONE);
        assertEquals(View.GONE, home.live_layout.getVisibility());
        assertEquals(View.GONE, home.main_layout.getVisibility());
        // With no live data stored, the live button starts no screen, so the queue of started
        // intents stays empty.
        click(activity.findViewById(R.id.live_button));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Each coming-up row's icon: v for the checkmark, + for add (never both). */
    static String icons(HomeFragment home) {
        // One character per coming-up row; for example "++v++" means only row 2 has a reminder.
        // Each row must show exactly one of the two icons, or the assertion fails.
        StringBuilder icons = new StringBuilder();
        for (int i = 0; i < home.coming_up_list.getAdapter().getItemCount(); i++) {
            boolean checked = row(home.coming_up_list, i, R.id.iv_checkmark).getVisibility() == View.VISIBLE;
            assertEquals(checked, row(home.coming_up_list, i, R.id.iv_add).getVisibility() == View.GONE);
            icons.append(checked ? 'v' : '+');
        }
        return icons.toString();
    }

    static void addReminder(HomeFragment home, int position) {
        // The add icon only opens a dialog; the reminder is saved when the dialog's add button is
        // tapped, and ShadowDialog gives the latest dialog shown.
        click(row(home.coming_up_list, position, R.id.iv_add));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.add));
    }

    static Reminder[] stored() {
        // Reads the reminders the app saved as a JSON array in Prefs.
        return new Gson().fromJson(Prefs.getString("reminderList", ""), Reminder[].class);
    }

    /** The stored reminders: v set, + unset. */
    static String storedReminders() {
        // Stored order follows the rows: "v+v" after setting rows 2 and 0 shows that the list runs
        // up to the highest row set, with an unset entry for row 1 in between.
        StringBuilder set = new StringBuilder();
        for (Reminder reminder : stored()) {
            set.append(reminder.isReminderSet() ? 'v' : '+');
        }
        return set.toString();
    }

    @Test
    public void remindersSetOnRowsAndClearedByCheckmark() {
        MainActivity activity = launch(TestSupport.THURSDAY);
        HomeFragment home = loadedHome(activity);
        // The shadow records every alarm the app schedules, so the test can read its type,
        // interval and target.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        assertEquals("+++++", icons(home));

        // A later row first, on a fresh install, then the first row.
        addReminder(home, 2);
        // Row 2 is set first on a fresh install, so the stored list has to grow past rows that
        // have no reminder yet.
        assertEquals("++v++", icons(home));
        addReminder(home, 0);
        assertEquals("v+v++", icons(home));
        assertEquals("v+v", storedReminders());
        // The third stored entry must carry row 2's airdate and title, which ties list position to
        // row position.
        Reminder third = stored()[2];
        assertEquals(home.comingUpList.get(2).getProgramAirdateUtc(), third.getDate());
        assertEquals(home.comingUpList.get(2).getTitle(), third.getTitle());

        // One repeating alarm, every minute, waking AlarmReceiver.
        assertEquals(1, alarms.getScheduledAlarms().size());
        // The next scheduled alarm is the only one, so it is the repeating alarm the reminders
        // rely on.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(60000, alarm.getIntervalMs());
        // The alarm's PendingIntent saves the intent it will send; its component has to be
        // AlarmReceiver.
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        // Tapping the checkmark clears row 2: its icon goes back to +, and its stored entry stays
        // but is unset, so the stored list keeps three entries.
        click(row(home.coming_up_list, 2, R.id.iv_checkmark));
        assertEquals("v++++", icons(home));
        assertEquals("v++", storedReminders());
    }
}
