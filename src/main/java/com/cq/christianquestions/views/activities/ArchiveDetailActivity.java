/*
 * Shows one archived podcast episode and plays its audio, video and chapter list. The episode
 * comes from one of three places: a serialized Datum in the intent, a presenter fetch by cms_id
 * that lands in onSuccess, or, when isFav is set, the stored favourite copied into favData. Most
 * handlers branch on isFav to read one source or the other. Audio plays through a static
 * MediaPlayer that checkifPlayerReadyToPlay prepares on a background thread when play or a chapter
 * is tapped and no player exists; handler-posted runnables then refresh the seek bar and time
 * labels, while the notification service, the media session and CourseMediaSession route outside
 * controls back to playmusic and pausemusic. Favourites are written to Realm directly, while
 * downloads are queued with DownloadManager, noted as JSON in Prefs and copied into Realm by
 * downloadManagerReceiver once the system reports success.
 */
package com.cq.christianquestions.views.activities;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.cq.christianquestions.adapters.AdapterChapters;
import com.cq.christianquestions.adapters.AdapterFavChaptersRealm;
import com.cq.christianquestions.interfaces.OnChapterClick;
import com.cq.christianquestions.model.DownloadedData;
import com.cq.christianquestions.presenters.archive.ArchivePresenter;
import com.cq.christianquestions.presenters.archive.ArchivePresenterImplt;
import com.cq.christianquestions.presenters.archive.ArchiveView;
import com.cq.christianquestions.realm.realmmodel.RealmDownloadedBookmark;
import com.cq.christianquestions.realm.realmmodel.RealmDownloadedList;
import com.cq.christianquestions.realm.realmmodel.RealmFavouriteBookmark;
import com.cq.christianquestions.realm.realmmodel.RealmFavouriteList;
import com.cq.christianquestions.response.archive.ArchiveResponse;
import com.cq.christianquestions.services.ForegroundService;
import com.cq.christianquestions.utils.MessageEvent;
import com.cq.christianquestions.utils.ViewUtils;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.pixplicity.easyprefs.library.Prefs;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmResults;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the seek bar's touch listener, the player's buffering listener, the ArchiveView for the
 * presenter's fetch results and the OnChapterClick for both chapter adapters, so all of these
 * callbacks land on this instance.
 */
public class ArchiveDetailActivity extends AppCompatActivity implements View.OnTouchListener, MediaPlayer.OnBufferingUpdateListener, ArchiveView, OnChapterClick {

    /**
     * Latest seek-bar refresh runnable posted on handler. It is static because
     * primarySeekBarProgressUpdater is static and rebuilds it on each tick; onPostExecute removes
     * the pending one before starting a new chain.
     */
    public static Runnable notification;
    /**
     * Static queue for the seek-bar refresh chain, shared with the static updater; separate from
     * myHandler, which drives the elapsed-time label.
     */
    private static Handler handler = new Handler();
    @BindView(R.id.back)
    ImageView back;

    /**
     * Default Realm instance opened in onCreate, used to read the favourite record and for the
     * delete transactions of the red heart. The add-favourite and download paths open their own
     * instances instead.
     */
    Realm realm;

    /**
     * Adapter for bookmarks that came with archiveData; set up in setData only when that list is
     * non-empty.
     */
    AdapterChapters adapterChapters;

    /**
     * Adapter for bookmarks stored with a favourite; set up in setFavData. For a given source only
     * one of the two adapters is attached.
     */
    AdapterFavChaptersRealm adapterChaptersRealm;

    @BindView(R.id.chapterList)
    RecyclerView chapterList;

    @BindView(R.id.iv)
    ImageView iv;

