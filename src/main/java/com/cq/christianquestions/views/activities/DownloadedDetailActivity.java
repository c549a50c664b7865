/*
 * Shows one downloaded podcast episode read from Realm by the "cms_id" intent extra, plays its
 * local mp3 with a MediaPlayer, keeps a seek bar and elapsed and total time labels in step, logs
 * Firebase analytics events, and adds or removes the episode's favourite record. onCreate binds
 * the views, registers the broadcast receiver and media session, and queries Realm; setData fills
 * the screen and sets URL to the file path. A play request calls playmusic, which starts an
 * existing player or runs checkifPlayerReadyToPlay to prepare a new one off the UI thread; its
 * onPostExecute starts playback and begins a 100 ms label tick and a 500 ms seek bar tick. The
 * player, seek bar, buttons and handlers are static fields, so they are shared with every other
 * instance of this activity. Notification and headset controls come back in through
 * CourseMediaSession broadcasts and the media session callback, and ForegroundService is started
 * to show the player notification.
 */
package com.cq.christianquestions.views.activities;

import android.Manifest;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.widget.NestedScrollView;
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
import com.cq.christianquestions.adapters.AdapterDownloadedChaptersRealm;
import com.cq.christianquestions.interfaces.OnChapterClick;
import com.cq.christianquestions.realm.realmmodel.RealmDownloadedList;
import com.cq.christianquestions.realm.realmmodel.RealmFavouriteBookmark;
import com.cq.christianquestions.realm.realmmodel.RealmFavouriteList;
import com.cq.christianquestions.response.archive.ArchiveResponse;
import com.cq.christianquestions.services.ForegroundService;
import com.cq.christianquestions.utils.MessageEvent;
import com.cq.christianquestions.utils.ViewUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * The seek bar sends its touches to onTouch, the player sends buffering updates to
 * onBufferingUpdate, and the chapter adapter calls back through OnChapterClick when a bookmark row
 * is tapped.
 */
