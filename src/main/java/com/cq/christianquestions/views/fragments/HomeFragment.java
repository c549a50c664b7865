/*
 * Builds the home screen from several server requests and keeps per-row reminders for upcoming
 * programs. When the view is created it asks the presenter for coming-up programs, the latest
 * podcast, the latest rewind and videos, and each answer comes back through the matching
 * overloaded onSuccess to fill its own section. Each onResume hides both layouts, shows the
 * spinner and asks the live-status endpoint; "running" or "about_to_start" shows the live layout
 * and requests now-playing data, and any other non-null status shows the main layout. The cached
 * responses and stored status then decide what the taps on the live, podcast and rewind areas
 * open. Reminders are a JSON list in preferences indexed by coming-up row; each change refreshes
 * the coming-up adapter, and adding one also schedules a repeating alarm broadcast.
 */
package com.cq.christianquestions.views.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cq.christianquestions.R;
import com.cq.christianquestions.adapters.AdapterHomeComingUp;
import com.cq.christianquestions.adapters.AdapterHomeVideos;
import com.cq.christianquestions.interfaces.OnCheckmarkClick;
import com.cq.christianquestions.interfaces.onAddClick;
import com.cq.christianquestions.model.Reminder;
import com.cq.christianquestions.presenters.homescreen.HomeScreenPresenter;
import com.cq.christianquestions.presenters.homescreen.HomeScreenPresenterImplt;
import com.cq.christianquestions.presenters.homescreen.HomeScreenView;
import com.cq.christianquestions.response.archive.ArchiveResponse;
import com.cq.christianquestions.response.homescreen.ComingUpResponse;
import com.cq.christianquestions.response.homescreen.LatestCQRewindResponse;
import com.cq.christianquestions.response.homescreen.PlayingNowResponse;
import com.cq.christianquestions.response.liveClock.LiveButtonClock;
import com.cq.christianquestions.response.videoarchive.VideoArchiveResponse;
import com.cq.christianquestions.services.AlarmReceiver;
import com.cq.christianquestions.views.activities.ArchiveDetailActivity;
import com.cq.christianquestions.views.activities.LiveActivity;
import com.cq.christianquestions.views.activities.MainActivity;
import com.cq.christianquestions.webapi.WebApi;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Acts as the presenter's view, so the presenter's results land in the onSuccess overloads. It is
 * also passed to the coming-up adapter twice, once as the add listener and once as the checkmark
 * listener.
 */
@SuppressLint("NonConstantResourceId")
public class HomeFragment extends Fragment implements HomeScreenView, onAddClick, OnCheckmarkClick {

    /**
     * Shown only when the live status is neither "running" nor "about_to_start"; hidden during
     * each onResume until the status arrives.
     */
    @BindView(R.id.main_layout)
    RelativeLayout main_layout;

    @BindView(R.id.coming_up_list)
    RecyclerView coming_up_list;

    /**
     * Counterpart of main_layout: shown only for the "running" and "about_to_start" statuses, so
     * at most one of the two is visible.
     */
    @BindView(R.id.live_layout)
    RelativeLayout live_layout;


    @BindView(R.id.live_banner)
    ImageView live_banner;

    @BindView(R.id.live_title)
    TextView live_title;

    /**
     * Hidden by the Glide listener once the live banner image either loads or fails.
     */
    @BindView(R.id.live_banner_progress)
    ProgressBar live_banner_progress;

    @BindView(R.id.live_no)
    TextView live_no;

    @BindView(R.id.live_subtitle)
    TextView live_subtitle;

    /**
     * Made visible only when a non-null rewind response arrives.
     */
    @BindView(R.id.rl_latestcq)
    RelativeLayout rl_latestcq;

    @BindView(R.id.latest_cq_rewind_progress)
    ProgressBar latest_cq_rewind_progress;

    //  podcast
    @BindView(R.id.podcast_banner)
    ImageView podcast_banner;

    @BindView(R.id.podcast_title)
    TextView podcast_title;

    @BindView(R.id.podcast_banner_progress)
    ProgressBar podcast_banner_progress;

    @BindView(R.id.podcast_no)
    TextView podcast_no;

    @BindView(R.id.podcast_subtitle)
    TextView podcast_subtitle;

    /**
     * Made visible when podcast data arrives, and also bound as a click target that opens the
     * podcast detail.
     */
    @BindView(R.id.ll_episodes)
    LinearLayout ll_episodes;