    @BindView(R.id.iv_share)
    ImageView iv_share;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.iv_heart_transparent)
    ImageView iv_heart_transparent;

    @BindView(R.id.iv_heart_red)
    ImageView iv_heart_red;

    @BindView(R.id.subtitle)
    TextView subtitle;

    @BindView(R.id.episode_no)
    TextView episode_no;

    @BindView(R.id.progress)
    ProgressBar progress;

    @BindView(R.id.ll_chapters)
    LinearLayout ll_chapters;

    @BindView(R.id.play)
    ImageView play;

    @BindView(R.id.iv_download)
    ImageView iv_download;

    @BindView(R.id.main_layout)
    NestedScrollView main_layout;

    @BindView(R.id.youtube_player_view)
    YouTubePlayerView youtube_player_view;

    /**
     * Episode data from the intent or from the presenter. It stays null when the screen opens from
     * a favourite without isHomeCq, so archive-side branches must not run in that case.
     */
    ArchiveResponse.Datum archiveData;
    YouTubePlayer youTubePlayer;
    int flag = 0;
    /**
     * Audio address handed to MediaPlayer.setDataSource. The text "false" is treated as no audio
     * by the play button, share and download paths. Being static, it keeps its value across
     * instances until setData or setFavData assigns a new one.
     */
    private static String URL = "";
    FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Duration and current position in milliseconds, kept as doubles and cast to long for the time
     * labels; finalTime also picks the hh:mm:ss or mm:ss format.
     */
    private double finalTime = 0;
    private double startTime = 0;
    /**
     * Drives UpdateSongTime every 100 ms.
     */
    private Handler myHandler = new Handler();
    /**
     * Duration cached after prepare and used as the divisor for every percentage computed from the
     * player position, so it must be set before any seek-bar, touch-seek or milestone math runs.
     */
    private static int mediaFileLengthInMilliseconds;
    private static ImageView imgReverse;
    private static Button pauseButton;
    private static Button playButton;
    /**
     * Shared static player. Null means none is prepared, which makes playmusic and OnChapterClick
     * start checkifPlayerReadyToPlay; releasePlayer sets it back to null.
     */
    public static MediaPlayer mediaPlayer;

    /**
     * Static seek bar with range 0 to 99; progress holds the played percentage and secondary
     * progress the buffered percentage.
     */
    private static SeekBar seekbar;
    /**
     * Episode id from the intent; key for the presenter fetch and for looking up the favourite
     * record.
     */
    String cms_id;
    /**
     * When true the episode is fetched through the presenter rather than read from the intent.
     */
    boolean isHomeCq;
    /**
     * Selects favData instead of archiveData as the source in the branching handlers.
     */
    boolean isFav;
    List<RealmFavouriteList> favData;
    private static ImageView imgForward;
    public TextView startTimeField, endTimeField;
    /**
     * Set by the progress dialog's Cancel button and cleared at the start of each preparation run.
     */
    boolean cancelClicked;
    /**
     * Created once and reused by every preparation run.
     */
    ProgressDialog mProgressDialog;
    /**
     * Created lazily, only when isHomeCq asks for a fetch.
     */
    ArchivePresenter archivePresenter;

    /**
     * True only while a ringing call has paused playback, so the idle state resumes only audio
     * that the call paused, not audio the user had paused.
     */
    boolean checkCallStatus = false;
    /**
     * Pauses on ringing and resumes on idle. The off-hook state changes nothing, so while an
     * answered call lasts the flag stays set and playback resumes when the call ends.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    checkCallStatus = true;
                }
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (mediaPlayer != null && checkCallStatus) {
                    mediaPlayer.start();
                    checkCallStatus = false;
                }
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archive_detail);
        // Binding must come before any @BindView field is touched below.
        ButterKnife.bind(this);
        // The analytics instance is taken only when a Firebase app has been initialised for this
        // context.
        if (!FirebaseApp.getApps(this).isEmpty()) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // The session timeout is given in milliseconds: 1000000 ms is about 16.7 minutes.
        mFirebaseAnalytics.setSessionTimeoutDuration(1000000);


        // The toolbar actions start visible; checkifFileisDownloaded and the favourite lookups
        // below may hide the download icon or swap the hearts.
        iv_download.setVisibility(View.VISIBLE);
        iv_share.setVisibility(View.VISIBLE);
        iv_heart_transparent.setVisibility(View.VISIBLE);
        tv_title.setText(getResources().getString(R.string.archives));
        youtube_player_view.setFocusable(true);
        chapterList.setFocusable(false);

        // Must run before any playback: it creates mediaSessionCompat, which
        // showNotificationForAudio and onDestroy use, and registers the receivers that onDestroy
        // unregisters.
        registerBroadcastReceiver();
        realm = Realm.getDefaultInstance();
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Leaving by the back arrow hides the notification and stops the service first.
                // The player is paused, stopped and released only if it is playing, and an
                // IllegalStateException from a player in the wrong state is ignored so finish
                // still runs.
                hideAudioPlayerNotification();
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
        // initView must run before the seek bar calls below, since it assigns the static seekbar
        // and control fields.
        initView();
        seekbar.setMax(99); // It means 100% .0-99
        // onTouch seeks the player to the touched percentage; it returns false, so the seek bar
        // still moves its own thumb.
        seekbar.setOnTouchListener(this);

        // Without extras none of the three sources is loaded and the fields keep their defaults.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            archiveData = (ArchiveResponse.Datum) bundle.getSerializable("archiveData");
            isHomeCq = bundle.getBoolean("isHomeCq", false);
            cms_id = bundle.getString("cms_id");
            isFav = bundle.getBoolean("isFav");
        }
        // The fetch is asynchronous: archiveData is filled in onSuccess, after the heart and
        // analytics steps below have already run with whatever the intent supplied.
        if (isHomeCq) {
            if (archivePresenter == null) {
                archivePresenter = new ArchivePresenterImplt(this);
            }
            archivePresenter.individualArchive(cms_id);
        }

        // setFavData() and every isFav branch read element 0, so a stored favourite with this
        // cms_id must exist when isFav is set. favData is a detached copy, so it stays readable
        // after the red heart deletes the stored favourite.
        if (isFav) {
            favData = realm.copyFromRealm(realm.where(RealmFavouriteList.class).equalTo("cmsId", cms_id).findAll());

            // Shows the red heart and fills the screen from the favourite copy.
            if (favData != null) {
                iv_heart_red.setVisibility(View.VISIBLE);
                iv_heart_transparent.setVisibility(View.GONE);
                main_layout.setVisibility(View.VISIBLE);
                setFavData();
            }
        }

        // An episode passed in the intent is shown directly, and the heart reflects whether a
        // favourite with its id is already stored. The local favData here is a live query result
        // that shadows the field of the same name.
        if (archiveData != null) {
            main_layout.setVisibility(View.VISIBLE);
            setData();
            RealmResults<RealmFavouriteList> favData = realm.where(RealmFavouriteList.class).equalTo("cmsId", String.valueOf(archiveData.getCmsId())).findAll();
            if (favData.size() == 0) {
                iv_heart_transparent.setVisibility(View.VISIBLE);
                iv_heart_red.setVisibility(View.GONE);
            } else {
                iv_heart_red.setVisibility(View.VISIBLE);
                iv_heart_transparent.setVisibility(View.GONE);
            }
        }
        // One view_item event per opening. When the episode only arrives through the presenter,
        // archiveData is still null here and nothing is logged.
        if (isFav) {
            Bundle bundle1 = new Bundle();
            bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, favData.get(0).getCmsId());
            bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, favData.get(0).getTitle());
            bundle1.putString("item_type", "Podcast");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle1);
        } else {
            if (archiveData != null) {
                Bundle bundle1 = new Bundle();
                bundle1.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(archiveData.getCmsId()));
                bundle1.putString(FirebaseAnalytics.Param.ITEM_NAME, archiveData.getTitle());
                bundle1.putString("item_type", "Podcast");
                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle1);
            }
        }


        // Play pauses any kept YouTube player first so video and audio do not overlap. The literal
        // "false" in URL means the episode has no audio: the buttons are reset and a toast is
        // shown instead.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (youTubePlayer != null) {
                    youTubePlayer.pause();
                }

                if (!URL.equalsIgnoreCase("false")) {
                    playmusic();
                    // Starts the three-minute media_timer chain.
                    sendMediaTimerFirebaseEvents();
                } else {
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                    Toast.makeText(ArchiveDetailActivity.this, "Audio file not available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Jumps 30 s ahead, clamped to the end, after truncating the position to whole seconds.
        // Example: at 95400 ms of 600000, currentPositon is 95 and 95000 < 570000, so it seeks to
        // 125000; at 580000 the test fails and it seeks to 600000, the duration.
        imgForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isFav) {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, favData.get(0).getCmsId());
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, favData.get(0).getTitle());
                    bundle.putString("item_type", "Podcast");
                    bundle.putString("event_type", "jump_fwd");
                    mFirebaseAnalytics.logEvent("media_event", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(archiveData.getCmsId()));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, archiveData.getTitle());
                    bundle.putString("item_type", "Podcast");
                    bundle.putString("event_type", "jump_fwd");
                    mFirebaseAnalytics.logEvent("media_event", bundle);
                }


                if (mediaPlayer != null) {
                    int totalDuration = mediaPlayer.getDuration();
                    int currentPositon = mediaPlayer.getCurrentPosition() / 1000;
                    Log.e("", "currentPositon" + currentPositon);

                    int seekPos = totalDuration;
                    if (currentPositon * 1000 < totalDuration - (1000 * 30)) {
                        seekPos = (currentPositon + 30) * 1000;
                    }

                    mediaPlayer.seekTo(seekPos);
                }
            }
        });

        // Jumps 30 s back, clamped to 0. Example: at 95400 ms currentPositon is 95, so it seeks to
        // 65000; at 30999 ms or less currentPositon is at most 30, which is not above 30, so it
        // seeks to 0.
        imgReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isFav) {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, favData.get(0).getCmsId());
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, favData.get(0).getTitle());
                    bundle.putString("item_type", "Podcast");
                    bundle.putString("event_type", "jump_back");
                    mFirebaseAnalytics.logEvent("media_event", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(archiveData.getCmsId()));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, archiveData.getTitle());
                    bundle.putString("item_type", "Podcast");
                    bundle.putString("event_type", "jump_back");
                    mFirebaseAnalytics.logEvent("media_event", bundle);
                }

                if (mediaPlayer != null) {
                    int currentPositon = mediaPlayer.getCurrentPosition() / 1000;
                    Log.e("", "currentPositon" + currentPositon);

                    int seekPos = 0;
                    if (currentPositon > 30) {
                        seekPos = (currentPositon - 30) * 1000;
                    }
                    mediaPlayer.seekTo(seekPos);
                }

            }
        });

        // Pauses only a playing player and removes the media_timer chain, so paused time is not
        // counted in those events.
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mediaPlayer.isPlaying()) {
                    pausemusic();
                    firebaseHandler.removeCallbacks(firebase);
                }
            }
        });

        // On Android 12 and later, listening for call state needs READ_PHONE_STATE, so the
        // listener is registered only when that permission is granted; without it incoming calls
        // do not pause the audio.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {

                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
                if (telephonyManager != null) {
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
                }

            }

        } else {

            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }

        }


    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        if (courseMediaSession != null) {
            unregisterReceiver(courseMediaSession);
            unregisterReceiver(downloadManagerReceiver);
        }
        // Releasing the session ends its media-button handling.
        mediaSessionCompat.release();
        super.onDestroy();
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Static queue for the media_timer chain, so the pause button and releasePlayer remove the
     * runnable through the same reference.
     */
    public static Handler firebaseHandler = new Handler();
    /**
     * Pending media_timer runnable; replaced on each sendMediaTimerFirebaseEvents call.
     */
    public static Runnable firebase;

    /**
     * Logs a media_timer event 3 minutes (180000 ms) after playback starts and then every 3
     * minutes, because the runnable posts itself again each time it runs. Each event carries the
     * constant increment 3, not a running total. The chain runs until the pause button or
     * releasePlayer removes it.
     */
    public void sendMediaTimerFirebaseEvents() {

        // A chain left from an earlier play (paused from the notification) is stopped first.
        firebaseHandler.removeCallbacks(firebase);
        firebase = new Runnable() {
            @Override
            public void run() {

                Log.e("sendingEvents", "mediaTimer");

                if (isFav) {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, favData.get(0).getCmsId());
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, favData.get(0).getTitle());
                    bundle.putString("item_type", "Podcast");
                    bundle.putString("event_type", "playback");
                    bundle.putInt("timer_increment_minutes", 3);  // User has played 3, 6, 9 minutes of the content
                    mFirebaseAnalytics.logEvent("media_timer", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(archiveData.getCmsId()));
                    bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, archiveData.getTitle());
                    bundle.putString("item_type", "Podcast");
                    bundle.putString("event_type", "playback");
                    bundle.putInt("timer_increment_minutes", 3);  // User has played 3, 6, 9 minutes of the content
                    mFirebaseAnalytics.logEvent("media_timer", bundle);
                }

                firebaseHandler.postDelayed(firebase, 3 * 60 * 1000);
            }
        };
        firebaseHandler.postDelayed(firebase, 3 * 60 * 1000);

    }

    /**
     * Stops and releases the player and nulls the static field, so the next play prepares a new
     * one. MediaPlayer.stop throws IllegalStateException in states where stopping is not allowed;
     * that exception is swallowed. The notification and the analytics timer are stopped in every
     * case.
     */
    public void releasePlayer() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
            }
        } catch (IllegalStateException e) {
        }

        hideAudioPlayerNotification();

        firebaseHandler.removeCallbacks(firebase);
    }


    /**
     * Drops any player reference left in the static field so play prepares one for this episode,
     * then looks up the player controls that ButterKnife does not bind and stores them in the
     * static fields.
     */
    void initView() {
        if (mediaPlayer != null) {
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
     * Fills the screen from archiveData. Called from onCreate when the intent carried the episode
     * and from onSuccess after a fetch; archiveData and its assets must be non-null when it runs.
     */
    public void setData() {

        // Hides the download icon when this episode's mp3 is already on disk.
        checkifFileisDownloaded();

        // The progress spinner is hidden on both success and failure; returning false lets Glide
        // still put the image, or its error drawable, into iv.
        if (archiveData.getAssets().getFeaturedImageUrl() != null) {
            Glide.with(getApplicationContext())
                    .asDrawable()
                    .load(archiveData.getAssets().getFeaturedImageUrl())
                    .listener(new RequestListener<Drawable>() {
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
                    }).into(iv);
        }

        // The episode label needs a non-empty program id; otherwise it is hidden.
        if (archiveData.getMainProgramId() != null && !archiveData.getMainProgramId().equalsIgnoreCase("")) {
            episode_no.setText(getResources().getString(R.string.episode) + " " + archiveData.getMainProgramId());
        } else {
            episode_no.setVisibility(View.GONE);
        }

        if (archiveData.getTitle() != null) {
            // Removes the numeric character references for quotes and turns "&#8211;" into "-"
            // before display.
            title.setText(archiveData.getTitle().replace("&#8217;", "").replace("&#8211;", "-").replace("&#8220;", "").replace("&#8221;", ""));
        }

        if (archiveData.getOpenPar() != null) {
            subtitle.setText(archiveData.getOpenPar());
            ViewUtils.makeTextViewResizable(subtitle, 3, "Read More", true);
        }


        if (archiveData.getAssets() != null) {

            // With a YouTube id the video is cued; without one the player view is hidden and the
            // featured image is shown in its place.
            if (archiveData.getAssets().getYoutubeId() != null && !archiveData.getAssets().getYoutubeId().equalsIgnoreCase("")) {
                try {
                    // The player is bound to the activity lifecycle so it pauses and releases itself
                    getLifecycle().addObserver(youtube_player_view);
                    // For example an id "abc?si=x" becomes "abc", while an id without "?" is kept
                    // whole.
                    String videoId = archiveData.getAssets().getYoutubeId();
                    // Drop any query part after the video id
                    String extractedID = videoId.split("\\?")[0];
                    System.out.println("Extracted Video ID: " + extractedID);

                    youtube_player_view.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                        @Override
                        public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                            // cueVideo loads the video at 0 s without starting it, so nothing
                            // plays until the user taps the player.
                            youTubePlayer.cueVideo(extractedID, 0);
                        }
                    });


                } catch (Exception e) {
                    System.out.println(e);
                    e.printStackTrace();
                }
            } else {
                youtube_player_view.setVisibility(View.GONE);
                iv.setVisibility(View.VISIBLE);
            }

            // URL is assigned only when the audio file has an address. The chapter list appears
            // only with at least one bookmark, and this activity receives the chapter taps.
            if (archiveData.getAssets().getAudioFile() != null) {

                if (archiveData.getAssets().getAudioFile().getAudioFileUrl() != null) {
                    URL = archiveData.getAssets().getAudioFile().getAudioFileUrl();

                }

                if (archiveData.getAssets().getAudioFile().getBookmarks() != null && archiveData.getAssets().getAudioFile().getBookmarks().size() > 0) {
                    ll_chapters.setVisibility(View.VISIBLE);
                    chapterList.setLayoutManager(new LinearLayoutManager(this));
                    adapterChapters = new AdapterChapters(this, archiveData.getAssets().getAudioFile().getBookmarks(), this);
                    chapterList.setAdapter(adapterChapters);
                }
            }

        }
    }

    /**
     * Same job as setData for the stored favourite, read from element 0 of favData. It differs in
     * three ways: the episode label appears for any non-null program id, even an empty one; the
     * video is loaded, paused and its player kept in youTubePlayer; bookmarks come from the stored
     * Realm list.
     */
    public void setFavData() {
        checkifFileisDownloaded();

        if (favData.get(0).getFeaturedImageUrl() != null) {
            Glide.with(getApplicationContext())
                    .asDrawable()
                    .load(favData.get(0).getFeaturedImageUrl())
                    .listener(new RequestListener<Drawable>() {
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
                    }).into(iv);
        }

        if (favData.get(0).getMainProgramId() != null) {
            episode_no.setText(getResources().getString(R.string.episode) + " " + favData.get(0).getMainProgramId());
        }

        if (favData.get(0).getTitle() != null) {
            title.setText(favData.get(0).getTitle().replace("&#8217;", "").replace("&#8211;", "-").replace("&#8220;", "").replace("&#8221;", ""));
        }

        if (favData.get(0).getOpenPar() != null) {
            subtitle.setText(favData.get(0).getOpenPar());
            ViewUtils.makeTextViewResizable(subtitle, 3, "Read More", true);
        }


        if (favData.get(0).getYoutubeId() != null && !favData.get(0).getYoutubeId().equalsIgnoreCase("")) {
            getLifecycle().addObserver(youtube_player_view);

            youtube_player_view.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(YouTubePlayer youTubePlayer) {
                    setYouTubePlayer(youTubePlayer);
                    // loadVideo starts playback, so pause follows at once to leave the video
                    // stopped at 0 s; keeping the player lets the play button and onResume pause
                    // it later.
                    youTubePlayer.loadVideo(favData.get(0).getYoutubeId(), 0);
                    youTubePlayer.pause();
                }

            });
        } else {
            youtube_player_view.setVisibility(View.GONE);
            iv.setVisibility(View.VISIBLE);
        }

        // Leaves URL unchanged when the favourite has no audio address.
        if (favData.get(0).getAudioFileUrl() != null) {
            URL = favData.get(0).getAudioFileUrl();

        }

        // Chapters show only when the stored list has entries.
        if (favData.get(0).getRealmFavouriteBookmarks() != null) {
            Log.v("faac", favData.get(0).getRealmFavouriteBookmarks().toString());
            if (favData.get(0).getRealmFavouriteBookmarks().size() > 0) {
                ll_chapters.setVisibility(View.VISIBLE);
                chapterList.setVisibility(View.VISIBLE);
                chapterList.setLayoutManager(new LinearLayoutManager(this));
                adapterChaptersRealm = new AdapterFavChaptersRealm(this, favData.get(0).getRealmFavouriteBookmarks(), this);
                chapterList.setAdapter(adapterChaptersRealm);
            }
        }

    }


    /**
     * Presenter result for the isHomeCq fetch. The first element of the response data becomes
     * archiveData and fills the screen; the heart icons and the view_item event from onCreate are
     * not recomputed here.
     */
    @Override
    public void onSuccess(ArchiveResponse body) {
        if (body != null) {
            if (body.getData() != null) {
                archiveData = body.getData().get(0);
                if (archiveData != null) {
                    main_layout.setVisibility(View.VISIBLE);
                    setData();
                }
            }
        }
    }

    /**
     * Fetch errors and progress callbacks are ignored; the main layout is made visible only by the
     * success path or the local data paths.
     */
    @Override
    public void onError(String msg) {

    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    /**
     * Logs the bookmark, then converts time to ms. It seeks right away if a player exists, playing
     * or paused. Otherwise the time is kept in chapterTime for when playback starts.
     */
    @Override
    public void OnChapterClick(String time, String title) {

        // The bookmark event also carries the chapter title.
        if (isFav) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, favData.get(0).getCmsId());
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, favData.get(0).getTitle());
            bundle.putString("item_type", "Podcast");
            bundle.putString("bookmark", title);
            bundle.putString("event_type", "bookmark");
            mFirebaseAnalytics.logEvent("media_event", bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(archiveData.getCmsId()));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, archiveData.getTitle());
            bundle.putString("item_type", "Podcast");
            bundle.putString("bookmark", title);
            bundle.putString("event_type", "bookmark");
            mFirebaseAnalytics.logEvent("media_event", bundle);
        }

        // time is given as hh:mm:ss
        String[] parts = time.split(":");
        // Example: "01:02:03" gives 3*1000 + 2*60000 + 1*3600000 = 3723000 ms. The string must
        // have three integer parts; anything else throws here, outside the try below.
        int hrs = Integer.parseInt(parts[0]);
        int min = Integer.parseInt(parts[1]);
        int sec = Integer.parseInt(parts[2]);
        long timeInMilliseconds = sec * 1000 + min * 60000 + hrs * 60 * 60000;
        // Kept so that onPostExecute can seek there once a new player has started.
        chapterTime = timeInMilliseconds;

        // A null player throws here, which starts preparing one. A paused player seeks too, so
        // play resumes at the chapter.
        try {
            mediaPlayer.seekTo((int) timeInMilliseconds);
        } catch (Exception e) {
            new checkifPlayerReadyToPlay().execute();
        }


    }

    /**
     * Prepares the static player on a background thread behind a modal Loading dialog. On the main
     * thread it then starts playback, applies any chapter seek, refreshes the notification, starts
     * both UI refresh chains and installs the completion handler. A failed preparation ends in a
     * toast instead.
     */
    class checkifPlayerReadyToPlay extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Reset for this run, since the dialog and flag outlive earlier runs.
            cancelClicked = false;
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(ArchiveDetailActivity.this);
            }
            mProgressDialog.setMessage("Loading...");
            // Not cancelable by back or outside taps; only the Cancel button closes it.
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(Dialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {

                    dialog.dismiss();
                    cancelClicked = true;
                    // cancel(false) does not interrupt prepare; once doInBackground returns,
                    // AsyncTask calls onCancelled instead of onPostExecute.
                    checkifPlayerReadyToPlay.this.cancel(false);


                }

            });

            mProgressDialog.show();

        }


        /**
         * Creates the player and stores it in the static field before preparing, so from here on
         * other code sees a non-null player that is not yet ready. Any exception from
         * setDataSource or the blocking prepare makes the task return false.
         */
        @Override
        protected Boolean doInBackground(Void... params) {


            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.reset();
                mediaPlayer.setOnBufferingUpdateListener(ArchiveDetailActivity.this);

                mediaPlayer.setDataSource(URL);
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
                // Synchronous prepare, acceptable here because this runs off the main thread; it
                // returns only once the stream can play or has failed.
                mediaPlayer.prepare();
                // The value 1 tells onProgressUpdate to show the Buffering toast.
                publishProgress(1);
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            while (cancelClicked == true) {
                if (isCancelled()) {

                    break;
                }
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

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);


            if (values[0] == 1) {
                Toast.makeText(ArchiveDetailActivity.this, "Buffering...", Toast.LENGTH_SHORT).show();
            }

        }

        /**
         * A false result releases and clears the player; true records the duration, starts
         * playback, formats both time labels and starts the refresh chains.
         */
        @Override
        protected void onPostExecute(Boolean responseobject) {

            super.onPostExecute(responseobject);

            // The dialog is closed before either outcome is handled.
            mProgressDialog.dismiss();
            if (!responseobject) {
                // The audio could not be prepared: the player is dropped, so the next tap
                // prepares it again.
                mediaPlayer.release();
                mediaPlayer = null;
                Toast.makeText(ArchiveDetailActivity.this, "Audio file not available", Toast.LENGTH_SHORT).show();
                return;
            }

            if (mediaPlayer != null) {
                // Cached for the seek-bar, touch-seek and milestone percentage math.
                mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
            }

            if (responseobject) {

                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
                // A chapter tapped while no player existed is applied now that playback has
                // started.
                if (chapterTime != 0) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.seekTo((int) chapterTime);
                        }
                    } catch (Exception e) {

                    }
                }

                // Sends the playing state to the media session and starts the notification
                // service.
                showNotificationForAudio();

                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                imgReverse.setVisibility(View.VISIBLE);
                finalTime = mediaPlayer.getDuration();
                startTime = mediaPlayer.getCurrentPosition();

                // One hour is 3600000 ms. Longer audio uses hh:mm:ss, e.g. 3723000 ms gives
                // 01:02:03; shorter audio uses mm:ss, e.g. 754000 ms gives 12 minutes and 754 -
                // 720 = 34 seconds, so 12:34. Each field subtracts the larger units already shown.
                if ((long) finalTime >= (1000 * 60 * 60)) {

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
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))));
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


                // Starts the 100 ms elapsed-time chain.
                myHandler.postDelayed(UpdateSongTime, 100);


            }
            // Removes a pending seek-bar tick from an earlier chain before starting a new one, so
            // only one chain posts at a time.
            handler.removeCallbacks(notification);
            primarySeekBarProgressUpdater();
            // On completion the buttons return to play, the notification shows the stopped state
            // and a complete event is logged. The player is not released, so a later start plays
            // it again from the beginning.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                    showNotificationForAudio();
                    if (isFav) {
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, favData.get(0).getCmsId());
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, favData.get(0).getTitle());
                        bundle.putString("item_type", "Podcast");
                        bundle.putString("event_type", "complete");
                        mFirebaseAnalytics.logEvent("media_event", bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(archiveData.getCmsId()));
                        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, archiveData.getTitle());
                        bundle.putString("item_type", "Podcast");
                        bundle.putString("event_type", "complete");
                        mFirebaseAnalytics.logEvent("media_event", bundle);
                    }
                }
            });

        }
    }

    /**
     * Milliseconds of the last chapter tapped; 0 means none.
     */
    long chapterTime = 0;

    /**
     * Every 100 ms it checks the milestone events and rewrites the elapsed-time label in the
     * format picked by the duration. It re-posts itself even while paused, so playmusic need not
     * restart it; the chain ends only when an exception is thrown, for example once the player
     * field has been set to null.
     */
    private Runnable UpdateSongTime = new Runnable() {
        public void run() {
            // Runs before the label update; it catches its own exceptions.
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


                myHandler.postDelayed(this, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Percentage = position / duration * 100, truncated. For example, 300000 of 1200000 ms gives
     * 25. An event is logged on the tick where the truncated value becomes 25, 50 or 75, once,
     * though on a 20-minute file each 1% lasts 12 s.
     */
    public void sendFirebaseEvent() {
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    int currentPosition = mediaPlayer.getCurrentPosition();
                    float percentage = ((float) currentPosition / (float) mediaFileLengthInMilliseconds) * 100;
                    // The same truncated value repeats over many 100 ms ticks, so only a change
                    // goes on to the milestone checks. Seeking back below a milestone and playing
                    // through it again logs that milestone again.
                    if (currentPercentage == (int) percentage) {
                        return;
                    }
                    currentPercentage = (int) percentage;
                    if (currentPercentage == 25) {
                        if (isFav) {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, favData.get(0).getCmsId());
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, favData.get(0).getTitle());
                            bundle.putString("item_type", "Podcast");
                            bundle.putString("event_type", "25%");
                            mFirebaseAnalytics.logEvent("media_event", bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(archiveData.getCmsId()));
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, archiveData.getTitle());
                            bundle.putString("item_type", "Podcast");
                            bundle.putString("event_type", "25%");
                            mFirebaseAnalytics.logEvent("media_event", bundle);
                        }

                    } else if (currentPercentage == 50) {
                        if (isFav) {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, favData.get(0).getCmsId());
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, favData.get(0).getTitle());
                            bundle.putString("item_type", "Podcast");
                            bundle.putString("event_type", "50%");
                            mFirebaseAnalytics.logEvent("media_event", bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(archiveData.getCmsId()));
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, archiveData.getTitle());
                            bundle.putString("item_type", "Podcast");
                            bundle.putString("event_type", "50%");
                            mFirebaseAnalytics.logEvent("media_event", bundle);
                        }
                    } else if (currentPercentage == 75) {
                        if (isFav) {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, favData.get(0).getCmsId());
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, favData.get(0).getTitle());
                            bundle.putString("item_type", "Podcast");
                            bundle.putString("event_type", "75%");
                            mFirebaseAnalytics.logEvent("media_event", bundle);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(archiveData.getCmsId()));
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, archiveData.getTitle());
                            bundle.putString("item_type", "Podcast");
                            bundle.putString("event_type", "75%");
                            mFirebaseAnalytics.logEvent("media_event", bundle);
                        }
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Logs pause, pauses the player, swaps the buttons back and updates the notification to the
     * stopped state. The player must be non-null; the callers in this class check that it is
     * playing before calling.
     */
    public void pausemusic() {

        if (isFav) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, favData.get(0).getCmsId());
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, favData.get(0).getTitle());
            bundle.putString("item_type", "Podcast");
            bundle.putString("event_type", "pause");
            mFirebaseAnalytics.logEvent("media_event", bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(archiveData.getCmsId()));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, archiveData.getTitle());
            bundle.putString("item_type", "Podcast");
            bundle.putString("event_type", "pause");
            mFirebaseAnalytics.logEvent("media_event", bundle);
        }

        mediaPlayer.pause();

        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        showNotificationForAudio();

    }

    /**
     * Resumes an existing player or, when none exists, starts checkifPlayerReadyToPlay to prepare
     * one; the play event is logged either way. Called by the play button, the media session and
     * the notification's play/pause action.
     */
    public void playmusic() {


        if (isFav) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, favData.get(0).getCmsId());
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, favData.get(0).getTitle());
            bundle.putString("item_type", "Podcast");
            bundle.putString("event_type", "play");
            mFirebaseAnalytics.logEvent("media_event", bundle);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(archiveData.getCmsId()));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, archiveData.getTitle());
            bundle.putString("item_type", "Podcast");
            bundle.putString("event_type", "play");
            mFirebaseAnalytics.logEvent("media_event", bundle);
        }

        try {
            if (mediaPlayer != null) {

                mediaPlayer.start();

                // The seek-bar chain stops itself once playback pauses, so it is restarted here;
                // the elapsed-time chain never stopped.
                primarySeekBarProgressUpdater();

                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                imgReverse.setVisibility(View.VISIBLE);
                showNotificationForAudio();
            } else {
                new checkifPlayerReadyToPlay().execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method which updates the SeekBar primary progress by current song playing
     * position
     */

    private static void primarySeekBarProgressUpdater() {
        // Example: 300000 ms into a 1200000 ms file sets progress 25.
        try {
            // percentage of the sound played so far
            seekbar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / (float) mediaFileLengthInMilliseconds) * 100));
            // Re-posts every 500 ms only while playing, so the chain ends at pause or completion;
            // a new runnable is made each tick and stored in notification.
            if (mediaPlayer.isPlaying()) {
                notification = new Runnable() {
                    public void run() {
                        primarySeekBarProgressUpdater();
                    }
                };
                handler.postDelayed(notification, 500);

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Seeks only while playing. The target is the duration divided by 100, then multiplied by the
     * progress, with integer division first: 1234567 ms gives 12345 per step, so progress 25 seeks
     * to 308625 ms. Returning false lets the seek bar handle the touch as usual.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.seekBar_audioPlay) {
            try {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        SeekBar sb = (SeekBar) v;
                        int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
                        mediaPlayer.seekTo(playPositionInMillisecconds);
                    }

                }
            } catch (Exception e) {
            }

        }
        return false;

    }

    /**
     * super finishes the activity first; the notification is then hidden and a playing player
     * stopped and released, and onDestroy later runs releasePlayer as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideAudioPlayerNotification();
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * Method which updates the SeekBar secondary progress by current audio
     * buffering progress
     */
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
        // percent is the buffered share of the stream, shown behind the playback progress.
        seekbar.setSecondaryProgress(percent);
    }

    /**
     * Returning to the screen leaves the kept YouTube player paused.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (youTubePlayer != null) {
            youTubePlayer.pause();
        }
    }


    public void setYouTubePlayer(YouTubePlayer youTubePlayer) {
        this.youTubePlayer = youTubePlayer;
    }


    /**
     * Truncated percentage seen on the last milestone check; starts at 0.
     */
    int currentPercentage;

    /**
     * Logs share, then sends the audio address as plain text through the system chooser. An empty
     * or "false" address still logs the event but opens nothing. The archive branch needs the
     * assets and audio file objects to be non-null.
     */
    @OnClick(R.id.iv_share)
    void share() {

        if (isFav) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, favData.get(0).getCmsId());
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, favData.get(0).getTitle());
            bundle.putString("item_type", "Podcast");
            mFirebaseAnalytics.logEvent("share", bundle);

            if (favData.get(0).getAudioFileUrl() != null && !favData.get(0).getAudioFileUrl().equalsIgnoreCase("") && !favData.get(0).getAudioFileUrl().equalsIgnoreCase("false")) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, favData.get(0).getAudioFileUrl());
                sendIntent.setType("text/plain");

                Intent shareIntent = Intent.createChooser(sendIntent, "Share Sound File");
                startActivity(shareIntent);
            }

        } else {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(archiveData.getCmsId()));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, archiveData.getTitle());
            bundle.putString("item_type", "Podcast");
            mFirebaseAnalytics.logEvent("share", bundle);

            if (archiveData.getAssets().getAudioFile().getAudioFileUrl() != null && !archiveData.getAssets().getAudioFile().getAudioFileUrl().equalsIgnoreCase("") && !archiveData.getAssets().getAudioFile().getAudioFileUrl().equalsIgnoreCase("false")) {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, archiveData.getAssets().getAudioFile().getAudioFileUrl());
                sendIntent.setType("text/plain");

                Intent shareIntent = Intent.createChooser(sendIntent, "Share Sound File");
                startActivity(shareIntent);
            }
        }
    }

    /**
     * Marks the episode as a favourite by writing a RealmFavouriteList record keyed by cms id. A
     * record found by that id is updated field by field in one transaction; otherwise a new
     * unmanaged object is filled and copied in. Either way the bookmark list is set to freshly
     * built entries.
     */
    @OnClick(R.id.iv_heart_transparent)
    void iv_heart_transparent() {
        iv_heart_red.setVisibility(View.VISIBLE);
        iv_heart_transparent.setVisibility(View.GONE);
        // From favourites, the record is rebuilt from favData.
        if (isFav) {

            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, favData.get(0).getCmsId());
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, favData.get(0).getTitle());
            bundle.putString("item_type", "Podcast");
            mFirebaseAnalytics.logEvent("add_favorite", bundle);

            RealmList<RealmFavouriteBookmark> realmFavBookmark = new RealmList<>();

            Realm mRealm = Realm.getDefaultInstance();
            // The lookup uses cms_id from the intent, while the values written come from favData.
            RealmFavouriteList realmFavouriteList = mRealm.where(RealmFavouriteList.class).equalTo("cmsId", cms_id).findFirst();
            if (realmFavouriteList != null) {
                mRealm.beginTransaction();
                realmFavouriteList.setCmsId(String.valueOf(favData.get(0).getCmsId()));
                realmFavouriteList.setCmsObjectType(favData.get(0).getCmsObjectType());
                realmFavouriteList.setCmsPermalink(favData.get(0).getCmsPermalink());
                realmFavouriteList.setCmsPublishDateUtc(favData.get(0).getCmsPublishDateUtc());
                realmFavouriteList.setCurrentDateUtc(favData.get(0).getCurrentDateUtc());
                realmFavouriteList.setDisplayAs(favData.get(0).getDisplayAs());
                realmFavouriteList.setMainProgramId(favData.get(0).getMainProgramId());
                realmFavouriteList.setOpenPar(favData.get(0).getOpenPar());
                realmFavouriteList.setProgramAirdateUtc(favData.get(0).getProgramAirdateUtc());
                realmFavouriteList.setSlug(favData.get(0).getSlug());
                realmFavouriteList.setSubtitle(favData.get(0).getSubtitle());
                realmFavouriteList.setTitle(favData.get(0).getTitle());
                realmFavouriteList.setCategory(favData.get(0).getCategory());

                realmFavouriteList.setAudioFileUrl(favData.get(0).getAudioFileUrl());
                realmFavouriteList.setCqrewindFullUrl(favData.get(0).getCqrewindFullUrl());
                realmFavouriteList.setFeaturedImageUrl(favData.get(0).getFeaturedImageUrl());
                realmFavouriteList.setYoutubeId(favData.get(0).getYoutubeId());

                if (favData.get(0).getRealmFavouriteBookmarks() != null) {
                    for (int i = 0; i < favData.get(0).getRealmFavouriteBookmarks().size(); i++) {
                        RealmFavouriteBookmark realmFavouriteBookmark = new RealmFavouriteBookmark();
                        realmFavouriteBookmark.setTitle(favData.get(0).getRealmFavouriteBookmarks().get(i).getTitle());
                        realmFavouriteBookmark.setStartTime(favData.get(0).getRealmFavouriteBookmarks().get(i).getStartTime());
                        realmFavBookmark.add(realmFavouriteBookmark);
                    }
                }

                realmFavouriteList.setRealmFavouriteBookmarks(realmFavBookmark);

                mRealm.commitTransaction();
            } else {
                RealmFavouriteList r = new RealmFavouriteList();
                r.setCmsId(String.valueOf(favData.get(0).getCmsId()));
                r.setCmsObjectType(favData.get(0).getCmsObjectType());
                r.setCmsPermalink(favData.get(0).getCmsPermalink());
                r.setCmsPublishDateUtc(favData.get(0).getCmsPublishDateUtc());
                r.setCurrentDateUtc(favData.get(0).getCurrentDateUtc());
                r.setDisplayAs(favData.get(0).getDisplayAs());
                r.setMainProgramId(favData.get(0).getMainProgramId());
                r.setOpenPar(favData.get(0).getOpenPar());
                r.setProgramAirdateUtc(favData.get(0).getProgramAirdateUtc());
                r.setSlug(favData.get(0).getSlug());
                r.setSubtitle(favData.get(0).getSubtitle());
                r.setTitle(favData.get(0).getTitle());
                r.setCategory(favData.get(0).getCategory());

                r.setAudioFileUrl(favData.get(0).getAudioFileUrl());
                r.setCqrewindFullUrl(favData.get(0).getCqrewindFullUrl());
                r.setFeaturedImageUrl(favData.get(0).getFeaturedImageUrl());
                r.setYoutubeId(favData.get(0).getYoutubeId());

                if (favData.get(0).getRealmFavouriteBookmarks() != null) {
                    for (int i = 0; i < favData.get(0).getRealmFavouriteBookmarks().size(); i++) {
                        RealmFavouriteBookmark realmFavouriteBookmark = new RealmFavouriteBookmark();
                        realmFavouriteBookmark.setTitle(favData.get(0).getRealmFavouriteBookmarks().get(i).getTitle());
                        realmFavouriteBookmark.setStartTime(favData.get(0).getRealmFavouriteBookmarks().get(i).getStartTime());
                        realmFavBookmark.add(realmFavouriteBookmark);
                    }
                }
                r.setRealmFavouriteBookmarks(realmFavBookmark);

                mRealm.beginTransaction();
                mRealm.copyToRealm(r);
                mRealm.commitTransaction();
            }
        } else {
            // From the archive source, the category stored is the first entry of the category
            // list, so that list must be non-empty, and the assets and audio file objects must be
            // present.
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(archiveData.getCmsId()));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, archiveData.getTitle());
            bundle.putString("item_type", "Podcast");
            mFirebaseAnalytics.logEvent("add_favorite", bundle);

            RealmList<RealmFavouriteBookmark> realmFavBookmark = new RealmList<>();

            Realm mRealm = Realm.getDefaultInstance();
            RealmFavouriteList realmFavouriteList = mRealm.where(RealmFavouriteList.class).equalTo("cmsId", String.valueOf(archiveData.getCmsId())).findFirst();
            if (realmFavouriteList != null) {
                mRealm.beginTransaction();
                realmFavouriteList.setCmsId(String.valueOf(archiveData.getCmsId()));
                realmFavouriteList.setCmsObjectType(archiveData.getCmsObjectType());
                realmFavouriteList.setCmsPermalink(archiveData.getCmsPermalink());
                realmFavouriteList.setCmsPublishDateUtc(archiveData.getCmsPublishDateUtc());
                realmFavouriteList.setCurrentDateUtc(archiveData.getCurrentDateUtc());
                realmFavouriteList.setDisplayAs(archiveData.getDisplayAs());
                realmFavouriteList.setMainProgramId(archiveData.getMainProgramId());
                realmFavouriteList.setOpenPar(archiveData.getOpenPar());
                realmFavouriteList.setProgramAirdateUtc(archiveData.getProgramAirdateUtc());
                realmFavouriteList.setSlug(archiveData.getSlug());
                realmFavouriteList.setSubtitle(archiveData.getSubtitle());
                realmFavouriteList.setTitle(archiveData.getTitle());
                realmFavouriteList.setCategory(archiveData.getCategory().get(0));

                realmFavouriteList.setAudioFileUrl(archiveData.getAssets().getAudioFile().getAudioFileUrl());
                realmFavouriteList.setCqrewindFullUrl(archiveData.getAssets().getCqrewindFullUrl());
                realmFavouriteList.setFeaturedImageUrl(archiveData.getAssets().getFeaturedImageUrl());
                realmFavouriteList.setYoutubeId(archiveData.getAssets().getYoutubeId());

                // Archive bookmarks supply their start time through getStart.
                if (archiveData.getAssets().getAudioFile().getBookmarks() != null) {
                    for (int i = 0; i < archiveData.getAssets().getAudioFile().getBookmarks().size(); i++) {
                        RealmFavouriteBookmark realmFavouriteBookmark = new RealmFavouriteBookmark();
                        realmFavouriteBookmark.setTitle(archiveData.getAssets().getAudioFile().getBookmarks().get(i).getTitle());
                        realmFavouriteBookmark.setStartTime(archiveData.getAssets().getAudioFile().getBookmarks().get(i).getStart());
                        realmFavBookmark.add(realmFavouriteBookmark);
                    }
                }

                realmFavouriteList.setRealmFavouriteBookmarks(realmFavBookmark);

                mRealm.commitTransaction();
            } else {
                RealmFavouriteList r = new RealmFavouriteList();
                r.setCmsId(String.valueOf(archiveData.getCmsId()));
                r.setCmsObjectType(archiveData.getCmsObjectType());
                r.setCmsPermalink(archiveData.getCmsPermalink());
                r.setCmsPublishDateUtc(archiveData.getCmsPublishDateUtc());
                r.setCurrentDateUtc(archiveData.getCurrentDateUtc());
                r.setDisplayAs(archiveData.getDisplayAs());
                r.setMainProgramId(archiveData.getMainProgramId());
                r.setOpenPar(archiveData.getOpenPar());
                r.setProgramAirdateUtc(archiveData.getProgramAirdateUtc());
                r.setSlug(archiveData.getSlug());
                r.setSubtitle(archiveData.getSubtitle());
                r.setTitle(archiveData.getTitle());
                r.setCategory(archiveData.getCategory().get(0));

                r.setAudioFileUrl(archiveData.getAssets().getAudioFile().getAudioFileUrl());
                r.setCqrewindFullUrl(archiveData.getAssets().getCqrewindFullUrl());
                r.setFeaturedImageUrl(archiveData.getAssets().getFeaturedImageUrl());
                r.setYoutubeId(archiveData.getAssets().getYoutubeId());

                if (archiveData.getAssets().getAudioFile().getBookmarks() != null) {
                    for (int i = 0; i < archiveData.getAssets().getAudioFile().getBookmarks().size(); i++) {
                        RealmFavouriteBookmark realmFavouriteBookmark = new RealmFavouriteBookmark();
                        realmFavouriteBookmark.setTitle(archiveData.getAssets().getAudioFile().getBookmarks().get(i).getTitle());
                        realmFavouriteBookmark.setStartTime(archiveData.getAssets().getAudioFile().getBookmarks().get(i).getStart());
                        realmFavBookmark.add(realmFavouriteBookmark);
                    }
                }

                r.setRealmFavouriteBookmarks(realmFavBookmark);

                mRealm.beginTransaction();
                mRealm.copyToRealm(r);
                mRealm.commitTransaction();
            }
        }


    }

    /**
     * Deletes every stored favourite with this episode's id inside one transaction on the
     * activity's Realm. From favourites, the transparent heart is hidden again as well, leaving
     * neither heart visible, and a sticky refresh_fav_list event goes to the default EventBus;
     * being sticky, it also reaches subscribers that register later.
     */
    @OnClick(R.id.iv_heart_red)
    void iv_heart_red() {
        iv_heart_transparent.setVisibility(View.VISIBLE);
        iv_heart_red.setVisibility(View.GONE);

        if (isFav) {

            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults result = realm.where(RealmFavouriteList.class).equalTo("cmsId", cms_id).findAll();
                    if (result != null) {
                        // clear removes the matched objects from the Realm, not just from the
                        // result list.
                        result.clear();
                        iv_heart_transparent.setVisibility(View.GONE);
                        EventBus.getDefault().postSticky(new MessageEvent("refresh_fav_list"));
                    }
                }
            });
        } else {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    RealmResults result = realm.where(RealmFavouriteList.class).equalTo("cmsId", String.valueOf(archiveData.getCmsId())).findAll();
                    if (result != null) {
                        result.clear();
                    }
                }
            });
        }
    }

    /**
     * Created in registerBroadcastReceiver and released in onDestroy.
     */
    MediaSessionCompat mediaSessionCompat;

    /**
     * Publishes the current play state to the media session, STATE_PLAYING or STATE_STOPPED at
     * position 0 and speed 1, with only the play/pause action. It then starts ForegroundService
     * with whether audio is playing, the episode title and this class's simple name. The player
     * must be non-null; callers run it after play, pause and completion.
     */
    public void showNotificationForAudio() {

        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder().setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE).setState(mediaPlayer.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_STOPPED, 0, 1.0f, 0);
        mediaSessionCompat.setPlaybackState(stateBuilder.build());

        if (isFav) {
            Intent intent = new Intent(ArchiveDetailActivity.this, ForegroundService.class);
            intent.putExtra("playWhenReady", mediaPlayer.isPlaying());
            intent.putExtra("title", favData.get(0).getTitle());
            intent.putExtra("name", ArchiveDetailActivity.class.getSimpleName());
            startService(intent);
        } else {
            Intent intent = new Intent(ArchiveDetailActivity.this, ForegroundService.class);
            intent.putExtra("playWhenReady", mediaPlayer.isPlaying());
            intent.putExtra("title", archiveData.getTitle());
            intent.putExtra("name", ArchiveDetailActivity.class.getSimpleName());
            startService(intent);
        }
    }


    /**
     * Receiver for notification and noisy-audio actions; created and registered in
     * registerBroadcastReceiver.
     */
    private CourseMediaSession courseMediaSession;

    /**
     * Registers the action receiver and the download-complete receiver, then creates and activates
     * the media session that handles hardware media buttons. onCreate calls it before any playback
     * is possible.
     */
    private void registerBroadcastReceiver() {
        courseMediaSession = new CourseMediaSession();
        IntentFilter intentFilter = new IntentFilter();
        // Action strings that the notification sends back, plus the system's audio-becoming-noisy
        // broadcast.
        intentFilter.addAction("ACTION_PLAY_PAUSE");
        intentFilter.addAction("ACTION_SKIP_FORWARD");
        intentFilter.addAction("ACTION_SKIP_BACKWARD");
        intentFilter.addAction("ACTION_REMOVE");
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Android 13 and later need an explicit export flag when registering a receiver at
        // runtime. Not exported: only this app's notification and the system reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(courseMediaSession, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(courseMediaSession, intentFilter);
        }
        // DownloadManager reports finished downloads with this broadcast; downloadManagerReceiver
        // matches the id against the stored list.
        registerReceiver(downloadManagerReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

        mediaSessionCompat = new MediaSessionCompat(ArchiveDetailActivity.this, "mediaSession");

        // Only the key-down half of a media button press toggles, so a single press does not pause
        // and then resume. Only ACTION_MEDIA_BUTTON is handled.
        mediaSessionCompat.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
                String intentAction = mediaButtonIntent.getAction();
                switch (intentAction) {
                    case Intent.ACTION_MEDIA_BUTTON:
                        KeyEvent event = mediaButtonIntent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                pausemusic();
                            } else {
                                playmusic();
                            }
                        }
                }
                return super.onMediaButtonEvent(mediaButtonIntent);
            }
        });
        mediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSessionCompat.setActive(true);            // Set the session active

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Cancels every notification posted by this app, not just the player's, and stops
     * ForegroundService.
     */
    private void hideAudioPlayerNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        stopService(new Intent(this, ForegroundService.class));
    }


    /**
     * Maps the notification and noisy-audio broadcasts to player actions. Skips use the same 30 s
     * arithmetic as the on-screen buttons but log no analytics event; ACTION_REMOVE only hides the
     * notification and stops the service, leaving playback as it was.
     */
    public class CourseMediaSession extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {


            String action = intent.getAction();
            switch (action) {
                // A null or paused player goes to playmusic, which prepares a player when none
                // exists.
                case "ACTION_PLAY_PAUSE":
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        pausemusic();
                    } else {
                        playmusic();
                    }
                    break;
                case "ACTION_SKIP_FORWARD":
                    if (mediaPlayer != null) {
                        int totalDuration = mediaPlayer.getDuration();
                        int currentPositon = mediaPlayer.getCurrentPosition() / 1000;
                        Log.e("", "currentPositon" + currentPositon);

                        int seekPos = totalDuration;
                        if (currentPositon * 1000 < totalDuration - (1000 * 30)) {
                            seekPos = (currentPositon + 30) * 1000;
                        }

                        mediaPlayer.seekTo(seekPos);
                    }
                    break;
                case "ACTION_SKIP_BACKWARD":
                    if (mediaPlayer != null) {
                        int currentPositon = mediaPlayer.getCurrentPosition() / 1000;
                        Log.e("", "currentPositon" + currentPositon);

                        int seekPos = 0;
                        if (currentPositon > 30) {
                            seekPos = (currentPositon - 30) * 1000;
                        }
                        mediaPlayer.seekTo(seekPos);
                    }
                    break;
                case "ACTION_REMOVE":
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
     * Logs a view_item event, opens CqRewindActivity with the audio address, the air date and the
     * PDF address, then finishes this screen, so onDestroy releases the player.
     */
    @OnClick(2131361902)
    void cq_rewind() {
        if (isFav) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, favData.get(0).getCmsId());
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, favData.get(0).getTitle());
            bundle.putString("item_type", "Pdf");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
            startActivity(new Intent(this, CqRewindActivity.class)
                    .putExtra("audioUrl", favData.get(0).getAudioFileUrl())
                    .putExtra("programAirdateUtc", favData.get(0).getProgramAirdateUtc())
                    .putExtra("pdfUrl", favData.get(0).getCqrewindFullUrl()));
            Log.v("pdfUrlllll", favData.get(0).getCqrewindFullUrl());
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(archiveData.getCmsId()));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, archiveData.getTitle());
            bundle.putString("item_type", "pdf");
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle);
            startActivity(new Intent(this, CqRewindActivity.class)
                    .putExtra("audioUrl", archiveData.getAssets().getAudioFile().getAudioFileUrl())
                    .putExtra("programAirdateUtc", archiveData.getProgramAirdateUtc())
                    .putExtra("pdfUrl", archiveData.getAssets().getCqrewindFullUrl()));
            Log.v("pdfUrlllll", archiveData.getAssets().getCqrewindFullUrl());
        }
        finish();
    }

    /**
     * Logs download and starts the download from whichever source isFav selects.
     */
    @OnClick(R.id.iv_download)
    void iv_download() {
        if (isFav) {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, favData.get(0).getCmsId());
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, favData.get(0).getTitle());
            bundle.putString("item_type", "Podcast");
            mFirebaseAnalytics.logEvent("download", bundle);
            downloadFavFile();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, String.valueOf(archiveData.getCmsId()));
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, archiveData.getTitle());
            bundle.putString("item_type", "Podcast");
            mFirebaseAnalytics.logEvent("download", bundle);
            downloadFileUsingDownloadManager();
        }
    }


    /**
     * Confirmation dialog; its ok view only dismisses it.
     */
    public void showDownloadDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_added_to_downloads);
        TextView textView = dialog.findViewById(R.id.ok);
        dialog.show();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Id returned by the last enqueue; stored as text in each record so the completion receiver
     * can find it.
     */
    long downloadRefrence;

    /**
     * Records of queued downloads, stored in Prefs as a JSON array under downloadedDataList. Each
     * save re-reads the stored array, appends one record and writes it back.
     */
    List<DownloadedData> downloadedDataList = new ArrayList<>();

    /**
     * Queues the favourite's mp3 for download over Wi-Fi or mobile data, roaming allowed, into the
     * app's external files directory, the same path that checkifFileisDownloaded tests. It then
     * appends a DownloadedData record with the reference id and the bookmarks converted to
     * ArchiveResponse.Bookmark.
     */
    private void downloadFavFile() {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = null;
        if (favData != null && favData.get(0) != null && favData.get(0).getAudioFileUrl() != null && !favData.get(0).getAudioFileUrl().equalsIgnoreCase("") && !favData.get(0).getAudioFileUrl().equalsIgnoreCase("false")) {
            request = new DownloadManager.Request(Uri.parse(favData.get(0).getAudioFileUrl()));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(true);
            request.setVisibleInDownloadsUi(true);
            // Example: cms id 1234 is saved as Media/1234.mp3 inside the app-name folder of the
            // app's external files directory.
            request.setDestinationInExternalFilesDir(ArchiveDetailActivity.this, null, getResources().getString(R.string.app_name) + "/Media/" + favData.get(0).getCmsId() + ".mp3");
            showDownloadDialog();
            Toast.makeText(this, "Podcast is being downloaded.", Toast.LENGTH_SHORT).show();

            iv_download.setVisibility(View.GONE);
        }

        if (request != null) {
            downloadRefrence = manager.enqueue(request);
        }
        List<ArchiveResponse.Bookmark> list = new ArrayList<>();
        DownloadedData downloadedData = new DownloadedData();
        downloadedData.setCmsId(favData.get(0).getCmsId());
        downloadedData.setAudioFileUrl(favData.get(0).getAudioFileUrl());
        downloadedData.setCategory(favData.get(0).getCategory());
        downloadedData.setCmsPublishDateUtc(favData.get(0).getCmsPublishDateUtc());
        downloadedData.setCqrewindFullUrl(favData.get(0).getCqrewindFullUrl());
        downloadedData.setDownloadReferenceId(downloadRefrence + "");
        downloadedData.setFeaturedImageUrl(favData.get(0).getFeaturedImageUrl());
        downloadedData.setMainProgramId(favData.get(0).getMainProgramId());
        downloadedData.setOpenPar(favData.get(0).getOpenPar());
        downloadedData.setSubtitle(favData.get(0).getSubtitle());
        downloadedData.setTitle(favData.get(0).getTitle());
        downloadedData.setYoutubeId(favData.get(0).getYoutubeId());
        if (favData.get(0).getRealmFavouriteBookmarks() != null) {

            for (int i = 0; i < favData.get(0).getRealmFavouriteBookmarks().size(); i++) {
                ArchiveResponse.Bookmark bookmark = new ArchiveResponse.Bookmark();

                bookmark.setStart(favData.get(0).getRealmFavouriteBookmarks().get(i).getStartTime());
                bookmark.setTitle(favData.get(0).getRealmFavouriteBookmarks().get(i).getTitle());
                list.add(bookmark);
            }
        }
        downloadedData.setBookmarkList(list);

        // Gson returns null for the empty string stored before the first download, hence the
        // fallback to a new list.
        downloadedDataList = new Gson().fromJson(Prefs.getString("downloadedDataList", ""), new TypeToken<ArrayList<DownloadedData>>() {
        }.getType());

        if (downloadedDataList == null) {
            downloadedDataList = new ArrayList<>();
        }
        downloadedDataList.add(downloadedData);
        Prefs.putString("downloadedDataList", new Gson().toJson(downloadedDataList));
    }

    /**
     * Same as downloadFavFile but for archiveData; the category saved is the first entry of its
     * category list, and the assets and audio file objects must be present.
     */
    private void downloadFileUsingDownloadManager() {
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Request request = null;


        if (archiveData.getAssets() != null && archiveData.getAssets().getAudioFile() != null && archiveData.getAssets().getAudioFile().getAudioFileUrl() != null && !archiveData.getAssets().getAudioFile().getAudioFileUrl().equalsIgnoreCase("") && !archiveData.getAssets().getAudioFile().getAudioFileUrl().equalsIgnoreCase("false")) {
            request = new DownloadManager.Request(Uri.parse(archiveData.getAssets().getAudioFile().getAudioFileUrl()));
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setAllowedOverRoaming(true);
            request.setVisibleInDownloadsUi(true);
            request.setDestinationInExternalFilesDir(ArchiveDetailActivity.this, null, getResources().getString(R.string.app_name) + "/Media/" + archiveData.getCmsId() + ".mp3");
            showDownloadDialog();
            Toast.makeText(this, "Podcast is being downloaded.", Toast.LENGTH_SHORT).show();

            iv_download.setVisibility(View.GONE);
        }

        if (request != null) {
            downloadRefrence = manager.enqueue(request);
        }
        List<ArchiveResponse.Bookmark> list = new ArrayList<>();
        DownloadedData downloadedData = new DownloadedData();
        downloadedData.setCmsId(String.valueOf(archiveData.getCmsId()));
        downloadedData.setAudioFileUrl(archiveData.getAssets().getAudioFile().getAudioFileUrl());
        downloadedData.setCategory(archiveData.getCategory().get(0));
        downloadedData.setCmsPublishDateUtc(archiveData.getCmsPublishDateUtc());
        downloadedData.setCqrewindFullUrl(archiveData.getAssets().getCqrewindFullUrl());
        downloadedData.setDownloadReferenceId(downloadRefrence + "");
        downloadedData.setFeaturedImageUrl(archiveData.getAssets().getFeaturedImageUrl());
        downloadedData.setMainProgramId(archiveData.getMainProgramId());
        downloadedData.setOpenPar(archiveData.getOpenPar());
        downloadedData.setSubtitle(archiveData.getSubtitle());
        downloadedData.setTitle(archiveData.getTitle());
        downloadedData.setYoutubeId(archiveData.getAssets().getYoutubeId());
        if (archiveData.getAssets().getAudioFile().getBookmarks() != null) {

            for (int i = 0; i < archiveData.getAssets().getAudioFile().getBookmarks().size(); i++) {
                ArchiveResponse.Bookmark bookmark = new ArchiveResponse.Bookmark();

                bookmark.setStart(archiveData.getAssets().getAudioFile().getBookmarks().get(i).getStart());
                bookmark.setTitle(archiveData.getAssets().getAudioFile().getBookmarks().get(i).getTitle());
                list.add(bookmark);
            }
        }
        downloadedData.setBookmarkList(list);


        downloadedDataList = new Gson().fromJson(Prefs.getString("downloadedDataList", ""), new TypeToken<ArrayList<DownloadedData>>() {
        }.getType());

        if (downloadedDataList == null) {
            downloadedDataList = new ArrayList<>();
        }
        downloadedDataList.add(downloadedData);
        Prefs.putString("downloadedDataList", new Gson().toJson(downloadedDataList));
    }

    /**
     * Runs for each DownloadManager completion broadcast. It asks DownloadManager for the status
     * of the reported id and, only on success, loads the Prefs list and copies the record whose
     * reference id matches into RealmDownloadedList, updating a record with the same cms id or
     * inserting a new one. A download that did not succeed changes nothing.
     */
    public BroadcastReceiver downloadManagerReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            //Fetching the download id received with the broadcast
            long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            //Checking whether the download with that id finished successfully
            boolean isDownloadComplete = false;
            DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Query query = new DownloadManager.Query();
            query = query.setFilterById(id);
            Cursor cursor = mgr.query(query);
            // An id with no row, such as the -1 default for a missing extra, leaves
            // isDownloadComplete false.
            if (cursor.moveToFirst()) {
                int statusIndex = cursor.getColumnIndex(DownloadManager.COLUMN_STATUS);
                if (cursor.getInt(statusIndex) == DownloadManager.STATUS_SUCCESSFUL) {
                    isDownloadComplete = true;
                }
            }

            downloadedDataList = new Gson().fromJson(Prefs.getString("downloadedDataList", ""), new TypeToken<ArrayList<DownloadedData>>() {
            }.getType());
            for (int i = 0; i < downloadedDataList.size(); i++) {
                if (isDownloadComplete) {
                    // The icon is hidden as soon as a successful completion is seen.
                    iv_download.setVisibility(View.GONE);
                    // Reference ids are compared as text, since they were stored as
                    // downloadRefrence + "".
                    if (downloadedDataList.get(i).getDownloadReferenceId().equalsIgnoreCase(id + "")) {
                        RealmList<RealmDownloadedBookmark> realmDownloadedBookmarks = new RealmList<>();

                        Realm mRealm = Realm.getDefaultInstance();
                        RealmDownloadedList realmDownloadedList = mRealm.where(RealmDownloadedList.class).equalTo("cmsId", downloadedDataList.get(i).getCmsId()).findFirst();
                        if (realmDownloadedList != null) {
                            mRealm.beginTransaction();
                            realmDownloadedList.setCmsId(downloadedDataList.get(i).getCmsId());
                            realmDownloadedList.setAudioFileUrl(downloadedDataList.get(i).getAudioFileUrl());
                            realmDownloadedList.setCategory(downloadedDataList.get(i).getCategory());

                            // An empty or null publish date is stored as the empty string.
                            if (TextUtils.isEmpty(downloadedDataList.get(i).getCmsPublishDateUtc())) {
                                realmDownloadedList.setCmsPublishDateUtc("");
                            } else {
                                realmDownloadedList.setCmsPublishDateUtc(downloadedDataList.get(i).getCmsPublishDateUtc());
                            }
                            realmDownloadedList.setCqrewindFullUrl(downloadedDataList.get(i).getCqrewindFullUrl());
                            realmDownloadedList.setFeaturedImageUrl(downloadedDataList.get(i).getFeaturedImageUrl());
                            realmDownloadedList.setMainProgramId(downloadedDataList.get(i).getMainProgramId());
                            realmDownloadedList.setOpenPar(downloadedDataList.get(i).getOpenPar());
                            realmDownloadedList.setSubtitle(downloadedDataList.get(i).getSubtitle());
                            realmDownloadedList.setTitle(downloadedDataList.get(i).getTitle());
                            realmDownloadedList.setYoutubeId(downloadedDataList.get(i).getYoutubeId());

                            // The stored bookmark list is rebuilt from the saved record's entries.
                            for (int j = 0; j < downloadedDataList.get(i).getBookmarkList().size(); j++) {
                                RealmDownloadedBookmark realmDownloadedBookmark = new RealmDownloadedBookmark();
                                realmDownloadedBookmark.setTitle(downloadedDataList.get(i).getBookmarkList().get(j).getTitle());
                                realmDownloadedBookmark.setStartTime(downloadedDataList.get(i).getBookmarkList().get(j).getStart());
                                realmDownloadedBookmarks.add(realmDownloadedBookmark);
                            }
                            realmDownloadedList.setRealmDownloadedBookmarks(realmDownloadedBookmarks);
                            mRealm.commitTransaction();
                        } else {
                            RealmDownloadedList r = new RealmDownloadedList();
                            r.setCmsId(downloadedDataList.get(i).getCmsId());
                            r.setAudioFileUrl(downloadedDataList.get(i).getAudioFileUrl());
                            r.setCategory(downloadedDataList.get(i).getCategory());
                            if (TextUtils.isEmpty(downloadedDataList.get(i).getCmsPublishDateUtc())) {
                                r.setCmsPublishDateUtc("");
                            } else {
                                r.setCmsPublishDateUtc(downloadedDataList.get(i).getCmsPublishDateUtc());
                            }
                            r.setCqrewindFullUrl(downloadedDataList.get(i).getCqrewindFullUrl());
                            r.setFeaturedImageUrl(downloadedDataList.get(i).getFeaturedImageUrl());
                            r.setMainProgramId(downloadedDataList.get(i).getMainProgramId());
                            r.setOpenPar(downloadedDataList.get(i).getOpenPar());
                            r.setSubtitle(downloadedDataList.get(i).getSubtitle());
                            r.setTitle(downloadedDataList.get(i).getTitle());
                            r.setYoutubeId(downloadedDataList.get(i).getYoutubeId());

                            for (int j = 0; j < downloadedDataList.get(i).getBookmarkList().size(); j++) {
                                RealmDownloadedBookmark realmDownloadedBookmark = new RealmDownloadedBookmark();
                                realmDownloadedBookmark.setTitle(downloadedDataList.get(i).getBookmarkList().get(j).getTitle());
                                realmDownloadedBookmark.setStartTime(downloadedDataList.get(i).getBookmarkList().get(j).getStart());
                                realmDownloadedBookmarks.add(realmDownloadedBookmark);
                            }
                            r.setRealmDownloadedBookmarks(realmDownloadedBookmarks);


                            mRealm.beginTransaction();
                            mRealm.copyToRealm(r);
                            mRealm.commitTransaction();
                        }
                    }
                }
            }
        }
    };

    /**
     * Shows the download icon only when <external files dir>/<app name>/Media/<cmsId>.mp3 does not
     * exist, the same path the downloads write to. The source selected by isFav must already be
     * set when it runs.
     */
    public void checkifFileisDownloaded() {
        File f;
        if (isFav) {
            f = new File(getExternalFilesDir(null), getResources().getString(R.string.app_name) + "/Media/" + favData.get(0).getCmsId() + ".mp3");
        } else {
            f = new File(getExternalFilesDir(null), getResources().getString(R.string.app_name) + "/Media/" + archiveData.getCmsId() + ".mp3");
        }


        if (f.exists()) {
            iv_download.setVisibility(View.GONE);
        } else {
            iv_download.setVisibility(View.VISIBLE);
        }

    }

}