public class DownloadedDetailActivity extends AppCompatActivity implements View.OnTouchListener,
        MediaPlayer.OnBufferingUpdateListener, OnChapterClick {
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.play)
    ImageView play;
    @BindView(R.id.episode_no)
    TextView episode_no;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.chapterList)
    RecyclerView chapterList;
    @BindView(R.id.youtube_player_view)
    YouTubePlayerView youtube_player_view;
    /**
     * Set only through setYouTubePlayer; when present it is paused whenever audio play is tapped
     * or the activity resumes.
     */
    YouTubePlayer youTubePlayer;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_download)
    ImageView iv_download;
    @BindView(R.id.iv_heart_red)
    ImageView iv_heart_red;
    @BindView(R.id.iv_heart_transparent)
    ImageView iv_heart_transparent;
    @BindView(R.id.main_layout)
    NestedScrollView main_layout;
    AdapterDownloadedChaptersRealm adapterDownloadedChaptersRealm;
    Realm realm;
    String cms_id;
    /**
     * Null until checkifPlayerReadyToPlay creates it in doInBackground; releasePlayer and
     * onBackPressed set it back to null, which makes the 100 ms and 500 ms tick chains stop at
     * their next run.
     */
    public static MediaPlayer mediaPlayer;
    int flag = 0;
    /**
     * Found by id in initView; onPostExecute writes the total and start time into them, and
     * UpdateSongTime rewrites the start field every tick.
     */
    public TextView startTimeField, endTimeField;
    /**
     * Created and registered in registerBroadcastReceiver, and unregistered in onDestroy.
     */
    private CourseMediaSession courseMediaSession;
    /**
     * Duration and position in milliseconds, held as doubles and cast to long for the TimeUnit
     * conversions that format the labels.
     */
    private double finalTime = 0;
    private double startTime = 0;
    /**
     * Posts UpdateSongTime every 100 ms once playback has been prepared.
     */
    private Handler myHandler = new Handler();
    /**
     * Static so that the static primarySeekBarProgressUpdater can reach it; its range is 0 to 99,
     * holding the played percentage.
     */
    private static SeekBar seekbar;
    /**
     * Set from getDuration in onPostExecute and used as the divisor for every percentage and seek
     * bar position; it stays 0 until a player has been prepared.
     */
    private static int mediaFileLengthInMilliseconds;
    private static ImageView imgReverse, imgForward;
    /**
     * The pending seek bar update Runnable, replaced on every tick so that
     * removeCallbacks(notification) cancels the latest one that is queued.
     */
    public static Runnable notification;
    /**
     * The 3-minute analytics timer Runnable; it is removed on pause, release and back so that the
     * chain stops.
     */
    public static Runnable firebase;
    private static Button playButton, pauseButton;
    private static Handler handler = new Handler();
    public static Handler firebaseHandler = new Handler();
    ArchiveResponse.Datum archiveData;
    /**
     * Last played percentage seen by sendFirebaseEvent; comparing against it keeps a milestone
     * from being logged again on every 100 ms tick.
     */
    int currentPercentage;
    /**
     * Set on the UI thread by the dialog's Cancel button and polled by the background thread in
     * doInBackground.
     */
    boolean cancelClicked;
    ProgressDialog mProgressDialog;
    /**
     * Holds the local mp3 path that setData assigns; the play button compares it with the literal
     * "false" before it plays.
     */
    private static String URL = "";
    /**
     * Each reader uses element 0, so the screen expects at least one downloaded row for cms_id.
     */
    RealmResults<RealmDownloadedList> downloadedData;
    RealmResults<RealmFavouriteList> favData;
    /**
     * True only when the phone listener itself paused playback for a ringing call, so the idle
     * state resumes only what that listener paused.
     */
    boolean checkCallStatus = false;
    FirebaseAnalytics mFirebaseAnalytics;
    MediaSessionCompat mediaSessionCompat;


    /**
     * Sets up views, receivers and the media session, then loads the episode and wires the player
     * controls; the order matters because later steps use objects that earlier ones create.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloaded_detail);
        ButterKnife.bind(this);
        tv_title.setText("Downloaded");
        youtube_player_view.setFocusable(true);
        chapterList.setFocusable(false);
        // Must run before any play or pause, since it creates mediaSessionCompat, which
        // showNotificationForAudio uses.
        registerBroadcastReceiver();

        // This instance backs the queries below and the favourite removal in iv_heart_red.
        realm = Realm.getDefaultInstance();
        if (!FirebaseApp.getApps(this).isEmpty()) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        mFirebaseAnalytics.setSessionTimeoutDuration(1000000);
        // The player is stopped and released here only while it is playing; a paused player is
        // left to releasePlayer in onDestroy.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideAudioPlayerNotification();
                // isPlaying, pause and stop throw IllegalStateException when the player is in a
                // state that does not allow them; the exception is ignored so that finish still
                // runs.
                try {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        mediaPlayer.stop();
                        mediaPlayer.release();
                    }
                } catch (IllegalStateException e) {
                }
                finish();

            }
        });
        // initView assigns the static seekbar and buttons, so it has to come before the calls on
        // seekbar and the listener setup below.
        initView();
        // The progress is an int percentage; a computed value of 100 at the very end is held at
        // the maximum by the SeekBar.
        seekbar.setMax(99); // It means 100% .0-99
        seekbar.setOnTouchListener(this);

        // With no extras cms_id stays null, and the Realm queries below then match on a null
        // cmsId.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            cms_id = b.getString("cms_id");
        }
        // setData reads element 0 of these results, so at least one downloaded row must match
        // cms_id.
        downloadedData = realm.where(RealmDownloadedList.class)
                .equalTo("cmsId", this.cms_id)
                .findAll();
        if (downloadedData != null) {
            main_layout.setVisibility(View.VISIBLE);
            setData();
        }
        //Shows the filled heart if this item is already a favourite
        favData = realm.where(RealmFavouriteList.class)
                .equalTo("cmsId", this.cms_id)
                .findAll();
        // The heart state comes only from whether any favourite row exists for this cmsId; the two
        // heart views are kept mutually exclusive.
        if (favData.size() > 0) {
            iv_heart_red.setVisibility(View.VISIBLE);
            iv_heart_transparent.setVisibility(View.GONE);
        } else {
            iv_heart_red.setVisibility(View.GONE);
            iv_heart_transparent.setVisibility(View.VISIBLE);
        }

        //play button
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The video is paused first so that the video and the audio do not play at the
                // same time.
                if (youTubePlayer != null) {
                    youTubePlayer.pause();
                }

                // setData assigns a file path, so the branch that shows "Audio file not available"
                // runs only when URL holds "false", ignoring case.
                if (!URL.equalsIgnoreCase("false")) {
                    playmusic();
                    // Restarts the 3-minute analytics timer from zero on every play tap.
                    sendMediaTimerFirebaseEvents();

                } else {
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                    Toast.makeText(DownloadedDetailActivity.this, "Audio file not available", Toast.LENGTH_SHORT).show();
                }

            }
        });

        //Forward button
        imgForward.setOnClickListener(new View.OnClickListener() {
            // Logs a jump_fwd event and then moves playback 30 seconds ahead, clamped to the end.
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, downloadedData.get(0).getCmsId());
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, downloadedData.get(0).getTitle());
                bundle.putString("item_type", "Podcast");
                bundle.putString("event_type", "jump_fwd");
                mFirebaseAnalytics.logEvent("media_event", bundle);
                if (mediaPlayer != null) {
                    int totalDuration = mediaPlayer.getDuration();
                    int currentPositon = mediaPlayer.getCurrentPosition() / 1000;
                    Log.e("", "currentPositon" + currentPositon);
                    // Worked in whole seconds: at 100 s of a 600 s file, 100 < 570, so the seek
                    // goes to 130000 ms; at 580 s the seek goes to the full duration.
                    if (currentPositon < totalDuration / 1000 - 30)
                        mediaPlayer.seekTo((currentPositon + 30) * 1000);
                    else
                        mediaPlayer.seekTo(totalDuration);
                }
            }
        });
        //Reverse button
        imgReverse.setOnClickListener(new View.OnClickListener() {
            // Logs a jump_back event and then moves playback 30 seconds back, clamped to the
            // start.
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, downloadedData.get(0).getCmsId());
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, downloadedData.get(0).getTitle());
                bundle.putString("item_type", "Podcast");
                bundle.putString("event_type", "jump_back");
                mFirebaseAnalytics.logEvent("media_event", bundle);

                if (mediaPlayer != null) {
                    int currentPostion = 0;
                    currentPostion = mediaPlayer.getCurrentPosition() / 1000;
                    Log.e("", "currentPositon" + currentPostion);
                    // currentPostion holds seconds first and milliseconds after: at 45 s it
                    // becomes 15000 ms, and at 20 s it becomes 0.
                    if (currentPostion > 30)
                        currentPostion = (currentPostion - 30) * 1000;
                    else
                        currentPostion = 0;
                    mediaPlayer.seekTo(currentPostion);
                }
            }
        });
        //Pause button
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while playing, and also stops the 3-minute timer so that no playback
                // intervals are logged during the pause.
                if (mediaPlayer.isPlaying()) {
                    pausemusic();
                    firebaseHandler.removeCallbacks(firebase);
                }
            }
        });

        // From API 31 listening for call state requires READ_PHONE_STATE, so the listener is
        // registered only when that permission is granted; on older versions it is registered
        // without the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ActivityCompat.checkSelfPermission(DownloadedDetailActivity.this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                }
            }
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        }

    }

    /**
     * Releases the player and notification first, then unregisters the receiver registered in
     * onCreate and releases the media session. LISTEN_NONE stops call-state callbacks for this
     * listener.
     */
    @Override
    protected void onDestroy() {
        releasePlayer();
        if (courseMediaSession != null) {
            unregisterReceiver(courseMediaSession);
        }
        // Created in registerBroadcastReceiver during onCreate, so it is released here after the
        // receiver is unregistered.
        mediaSessionCompat.release();
        super.onDestroy();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    /**
     * send firebase 3 mins increment media timer event
     */
    public void sendMediaTimerFirebaseEvents() {
        // A chain left from an earlier play (paused from the notification) is stopped first.
        firebaseHandler.removeCallbacks(firebase);
        // The Runnable posts itself again after 180000 ms, or 3 minutes, so the first media_timer
        // event comes 3 minutes after play and then one follows every 3 minutes until
        // removeCallbacks breaks the chain.
        firebase = new Runnable() {
            public void run() {
                Log.e("sendingEvents", "mediaTimer");
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, downloadedData.get(0)
                        .getCmsId());
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, downloadedData.get(0).getTitle());
                bundle.putString("item_type", "Podcast");
                bundle.putString("event_type", "playback");
                bundle.putInt("timer_increment_minutes", 3);
                mFirebaseAnalytics.logEvent("media_timer", bundle);
                firebaseHandler.postDelayed(firebase, 180000);
            }
        };
        firebaseHandler.postDelayed(firebase, 180000);

    }


    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Used by onDestroy and after a cancelled load: it stops, releases and nulls the player, stops
     * the timer and restores the play button, and it always hides the notification.
     */
    public void releasePlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                // Once the field is null, UpdateSongTime and primarySeekBarProgressUpdater throw
                // inside their try blocks on their next run and stop posting themselves.
                mediaPlayer = null;
                firebaseHandler.removeCallbacks(firebase);
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);

            }
        } catch (IllegalStateException e) {

        }

        hideAudioPlayerNotification();
    }


    /**
     * Looks up the player controls by id instead of binding them, because the static updater and
     * listeners need them as static fields.
     */
    void initView() {
        if (mediaPlayer != null) {
            // Drops any player reference an earlier instance left in the static field, so that
            // playback here goes through a new prepare.
            mediaPlayer = null;
        }
        startTimeField = (TextView) findViewById(R.id.tv_starting_time);
        endTimeField = (TextView) findViewById(R.id.btn_dailyHeavenly_totalTime);
        seekbar = (SeekBar) findViewById(R.id.seekBar_audioPlay);
        playButton = (Button) findViewById(R.id.btn_dailyHeavenly_play_playButton);
        imgReverse = (ImageView) findViewById(R.id.imgReverse);
        imgForward = (ImageView) findViewById(R.id.imgForward);
        pauseButton = (Button) findViewById(R.id.btn_dailyHeavenly_play_pauseButton);
    }

    /**
     * Fills the header, title, subtitle and chapter list from the first downloaded row, and then
     * points URL at the episode's mp3 file.
     */
    public void setData() {
        if (downloadedData.get(0).getFeaturedImageUrl() != null) {
            Glide.with(getApplicationContext())
                    .asDrawable()
                    .load(downloadedData.get(0).getFeaturedImageUrl())
                    .listener(new RequestListener<Drawable>() {
                        // Either outcome hides the loading spinner; returning false lets Glide go
                        // on with its own handling, so on success the drawable is still set into
                        // iv.
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progress.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progress.setVisibility(View.GONE);
                            return false;
                        }
                    })
                    .into(iv);
        }

        if (downloadedData.get(0).getMainProgramId() != null) {
            episode_no.setText(getResources().getString(R.string.episode) + " " + downloadedData.get(0).getMainProgramId());
        }
        if (downloadedData.get(0).getTitle() != null) {
            // Apostrophe and curly-quote entities are removed and the en dash entity becomes a
            // hyphen, so "Who&#8217;s" is shown as "Whos".
            String title = downloadedData.get(0).getTitle().replace("&#8217;", "").replace("&#8211;", "-").replace("&#8220;", "").replace("&#8221;", "");
            this.title.setText(title);
        }

        if (downloadedData.get(0).getOpenPar() != null) {
            subtitle.setText(downloadedData.get(0).getOpenPar());
            ViewUtils.makeTextViewResizable(subtitle, 3, "Read More", true);
        }
        // The list is shown only when the row has bookmarks; the adapter gets this activity as its
        // OnChapterClick, so taps reach OnChapterClick below.
        if (downloadedData.get(0).getRealmDownloadedBookmarks() != null &&
                downloadedData.get(0).getRealmDownloadedBookmarks().size() > 0) {
            chapterList.setVisibility(View.VISIBLE);
            chapterList.setLayoutManager(new LinearLayoutManager(this));
            adapterDownloadedChaptersRealm = new AdapterDownloadedChaptersRealm(this,
                    downloadedData.get(0).getRealmDownloadedBookmarks(), this);
            chapterList.setAdapter(adapterDownloadedChaptersRealm);
        }
        // For cms_id 123 the path is the app's external files directory, then the app_name string,
        // then "Media/123.mp3"; whether the file exists is not checked here, and a missing file
        // shows up when prepare fails.
        String filePath = new File(getExternalFilesDir(null),
                getResources().getString(R.string.app_name) + "/" + "Media" + "/" + cms_id + ".mp3").getAbsolutePath();
        URL = filePath;

    }

    /**
     * Seeks to the start time ("hh:mm:ss") of the clicked chapter, preparing the player first if needed
     */
    @Override
    public void OnChapterClick(String time, String bookmark) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, downloadedData.get(0).getCmsId());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, downloadedData.get(0).getTitle());
        bundle.putString("item_type", "Podcast");
        bundle.putString("bookmark", bookmark);
        bundle.putString("event_type", "bookmark");
        mFirebaseAnalytics.logEvent("media_event", bundle);
        // The time must have three colon-separated numbers, or parsing throws before the try;
        // "01:02:03" gives 3600000 + 120000 + 3000 = 3723000 ms.
        String[] times = time.split(":");
        long hoursInMillis = Integer.parseInt(times[0]) * 60 * 60 * 1000;
        long minutesInMillis = Integer.parseInt(times[1]) * 60 * 1000;
        long secondsInMillis = Integer.parseInt(times[2]) * 1000;
        chapterTime = hoursInMillis + minutesInMillis + secondsInMillis;
        try {
            // Seeks at once, playing or paused, so play resumes at the chapter. When mediaPlayer is
            // still null the exception sends control to checkifPlayerReadyToPlay, whose
            // onPostExecute applies chapterTime after preparing.
            mediaPlayer.seekTo((int) chapterTime);
        } catch (Exception e) {
            new checkifPlayerReadyToPlay().execute();
        }
    }

    /**
     * Pending chapter position in milliseconds, where 0 means none; it keeps its value, so a later
     * prepare in this activity also seeks to the last clicked chapter.
     */
    long chapterTime = 0;

    /**
     * Logs a media_event at 25, 50 and 75 percent of playback; it is called on each UpdateSongTime
     * tick and does nothing while paused or before a player exists.
     */
    public void sendFirebaseEvent() {
        try {
            // Worked example: at 150000 ms of a 600000 ms file, 150000 / 600000 * 100 = 25, so the
            // 25% event is logged once on that tick.
            if (mediaPlayer != null)
                if (mediaPlayer.isPlaying()) {
                    // Runs on every 100 ms UpdateSongTime tick. The percentage is truncated, so
                    // each milestone event fires once, on the tick whose value becomes 25, 50 or
                    // 75.
                    int progress = (int) ((float) mediaPlayer.getCurrentPosition() / mediaFileLengthInMilliseconds * 100);
                    if (progress == currentPercentage) {
                        return;
                    }
                    currentPercentage = progress;
                    //Firebase analytics
                    if (currentPercentage == 25) {
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, downloadedData.get(0).getCmsId());
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, downloadedData.get(0).getTitle());
                        bundle.putString("item_type", "Podcast");
                        bundle.putString("event_type", "25%");
                        mFirebaseAnalytics.logEvent("media_event", bundle);
                    } else if (currentPercentage == 50) {
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, downloadedData.get(0).getCmsId());
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, downloadedData.get(0).getTitle());
                        bundle.putString("item_type", "Podcast");
                        bundle.putString("event_type", "50%");
                        mFirebaseAnalytics.logEvent("media_event", bundle);

                    } else if (currentPercentage == 75) {
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, downloadedData.get(0).getCmsId());
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, downloadedData.get(0).getTitle());
                        bundle.putString("item_type", "Podcast");
                        bundle.putString("event_type", "75%");
                        mFirebaseAnalytics.logEvent("media_event", bundle);

                    }
                }
        } catch (Exception e) {

        }
    }


    /**
     * Needs a non-null player; callers check isPlaying first. The seek bar chain stops by itself
     * at its next run because the player is no longer playing.
     */
    public void pausemusic() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, downloadedData.get(0).getCmsId());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, downloadedData.get(0).getTitle());
        bundle.putString("item_type", "Podcast");
        bundle.putString("event_type", "pause");
        mFirebaseAnalytics.logEvent("media_event", bundle);
        mediaPlayer.pause();
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        // Called after pause so that the media session and the service see the stopped state.
        showNotificationForAudio();

    }

    /**
     * Logs a play event and then either resumes the prepared player or, when no player exists yet,
     * prepares one in the background, and onPostExecute then starts it.
     */
    public void playmusic() {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, downloadedData.get(0).getCmsId());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, downloadedData.get(0).getTitle());
        bundle.putString("item_type", "Podcast");
        bundle.putString("event_type", "play");
        mFirebaseAnalytics.logEvent("media_event", bundle);
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
                // Starts a new seek bar chain; the previous one ended when the pause made
                // isPlaying false.
                primarySeekBarProgressUpdater();
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                imgReverse.setVisibility(View.VISIBLE);
                showNotificationForAudio();


            } else {
                (new checkifPlayerReadyToPlay()).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pauses for a ringing call and resumes when the line goes idle; it calls the player directly,
     * so no analytics event, button swap or notification update happens.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                //Incoming call: Pause music
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                        checkCallStatus = true;
                    }

                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                //Not in call: Play music
                if (mediaPlayer != null) {
                    // Off-hook is not handled, so an answered call keeps playback paused until the
                    // call ends and the state returns to idle.
                    if (checkCallStatus) {
                        mediaPlayer.start();
                        checkCallStatus = false;
                    }

                }
            }
            super.onCallStateChanged(state, incomingNumber);
        }

    };


    /**
     * Static so that its Runnable can post itself again without holding the activity; it ends the
     * chain when playback stops or when the player is null and the call throws.
     */
    private static void primarySeekBarProgressUpdater() {
        try {
            // At 30000 ms of a 600000 ms file the progress is 30000 / 600000 * 100 = 5.
            seekbar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100)); // This math construction give a percentage of "was playing"/"song length"
            if (mediaPlayer.isPlaying()) {
                notification = new Runnable() {
                    public void run() {
                        primarySeekBarProgressUpdater();


                    }
                };
                // A new Runnable every 500 ms while playing, stored in the static field so that
                // onPostExecute can cancel the pending one.
                handler.postDelayed(notification, 500);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning false lets the SeekBar handle the event after this, so the progress read here is
     * the value from before this touch event.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.seekBar_audioPlay) {
            /** Seekbar onTouch event handler. Method which seeks MediaPlayer to seekBar primary progress position*/
            try {
                if (mediaPlayer.isPlaying()) {
                    SeekBar sb = (SeekBar) v;
                    // Each step is one hundredth of the length: for 600000 ms a step is 6000 ms,
                    // so progress 50 seeks to 300000; while paused a drag moves the bar only.
                    int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
                    mediaPlayer.seekTo(playPositionInMillisecconds);
                }
            } catch (Exception e) {

            }
        }
        return false;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed comes first; the player is stopped and released only if playing,
        // and then dropped with its 3-minute timer.
        hideAudioPlayerNotification();

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            firebaseHandler.removeCallbacks(firebase);
        }
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        /** Method which updates the SeekBar secondary progress by current song loading from URL position*/
        seekbar.setSecondaryProgress(percent);
    }


    @Override
    protected void onResume() {
        // Keeps the video paused when the screen comes back to the foreground.
        super.onResume();
        if (youTubePlayer != null) {
            youTubePlayer.pause();
        }

    }

    /**
     * Prepares a new player for URL on a background thread behind a modal dialog; it returns false
     * when the source cannot be set or prepared.
     */
    class checkifPlayerReadyToPlay extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // One dialog is reused across loads; the Cancel button is set again on each run and
            // cancels this run's task.
            cancelClicked = false;
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(DownloadedDetailActivity.this);
            }
            mProgressDialog.setMessage("Loading...");
            // The back key cannot dismiss the dialog; only its Cancel button can end the wait
            // early.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    cancelClicked = true;
                    checkifPlayerReadyToPlay.this.cancel(false);
                }
            });
            mProgressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // The static field is assigned before prepare, so while this runs other callers
                // see a non-null player that is not yet prepared.
                mediaPlayer = new MediaPlayer();
                mediaPlayer.reset();
                mediaPlayer.setOnBufferingUpdateListener(DownloadedDetailActivity.this);
                // URL is a local file path here, so prepare below reads the file synchronously.
                mediaPlayer.setDataSource(URL);// Indicate that the source is local storage or a URL
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
                return false;
            } catch (SecurityException e) {
                e.printStackTrace();
                return false;
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            try {
                mediaPlayer.prepare(); // might take long! (for buffering, etc)
                publishProgress(1);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            // After Cancel, cancel(false) sets the cancelled flag, so this loop ends quickly;
            // because the task is cancelled, AsyncTask then runs onCancelled in place of
            // onPostExecute.
            while (cancelClicked && !isCancelled()) {
                // wait for cancellation to cancel the asynctask
            }
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {

                }
            });

            return true;
        }

        /**
         * After Cancel the prepared player is released, so the next tap prepares it again.
         */
        @Override
        protected void onCancelled() {
            releasePlayer();
        }

        protected void onProgressUpdate(Integer value) {
            super.onProgressUpdate();
            if (value == 1) {
                Toast.makeText(DownloadedDetailActivity.this, "Buffering...", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Starts playback, seeks to a pending chapter time and shows the elapsed and total time.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // The dialog is dismissed before the result is checked, so it closes whether or not
            // the file could be prepared.
            mProgressDialog.dismiss();
            if (!result) {
                // The file could not be prepared: the player is dropped, so the next tap prepares
                // it again.
                mediaPlayer.release();
                mediaPlayer = null;
                Toast.makeText(DownloadedDetailActivity.this, "Audio file not available", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mediaPlayer != null) {
                // This length feeds the seek bar, the touch seek and the analytics percentages.
                mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
            }
            if (result) {
                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
                // A chapter clicked before the player existed is applied here, just after playback
                // starts.
                if (chapterTime != 0) {
                    try {
                        if (mediaPlayer.isPlaying())
                            mediaPlayer.seekTo((int) chapterTime);
                    } catch (Exception e) {

                    }
                }
                showNotificationForAudio();
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                imgReverse.setVisibility(View.VISIBLE);
                finalTime = mediaPlayer.getDuration();
                startTime = mediaPlayer.getCurrentPosition();
                // Hours are shown only when the file lasts at least an hour: 3723000 ms gives
                // "01:02:03", while 754000 ms gives "12:34", since 754 s is 12 min and 754 - 720 =
                // 34 s.
                if (TimeUnit.MILLISECONDS.toHours((long) finalTime) >= 1) {
                    endTimeField.setText(String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours((long) finalTime),
                            TimeUnit.MILLISECONDS.toMinutes((long) finalTime) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) finalTime)),
                            TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));
                    startTimeField.setText(String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours((long) startTime),
                            TimeUnit.MILLISECONDS.toMinutes((long) startTime) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) startTime)),
                            TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                    TimeUnit.MILLISECONDS.toMinutes((long) startTime) * 60));
                } else {
                    endTimeField.setText(String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes((long) finalTime),
                            TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))));
                    startTimeField.setText(String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                            TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))));
                }
                // Starts the 100 ms label and analytics tick.
                myHandler.postDelayed(UpdateSongTime, 100);
            }
            // Any pending seek bar tick is removed before a new chain starts, so only one chain
            // updates the bar.
            handler.removeCallbacks(notification);
            primarySeekBarProgressUpdater();
            // At the end of the file it logs complete and restores the play button; a later start
            // on the completed player plays again from the beginning.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, downloadedData.get(0).getCmsId());
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, downloadedData.get(0).getTitle());
                    bundle.putString("item_type", "Podcast");
                    bundle.putString("event_type", "complete");
                    mFirebaseAnalytics.logEvent("media_event", bundle);
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    public void setYouTubePlayer(YouTubePlayer youTubePlayer) {
        this.youTubePlayer = youTubePlayer;
    }

    /**
     * Runs every 100 ms after the first prepare, also while paused: it checks analytics milestones
     * and then refreshes the elapsed label, choosing hh:mm:ss or mm:ss from the total length so
     * that the two labels match.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            sendFirebaseEvent();
            try {
                startTime = mediaPlayer.getCurrentPosition();

                if (TimeUnit.MILLISECONDS.toHours((long) finalTime) >= 1) {
                    startTimeField.setText(String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours((long) startTime),
                            TimeUnit.MILLISECONDS.toMinutes((long) startTime) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) startTime)),
                            TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))));
                } else {
                    startTimeField.setText(String.format("%02d:%02d",
                            TimeUnit.MILLISECONDS.toMinutes((long) startTime),
                            TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))));
                }
                // Not reached once getCurrentPosition throws on a null player, which ends the
                // chain.
                myHandler.postDelayed(this, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Saves the episode as a favourite by copying the first downloaded row's fields and bookmarks
     * into a RealmFavouriteList keyed by cmsId, updating an existing row in place or inserting a
     * new one.
     */
    @OnClick(R.id.iv_heart_transparent)
    void iv_heart_transparent() {
        iv_heart_red.setVisibility(View.VISIBLE);
        iv_heart_transparent.setVisibility(View.GONE);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, downloadedData.get(0).getCmsId());
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, downloadedData.get(0).getTitle());
        bundle.putString("item_type", "Podcast");
        mFirebaseAnalytics.logEvent("add_favorite", bundle);
        RealmList<RealmFavouriteBookmark> favBookmark = new RealmList<>();
        // A separate default Realm instance does this write, apart from the realm field.
        Realm r = Realm.getDefaultInstance();
        RealmFavouriteList realmFavouriteList = r.where(RealmFavouriteList.class)
                .equalTo("cmsId", cms_id)
                .findFirst();
        if (realmFavouriteList != null) {
            r.beginTransaction();
            // Concatenating with "" turns the id into a String; a null id becomes the text "null".
            realmFavouriteList.setCmsId("" + downloadedData.get(0).getCmsId());
            realmFavouriteList.setCmsPublishDateUtc(downloadedData.get(0).getCmsPublishDateUtc());
            realmFavouriteList.setMainProgramId(downloadedData.get(0).getMainProgramId());
            realmFavouriteList.setOpenPar(downloadedData.get(0).getOpenPar());
            realmFavouriteList.setSubtitle(downloadedData.get(0).getSubtitle());
            realmFavouriteList.setTitle(downloadedData.get(0).getTitle());
            realmFavouriteList.setCategory(downloadedData.get(0).getCategory());
            realmFavouriteList.setAudioFileUrl(downloadedData.get(0).getAudioFileUrl());
            realmFavouriteList.setCqrewindFullUrl(downloadedData.get(0).getCqrewindFullUrl());
            realmFavouriteList.setFeaturedImageUrl(downloadedData.get(0).getFeaturedImageUrl());
            realmFavouriteList.setYoutubeId(downloadedData.get(0).getYoutubeId());
            // Expects a non-null bookmark list; each bookmark is copied as a new
            // RealmFavouriteBookmark with only its title and start time.
            for (int i = 0; i < downloadedData.get(0).getRealmDownloadedBookmarks().size(); i++) {
                RealmFavouriteBookmark realmBookmark = new RealmFavouriteBookmark();
                realmBookmark.setTitle(downloadedData.get(0).getRealmDownloadedBookmarks().get(i).getTitle());
                realmBookmark.setStartTime(downloadedData.get(0).getRealmDownloadedBookmarks().get(i).getStartTime());
                favBookmark.add(realmBookmark);
            }
            // Replaces the whole bookmark list of the existing favourite with the new copies.
            realmFavouriteList.setRealmFavouriteBookmarks(favBookmark);
            r.commitTransaction();
        } else {
            RealmFavouriteList newFavouriteList = new RealmFavouriteList();
            newFavouriteList.setCmsId("" + downloadedData.get(0).getCmsId());
            newFavouriteList.setCmsPublishDateUtc(downloadedData.get(0).getCmsPublishDateUtc());
            newFavouriteList.setMainProgramId(downloadedData.get(0).getMainProgramId());
            newFavouriteList.setOpenPar(downloadedData.get(0).getOpenPar());
            newFavouriteList.setSubtitle(downloadedData.get(0).getSubtitle());
            newFavouriteList.setTitle(downloadedData.get(0).getTitle());
            newFavouriteList.setCategory(downloadedData.get(0).getCategory());
            newFavouriteList.setAudioFileUrl(downloadedData.get(0).getAudioFileUrl());
            newFavouriteList.setCqrewindFullUrl(downloadedData.get(0).getCqrewindFullUrl());
            newFavouriteList.setFeaturedImageUrl(downloadedData.get(0).getFeaturedImageUrl());
            newFavouriteList.setYoutubeId(downloadedData.get(0).getYoutubeId());
            for (int i = 0; i < downloadedData.get(0).getRealmDownloadedBookmarks().size(); i++) {
                RealmFavouriteBookmark realmBookmark = new RealmFavouriteBookmark();
                realmBookmark.setTitle(downloadedData.get(0).getRealmDownloadedBookmarks().get(i).getTitle());
                realmBookmark.setStartTime(downloadedData.get(0).getRealmDownloadedBookmarks().get(i).getStartTime());
                favBookmark.add(realmBookmark);
            }
            newFavouriteList.setRealmFavouriteBookmarks(favBookmark);
            r.beginTransaction();
            // Persists the unmanaged object together with its bookmark list inside the
            // transaction.
            r.copyToRealm(newFavouriteList);
            r.commitTransaction();
        }
    }

    /**
     * Shows the empty heart, then clears every favourite row with this cmsId in one transaction.
     */
    @OnClick(R.id.iv_heart_red)
    void iv_heart_red() {
        iv_heart_transparent.setVisibility(View.VISIBLE);
        iv_heart_red.setVisibility(View.GONE);
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm r) {
                RealmResults<RealmFavouriteList> rows = r.where(RealmFavouriteList.class)
                        .equalTo("cmsId", cms_id)
                        .findAll();
                if (rows != null) {
                    rows.clear();
                    /**Notifies subscribers that the favourites list needs a refresh*/
                    EventBus.getDefault().postSticky(new MessageEvent("refresh_fav_list"));
                }
            }
        });
    }

    @OnClick(R.id.iv_share)
    void share() {
    }

    @OnClick(R.id.cq_rewind)
    void cq_rewind() {
    }

    /**
     * Publishes playing or stopped at position 0 to the media session, then starts
     * ForegroundService with the play state, title and this class name; the player must be
     * non-null.
     */
    public void showNotificationForAudio() {
        PlaybackStateCompat playbackstateCompat = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE)
                .setState(mediaPlayer.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_STOPPED,
                        0, 1.0f, 0)
                .build();
        mediaSessionCompat.setPlaybackState(playbackstateCompat);
        Intent intent = new Intent(DownloadedDetailActivity.this, ForegroundService.class);
        intent.putExtra("playWhenReady", mediaPlayer.isPlaying());
        intent.putExtra("title", downloadedData.get(0).getTitle());
        intent.putExtra("name", DownloadedDetailActivity.class.getSimpleName());
        // Each call sends a new intent to the already running service, carrying the current play
        // state.
        startService(intent);
    }

    /**
     * Registers for the notification actions and for headphone unplugging, then creates and
     * activates the media session that receives hardware media buttons.
     */
    private void registerBroadcastReceiver() {
        courseMediaSession = new CourseMediaSession();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_PLAY_PAUSE");
        intentFilter.addAction("ACTION_SKIP_FORWARD");
        intentFilter.addAction("ACTION_SKIP_BACKWARD");
        intentFilter.addAction("ACTION_REMOVE");
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // API 33 added the export flag to registerReceiver; RECEIVER_NOT_EXPORTED keeps broadcasts
        // from outside the app away from these custom actions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(courseMediaSession, intentFilter, RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(courseMediaSession, intentFilter);
        }
        // The media session is released in onDestroy.
        mediaSessionCompat = new MediaSessionCompat(this, "mediaSession");
        mediaSessionCompat.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                String intentAction = mediaButtonEvent.getAction();
                switch (intentAction) {
                    case Intent.ACTION_MEDIA_BUTTON:
                        KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                        // Every key-down media button toggles play and pause whatever its key
                        // code; super is still called afterward.
                        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                pausemusic();
                            } else playmusic();
                        }
                }
                return super.onMediaButtonEvent(mediaButtonEvent);
            }
        });
        mediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // The session has to be active for the system to route media button events to it.
        mediaSessionCompat.setActive(true);
    }


    /**
     * Handles the play and pause, skip and remove actions broadcast to this activity, and pauses
     * when headphones are unplugged; any other action falls through with no effect.
     */
    public class CourseMediaSession extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "ACTION_PLAY_PAUSE":
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        pausemusic();
                    } else {
                        playmusic();
                    }
                    break;
                case "ACTION_SKIP_FORWARD":
                    // Uses the same whole-second arithmetic as the forward button: 30 seconds
                    // ahead, clamped to the end of the file.
                    if (mediaPlayer != null) {
                        int totalDuration = mediaPlayer.getDuration();
                        int currentPositon = mediaPlayer.getCurrentPosition() / 1000;
                        Log.e("", "currentPositon" + currentPositon);
                        if (currentPositon < totalDuration / 1000 - 30)
                            mediaPlayer.seekTo((currentPositon + 30) * 1000);
                        else
                            mediaPlayer.seekTo(totalDuration);
                    }
                    break;
                case "ACTION_SKIP_BACKWARD":
                    if (mediaPlayer != null) {
                        int currentPostion = 0;
                        currentPostion = mediaPlayer.getCurrentPosition() / 1000;
                        Log.e("", "currentPositon" + currentPostion);
                        // Seconds are turned into milliseconds only when more than 30 s have
                        // played; otherwise the seek goes to the start.
                        if (currentPostion > 30)
                            currentPostion = (currentPostion - 30) * 1000;
                        else
                            currentPostion = 0;
                        mediaPlayer.seekTo(currentPostion);  // seek time in milliseconds
                    }
                    break;
                case "ACTION_REMOVE":
                    // Hides the notification and stops the service but leaves the player state as
                    // it is.
                    hideAudioPlayerNotification();
                    break;
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                    // Headphones unplugged: playback pauses instead of going on through the speaker.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        pausemusic();
                    }
                    break;
            }
        }
    }

    /**
     * cancelAll removes every notification this app has posted, not only the player's, and then
     * the foreground service is stopped.
     */
    private void hideAudioPlayerNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        stopService(new Intent(this, ForegroundService.class));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