    //latest CQ Rewind
    @BindView(R.id.iv_latestcq)
    ImageView iv_latestcq;

    @BindView(R.id.latest_rewind_title)
    TextView latest_rewind_title;

    @BindView(R.id.latest_rewind_subtitle)
    TextView latest_rewind_subtitle;

    @BindView(R.id.latest_rewind_no)
    TextView latest_rewind_no;

    @BindView(R.id.videos_list)
    RecyclerView videos_list;

    /**
     * Shown in onResume and hidden only by the live-status callback, on success or failure alike.
     */
    @BindView(R.id.progress)
    ProgressBar progressbar;

    /**
     * Created once in onCreateView and kept while the fragment instance lives, so a recreated view
     * reuses it.
     */
    HomeScreenPresenter homeScreenPresenter;
    AdapterHomeComingUp adapterHomeComingUp;
    AdapterHomeVideos adapterHomeVideos;
    /**
     * Cached for banner_layout; stays null until podcast data arrives, so earlier taps do nothing.
     */
    ArchiveResponse archiveResponse;
    /**
     * Cached for iv_latestcq, which reads its first entry's cms id.
     */
    LatestCQRewindResponse latestCQRewindResponse;
    /**
     * Row data of the coming-up adapter; setReminder indexes it with the adapter position it
     * receives.
     */
    List<ComingUpResponse.Datum> comingUpList;
    /**
     * Stored by setNowPlayingData; the live taps pass its first entry to LiveActivity.
     */
    PlayingNowResponse playingNowResponse;
    /**
     * One entry per coming-up row index. setReminder and onCheckmarkClick both reload it from
     * storage first and write it back.
     */
    ArrayList<Reminder> reminderArrayList = new ArrayList<>();

    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Starts empty, so live taps do nothing until a status has arrived; holds the trimmed status
     * for comparison in the tap handlers.
     */
    String liveStatusMessage = "";

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and bound before any request is made, because the presenter
        // callbacks write into the bound views.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // The analytics instance is obtained only when a FirebaseApp has been initialised.
        if (!FirebaseApp.getApps(getActivity()).isEmpty()) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        }
        //Enable Analytics
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // The duration is in milliseconds: 1000000 ms is about 16.7 minutes of inactivity before a
        // session ends.
        mFirebaseAnalytics.setSessionTimeoutDuration(1000000);

        // The null check keeps one presenter across view recreation, for example when returning
        // from the back stack.
        if (homeScreenPresenter == null) {
            homeScreenPresenter = new HomeScreenPresenterImplt(this);
        }
        // Runs on every view creation, not on resume, so section data is refetched whenever the
        // view is rebuilt.
        getData();

        // Replaces the current thread's StrictMode policy with one that permits every operation,
        // so disk or network work on this thread is no longer flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        return view;
    }

    /**
     * Called only from the live-status callback when the status is active; the result arrives in
     * onSuccess(PlayingNowResponse).
     */
    public void getPlayingNowData() {
        homeScreenPresenter.playingNow();
    }

    @Override
    public void onResume() {
        super.onResume();

        // MainActivity is reached through its static accessor to switch the shared toolbar to the
        // home style.
        MainActivity.getInstance().setHomeToolbar();
        // Both layouts stay hidden until getLiveUrlButtonRequest decides which one to show, and
        // the spinner covers the gap.
        live_layout.setVisibility(View.GONE);
        main_layout.setVisibility(View.GONE);
        progressbar.setVisibility(View.VISIBLE);
        getLiveUrlButtonRequest();
    }


    /**
     * Replaces the content of fragmentHolder with the sign-up screen and adds it to the back stack
     * under the class's simple name. Pressing back therefore returns here, and onCreateView runs
     * again.
     */
    @OnClick(R.id.iv_cq)
    void iv_cq() {
        CQSignupFragment cqSignupFragment = CQSignupFragment.newInstance();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentHolder, cqSignupFragment);
        fragmentTransaction.addToBackStack(cqSignupFragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }


    /**
     * Same navigation as iv_cq, triggered from the subscribe view.
     */
    @OnClick(R.id.subscribe)
    void subscribe() {
        CQSignupFragment cqSignupFragment = CQSignupFragment.newInstance();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentHolder, cqSignupFragment);
        fragmentTransaction.addToBackStack(cqSignupFragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }


    /**
     * Left empty: presenter progress has no effect here, since only the live-status request drives
     * the spinner.
     */
    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Left empty, so presenter errors leave every section unchanged.
     */
    @Override
    public void onError(String message) {

    }

    /**
     * A new adapter is built on each non-empty result. A null, empty or data-less response leaves
     * the previous list and adapter in place, and the getActivity check skips the update when the
     * fragment is detached.
     */
    @Override
    public void onSuccess(ComingUpResponse comingUpResponse) {
        if (comingUpResponse != null) {
            if (comingUpResponse.getData() != null) {
                if (comingUpResponse.getData().size() > 0) {
                    comingUpList = comingUpResponse.getData();
                    if (getActivity() != null) {
                        coming_up_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                        adapterHomeComingUp = new AdapterHomeComingUp(getActivity(), comingUpList, this, this);
                        coming_up_list.setAdapter(adapterHomeComingUp);
                    }
                }
            }
        }
    }

    /**
     * The episode section is made visible before it is filled, so it appears even if some fields
     * are null.
     */
    @Override
    public void onSuccess(ArchiveResponse archiveResponse) {
        if (archiveResponse != null) {
            ll_episodes.setVisibility(View.VISIBLE);
            setLatestPodcastData(archiveResponse);
        }
    }

    /**
     * The rewind block is made visible before it is filled from the first entry.
     */
    @Override
    public void onSuccess(LatestCQRewindResponse latestCQRewindResponse) {
        if (latestCQRewindResponse != null) {
            rl_latestcq.setVisibility(View.VISIBLE);
            setLatestCQRewindData(latestCQRewindResponse);
        }
    }

    /**
     * Same pattern as the coming-up list: only a non-empty result replaces the adapter.
     */
    @Override
    public void onSuccess(VideoArchiveResponse videoArchiveResponse) {
        if (videoArchiveResponse != null) {
            if (videoArchiveResponse.getData() != null) {
                if (videoArchiveResponse.getData().size() > 0) {
                    if (getActivity() != null) {
                        videos_list.setLayoutManager(new LinearLayoutManager(getActivity()));
                        adapterHomeVideos = new AdapterHomeVideos(getActivity(), videoArchiveResponse.getData());
                        videos_list.setAdapter(adapterHomeVideos);
                    }
                }
            }
        }
    }

    @Override
    public void onSuccess(PlayingNowResponse playingNowResponse) {
        if (playingNowResponse != null) {
            setNowPlayingData(playingNowResponse);
        }
    }


    /**
     * The response is stored before any check, so the live taps can use it even if the view is not
     * updated. Only the first entry is shown, and each field is written only when non-null, so a
     * missing field keeps its previous text.
     */
    public void setNowPlayingData(PlayingNowResponse playingNowResponse) {
        this.playingNowResponse = playingNowResponse;
        if (playingNowResponse.getData() != null) {
            if (getActivity() != null) {
                if (playingNowResponse.getData().get(0).getMainProgramId() != null) {
                    // The label is the episode string resource, a space, then the program id.
                    live_no.setText(getResources().getString(R.string.episode) + " " + playingNowResponse.getData().get(0).getMainProgramId());
                }
                if (playingNowResponse.getData().get(0).getTitle() != null) {
                    live_title.setText(playingNowResponse.getData().get(0).getTitle());
                }
                if (playingNowResponse.getData().get(0).getSubtitle() != null) {
                    live_subtitle.setText(playingNowResponse.getData().get(0).getSubtitle());
                }
                if (playingNowResponse.getData().get(0).getAssets() != null) {
                    if (playingNowResponse.getData().get(0).getAssets().getFeaturedImageUrl() != null) {
                        if (getActivity() != null) {
                            // Both listener methods hide the spinner and return false, so Glide
                            // still applies the image or its failure handling to the target.
                            Glide.with(getActivity())
                                    .asDrawable()
                                    .load(playingNowResponse.getData().get(0).getAssets().getFeaturedImageUrl())
                                    .listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            live_banner_progress.setVisibility(View.GONE);
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            live_banner_progress.setVisibility(View.GONE);
                                            return false;
                                        }
                                    }).into(live_banner);
                        }
                    }
                }
            }
        }
    }


    /**
     * Four requests are sent back to back and answered independently, so the sections can fill in
     * any order.
     */
    public void getData() {
        homeScreenPresenter.comingUp();
        homeScreenPresenter.latestPodacast();
        homeScreenPresenter.latestCQRewind();
        homeScreenPresenter.homeVideos("20", "1", "latest");
    }

    /**
     * Uses only the first data entry. The image loads only when its URL is non-null, and each text
     * field is set only when its value is non-null.
     */
    public void setLatestCQRewindData(LatestCQRewindResponse latestCQRewindResponse) {
        this.latestCQRewindResponse = latestCQRewindResponse;
        if (getActivity() != null) {

            // The spinner is hidden by the listener only when this load runs, so a null URL leaves
            // it showing.
            if (latestCQRewindResponse.getData().get(0).getAssets().getFeaturedImageUrl() != null) {
                Glide.with(getActivity())
                        .asDrawable()
                        .load(latestCQRewindResponse.getData().get(0).getAssets().getFeaturedImageUrl())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                latest_cq_rewind_progress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                latest_cq_rewind_progress.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(iv_latestcq);
            }

            if (latestCQRewindResponse.getData().get(0).getMainProgramId() != null) {
                latest_rewind_no.setText(getResources().getString(R.string.episode) + " " + latestCQRewindResponse.getData().get(0).getMainProgramId());
            }


            if (latestCQRewindResponse.getData().get(0).getTitle() != null) {
                latest_rewind_title.setText(latestCQRewindResponse.getData().get(0).getTitle());
            }

            if (latestCQRewindResponse.getData().get(0).getSubtitle() != null) {
                latest_rewind_subtitle.setText(latestCQRewindResponse.getData().get(0).getSubtitle());
            }
        }
    }

    /**
     * Same pattern as the rewind block, applied to the podcast section. banner_layout later opens
     * this same first entry.
     */
    public void setLatestPodcastData(ArchiveResponse archiveResponse) {
        this.archiveResponse = archiveResponse;
        if (getActivity() != null) {

            // A null image URL skips the load, and the podcast spinner then stays visible.
            if (archiveResponse.getData().get(0).getAssets().getFeaturedImageUrl() != null) {
                Glide.with(getActivity())
                        .asDrawable()
                        .load(archiveResponse.getData().get(0).getAssets().getFeaturedImageUrl())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                podcast_banner_progress.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                podcast_banner_progress.setVisibility(View.GONE);
                                return false;
                            }
                        }).into(podcast_banner);
            }

            if (archiveResponse.getData().get(0).getMainProgramId() != null) {
                podcast_no.setText(getResources().getString(R.string.episode) + " " + archiveResponse.getData().get(0).getMainProgramId());
            }

            if (archiveResponse.getData().get(0).getTitle() != null) {
                // Strips four HTML numeric entities from the title and leaves any others as they
                // are. For example, "God&#8217;s Word &#8211; Part 1" becomes "Gods Word - Part
                // 1": curly quotes are dropped and the en dash becomes a plain hyphen.
                String titleReplace = archiveResponse.getData().get(0).getTitle().replace("&#8217;", "").replace("&#8211;", "-").replace("&#8220;", "").replace("&#8221;", "");
                podcast_title.setText(titleReplace);
            }

            if (archiveResponse.getData().get(0).getSubtitle() != null) {
                podcast_subtitle.setText(archiveResponse.getData().get(0).getSubtitle());
            }
        }
    }

    /**
     * The adapter reports the tapped row's position, and the reminder is saved only after
     * confirmation in the dialog.
     */
    @Override
    public void onAddClick(int position) {
        showAddDialog(position);
    }

    /**
     * The dialog's buttons exist once setContentView has run, so attaching listeners after show()
     * still works. Add saves the reminder and then dismisses the dialog; cancel only dismisses it.
     */
    public void showAddDialog(int position) {
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(R.layout.dialog_add_comingup);
        TextView addButton = (TextView) dialog.findViewById(R.id.add);
        dialog.show();
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setReminder(position);
                dialog.dismiss();
            }
        });

        TextView cancelButton = (TextView) dialog.findViewById(R.id.cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Logs an add_to_calendar analytics event, stores a set reminder for the row and schedules the
     * alarm. position must be a valid index into comingUpList.
     */
    public void setReminder(int position) {

        Bundle params = new Bundle();
        // Appending "" turns the cms id into the string the analytics parameter expects.
        params.putString(FirebaseAnalytics.Param.ITEM_ID, comingUpList.get(position).getCmsId() + "");
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, comingUpList.get(position).getTitle());
        params.putString("item_type", "Podcast");
        mFirebaseAnalytics.logEvent("add_to_calendar", params);

        Reminder reminder = new Reminder();
        reminder.setReminderSet(true);
        // The reminder keeps the row's UTC air date and title alongside the set flag.
        reminder.setDate(comingUpList.get(position).getProgramAirdateUtc());
        reminder.setTitle(comingUpList.get(position).getTitle());

        // Loads the stored list, pads it with unset reminders up to the tapped row's index and
        // sets the entry at that index, so each row keeps its own entry. The whole list then
        // replaces the JSON stored under "reminderList".
        reminderArrayList = new Gson().fromJson(Prefs.getString("reminderList", ""), new TypeToken<ArrayList<Reminder>>() {
        }.getType());
        if (reminderArrayList == null) {
            reminderArrayList = new ArrayList<>();
        }
        // Worked example: with a stored list of size 2 and position 4, blank reminders are added
        // at indices 2, 3 and 4, then index 4 is replaced, giving a list of size 5.
        while (reminderArrayList.size() <= position) {
            reminderArrayList.add(new Reminder());
        }
        reminderArrayList.set(position, reminder);
        String reminderJson = new Gson().toJson(reminderArrayList);
        Prefs.putString("reminderList", reminderJson);
        // Redraws the coming-up rows after the stored list changes.
        adapterHomeComingUp.notifyDataSetChanged();

        // Cancel any previous alarm, then schedule a fresh repeating one
        Intent intent = new Intent(getActivity(), AlarmReceiver.class);
        // Request code 0 and the same receiver intent mean every reminder shares one alarm.
        // cancel() voids the existing PendingIntent, so the second getBroadcast creates a new one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        pendingIntent.cancel();

        pendingIntent = PendingIntent.getBroadcast(getActivity(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) getActivity().getSystemService(Activity.ALARM_SERVICE);
        // The first broadcast fires immediately and then repeats every 60000 ms, one minute.
        // RTC_WAKEUP wakes the device for each firing.
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 60000, pendingIntent);
    }

    /**
     * Reloads the stored list and clears only the set flag at position, keeping its date and
     * title, then writes the list back and redraws the rows. It expects the stored list to hold an
     * entry at that index.
     */
    @Override
    public void onCheckmarkClick(int position) {
        String value = Prefs.getString("reminderList", "");
        Gson gson = new Gson();
        reminderArrayList = gson.fromJson(value, new TypeToken<ArrayList<Reminder>>() {
        }.getType());
        reminderArrayList.get(position).setReminderSet(false);
        String reminderJson = new Gson().toJson(reminderArrayList);
        Prefs.putString("reminderList", reminderJson);
        adapterHomeComingUp.notifyDataSetChanged();

    }

    /**
     * Both branches launch LiveActivity with the first now-playing entry and the current status.
     * The catch also covers a tap made before now-playing data has arrived, while
     * playingNowResponse is still null.
     */
    @OnClick(R.id.live_button)
    void live() {
        // The comparison ignores case, and liveStatusMessage was trimmed when stored, so a value
        // like "Running " still matches.
        if (liveStatusMessage.equalsIgnoreCase("running")) {
            try {
                Intent intentLive = new Intent(getActivity(), LiveActivity.class);
                intentLive.putExtra("playingNowData", playingNowResponse.getData().get(0));
                intentLive.putExtra("liveStatusMessage", liveStatusMessage);
                startActivity(intentLive);

            } catch (Exception e) {
                // launch failures are ignored
            }
        } else if (liveStatusMessage.equalsIgnoreCase("about_to_start")) {
            try {
                Intent intentLive = new Intent(getActivity(), LiveActivity.class);
                intentLive.putExtra("playingNowData", playingNowResponse.getData().get(0));
                intentLive.putExtra("liveStatusMessage", liveStatusMessage);
                startActivity(intentLive);
            } catch (Exception e) {
                // launch failures are ignored
            }
        }

    }

    /**
     * Taps before podcast data arrives are ignored; otherwise the detail screen receives the first
     * archive entry as the "archiveData" extra.
     */
    @OnClick(R.id.banner_layout)
    void banner_layout() {
        if (archiveResponse != null) {
            Intent intent = new Intent(getActivity(), ArchiveDetailActivity.class);
            intent.putExtra("archiveData", archiveResponse.getData().get(0));
            startActivity(intent);
        }
    }

    /**
     * Delegates so the play button and the banner open the same detail.
     */
    @OnClick(R.id.ll_play_button)
    void ll_play_button() {
        banner_layout();
    }

    /**
     * Delegates to banner_layout, so the episode block opens the same podcast detail.
     */
    @OnClick(R.id.ll_episodes)
    void ll_episodes() {
        banner_layout();
    }

    /**
     * Passes only a flag and the first rewind entry's cms id as a string, not the entry itself.
     */
    @OnClick(R.id.iv_latestcq)
    void iv_latestcq() {
        Intent intent = new Intent(getActivity(), ArchiveDetailActivity.class);
        intent.putExtra("isHomeCq", true);
        intent.putExtra("cms_id", latestCQRewindResponse.getData().get(0).getCmsId() + "");
        startActivity(intent);
    }

    /**
     * The rewind title area delegates to the image tap.
     */
    @OnClick(R.id.ll_bottom_title)
    void ll_bottom_title() {
        iv_latestcq();
    }

    /**
     * Same status checks and launch as live(), triggered from the live banner.
     */
    @OnClick(R.id.live_banner_layout)
    void live_banner_layout() {
        if (liveStatusMessage.equalsIgnoreCase("running")) {
            try {
                Intent intentLive = new Intent(getActivity(), LiveActivity.class);
                intentLive.putExtra("playingNowData", playingNowResponse.getData().get(0));
                intentLive.putExtra("liveStatusMessage", liveStatusMessage);
                startActivity(intentLive);

            } catch (Exception e) {
                // launch failures are ignored
            }
        } else if (liveStatusMessage.equalsIgnoreCase("about_to_start")) {
            try {
                Intent intentLive = new Intent(getActivity(), LiveActivity.class);
                intentLive.putExtra("playingNowData", playingNowResponse.getData().get(0));
                intentLive.putExtra("liveStatusMessage", liveStatusMessage);
                startActivity(intentLive);
            } catch (Exception e) {
                // launch failures are ignored
            }
        }
    }

    /**
     * Builds a new Retrofit client on each call from the base URL resource with a Gson converter,
     * then sends the request asynchronously. On Android, Retrofit delivers the callback on the
     * main thread, so the views can be changed there.
     */
    public void getLiveUrlButtonRequest() {
        Retrofit retrofit = new Retrofit.Builder().baseUrl(getString(R.string.base_url)).addConverterFactory(GsonConverterFactory.create()).build();
        WebApi request = retrofit.create(WebApi.class);
        Call<LiveButtonClock> call = request.live_button();
        call.enqueue(new Callback<LiveButtonClock>() {
            @Override
            public void onResponse(Call<LiveButtonClock> call, Response<LiveButtonClock> response) {
                // The spinner is hidden whatever the body holds.
                progressbar.setVisibility(View.GONE);
                // A null body or status leaves both layouts hidden and keeps the previous
                // liveStatusMessage.
                if (response.body() != null) {
                    if (response.body().getLive_status() != null) {
                        // The trimmed value is what the tap handlers compare later.
                        liveStatusMessage = response.body().getLive_status().trim();
                        if (response.body().getLive_status().equalsIgnoreCase("running")) {
                          live_layout.setVisibility(View.VISIBLE);
                            main_layout.setVisibility(View.GONE);
                            // Now-playing data is requested only for an active status, and it
                            // fills the live layout when it arrives.
                            getPlayingNowData();

                        } else if (response.body().getLive_status().equalsIgnoreCase("about_to_start")) {
                          live_layout.setVisibility(View.VISIBLE);
                           main_layout.setVisibility(View.GONE);
                            getPlayingNowData();

                        } else {
                            // Any other non-null status, for example "ended", shows the regular
                            // home content.
                            live_layout.setVisibility(View.GONE);
                            main_layout.setVisibility(View.VISIBLE);


                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<LiveButtonClock> call, Throwable t) {


                // On failure only the spinner is hidden: both layouts stay hidden and
                // liveStatusMessage keeps its previous value.
                progressbar.setVisibility(View.GONE);
            }
        });

    }
}
