/*
 * Plays a live audio stream and keeps its controls, notification and analytics in step with the
 * player. onCreate builds the ExoPlayer and registers a receiver and media session for
 * notification, headset and media-button control. It then asks the server for the live status:
 * "running" fetches the stream link and starts playing, "about_to_start" shows a popup, and any
 * other status leaves the screen. The popup's OK asks again and starts a countdown from the
 * remaining time, and when the countdown ends the link is fetched. Play and pause refresh the
 * media session and the ForegroundService notification, and log Firebase events.
 */
package com.cq.christianquestions.views.activities;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.cq.christianquestions.R;
import com.cq.christianquestions.response.archive.LiveLinkResponse;
import com.cq.christianquestions.response.homescreen.PlayingNowResponse;
import com.cq.christianquestions.response.liveClock.LiveButtonClock;
import com.cq.christianquestions.services.ForegroundService;
import com.cq.christianquestions.utils.ViewUtils;
import com.cq.christianquestions.views.fragments.LiveChatFragment;
import com.cq.christianquestions.webapi.WebApi;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LiveActivity extends AppCompatActivity {
    /**
     * Static, so it is reachable without this instance. initPlayer creates it on each onCreate,
     * and releasePlayer stops it, releases it and sets it to null.
     */
    public static ExoPlayer exoPlayer;
    @BindView(R.id.playButton)
    Button playButton;
    @BindView(R.id.pauseButton)
    Button pauseButton;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.seekBar_audioPlay)
    SeekBar volumeSeekbar;
    /**
     * Assigned in onCreate's try block and then written by the volume seekbar listener.
     */
    private AudioManager audioManager = null;
    @BindView(R.id.progress)
    ProgressBar progress;
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.episode_no)
    TextView episode_no;
    @BindView(R.id.subtitle)
    TextView subtitle;
    @BindView(R.id.title)
    TextView title;
    /**
     * Stays empty until getLiveUrlRequest stores a non-null link. playMusic shows a toast instead
     * of playing while it is empty.
     */
    public static String liveAudioUrl = "";
    @BindView(R.id.iv_share)
    ImageView iv_share;
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * Supplies the header views and the item id and title in every analytics bundle.
     */
    PlayingNowResponse.Datum playingNowData;
    RelativeLayout rMain;
    /**
     * Created lazily by showProgress and reused. The player listener dismisses it on READY or on
     * error.
     */
    ProgressDialog mProgressDialog;

    /**
     * Holds at most one countdown: counterInSecond cancels the previous one, and onDestroy cancels
     * the current one.
     */
    CountDownTimer timerMain;
    public static Handler firebaseHandler = new Handler();
    /**
     * Logs an event and reposts itself every three minutes once started. pauseMusic removes it
     * from the handler.
     */
    public static Runnable firebase;
    FirebaseAnalytics mFirebaseAnalytics;
    MediaSessionCompat mediaSessionCompat;
    boolean checkCallStatus = false;
    /**
     * Holds the trimmed status from the last live_button response, or "running" once the countdown
     * ends. showClockOkTime branches on it.
     */
    public String liveStatusMessage = "";
    @BindView(R.id.back)
    ImageView back;
    View popup_view;
    PopupWindow popupWindow;
    LayoutInflater lInflater;
    /**
     * Kept so onDestroy can unregister the same instance that registerBroadcastReceiver
     * registered.
     */
    private CourseMediaSession courseMediaSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hardware volume keys then change the music stream, the same stream the seekbar sets.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        setContentView(R.layout.activity_live);
        // Binds every @BindView field and @OnClick method. It has to come after setContentView and
        // before iv_share and the other bound views are used below.
        ButterKnife.bind(this);

        rMain = findViewById(R.id.rMain);

        iv_share.setVisibility(View.VISIBLE);
        tv_title.setText("Listen Live");

        // FirebaseAnalytics.getInstance is called only when a Firebase app has been initialised.
        if (!FirebaseApp.getApps(this).isEmpty()) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }

        mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // 1000 * 1000 ms is 1,000,000 ms, about 16.7 minutes of inactivity before a new session.
        mFirebaseAnalytics.setSessionTimeoutDuration(1000 * 1000);

        // The toolbar back arrow does the same teardown as onBackPressed but skips the chat
        // back-stack check, so it leaves even with the chat open.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                releasePlayer();
                hideAudioPlayerNotification();
                finish();
            }
        });

        // The player must exist before the receiver and the status request are set up, since their
        // callbacks may call playMusic or pauseMusic.
        initPlayer();
        registerBroadcastReceiver();


        // Comes from the "playingNowData" extra. Without it (the notification reopens the screen
        // with none), setData is skipped and an empty one stands in, since the analytics events
        // and the popup read this object.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            playingNowData = (PlayingNowResponse.Datum) data.getSerializable("playingNowData");
        }

        if (playingNowData != null) {
            setData();
        } else {
            playingNowData = new PlayingNowResponse().new Datum();
        }

        // Its response decides between fetching the stream, showing the start-time popup and
        // leaving the screen.
        getLiveUrlFlagRequest();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
            }
        } else {
            TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        }


        // If the audio setup throws, the error is printed and the screen carries on without a
        // working volume seekbar.
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            // Seekbar positions map one-to-one to volume steps. If the stream maximum is 15,
            // positions run from 0 to 15.
            volumeSeekbar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
            volumeSeekbar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
            // The listener is attached after setProgress, so the initial position is not written
            // back to the stream.
            volumeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Flags 0 changes the volume without showing the system volume panel.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } catch (Exception e) {
            System.out.println("Error here " + e);
            e.printStackTrace();
        }


    }


    /**
     * Each call sets the media item again, so play after pause reloads the live link from the
     * start instead of resuming the old buffer. The loading dialog shown first is dismissed by the
     * player listener.
     */
    public void playMusic(String songUrl) {
        if (!songUrl.equalsIgnoreCase("")) {
            try {
                showProgress();
                MediaItem mediaItem = MediaItem.fromUri(songUrl);
                exoPlayer.setMediaItem(mediaItem);
                exoPlayer.prepare();
                exoPlayer.play();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "Live Podcast not available yet!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Each call builds a new player with a listener that reacts only to READY and to errors.
     */
    void initPlayer() {
        // Initialize ExoPlayer

        exoPlayer = new ExoPlayer.Builder(this).build();


        exoPlayer.addListener(new Player.Listener() {

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                // Fires each time the state becomes READY, including after mid-stream buffering. A
                // rebuffer therefore logs another play event and refreshes the notification.
                if (playbackState == Player.STATE_READY) {
                    Bundle bundle = new Bundle();
                    bundle.putString("item_id", "" + playingNowData.getCmsId());
                    bundle.putString("item_name", playingNowData.getTitle());
                    bundle.putString("item_type", "live");
                    bundle.putString("event_type", "play");
                    mFirebaseAnalytics.logEvent("media_event", bundle);
                    showNotificationForAudio();
                    // playMusic shows the dialog before prepare, so it exists by the time READY
                    // arrives.
                    mProgressDialog.dismiss();
                    playButton.setVisibility(View.GONE);
                    pauseButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPlayerError(PlaybackException error) {
                Log.e("ExoPlayer", "Error: " + error.getMessage());
                mProgressDialog.dismiss();
            }
        });

    }

    @OnClick(R.id.playButton)
    void play() {
        // Uses the last fetched link. Before any fetch the link is empty, so this shows the toast.
        playMusic(liveAudioUrl);
    }

    @OnClick(R.id.pauseButton)
    void pause() {
        pauseMusic();
    }


    /**
     * Also called from the status callbacks to leave the screen when the stream is not live. With
     * the live chat open, back only closes the chat.
     */
    @Override
    public void onBackPressed() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
            return;
        }
        // super.onBackPressed already finishes the activity, but the teardown below still runs
        // within this call. The second finish has no extra effect.
        super.onBackPressed();

        releasePlayer();
        hideAudioPlayerNotification();
        finish();
    }

    /**
     * Fills the header from playingNowData and sets each view only when its source field is
     * non-null. A field that is null leaves that view as the layout defined it.
     */
    public void setData() {
        if (playingNowData.getAssets() != null) {
            if (playingNowData.getAssets().getFeaturedImageUrl() != null) {
                // Loading with the application context ties the request to the app rather than to
                // this activity.
                Glide.with(getApplicationContext()).asDrawable().load(playingNowData.getAssets().getFeaturedImageUrl())
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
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
        }
        if (playingNowData.getMainProgramId() != null) {
            // The text is the episode string resource, a space, then the program id, for example
            // "<episode text> 42" for id 42.
            episode_no.setText(getResources().getString(R.string.episode) + " " + playingNowData.getMainProgramId());
        }
        if (playingNowData.getTitle() != null) {
            // Strips numeric HTML entities: quotes are removed and the en dash becomes a hyphen,
            // so "It&#8217;s" shows as "Its".
            title.setText(playingNowData.getTitle().replace("&#8217;", "").replace("&#8211;", "-").replace("&#8220;", "").replace("&#8221;", ""));
        }
        if (playingNowData.getOpenPar() != null) {
            subtitle.setText(playingNowData.getOpenPar());
            // Passes the subtitle to ViewUtils with a limit of 3 and the label "Read More".
            ViewUtils.makeTextViewResizable(subtitle, 3, ("Read More"), true);
        }
    }

    /**
     * Cancelling the countdown keeps onFinish from starting a request after the screen is gone.
     * The receiver registered in onCreate is unregistered and the media session released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (courseMediaSession != null) {
            unregisterReceiver(courseMediaSession);
        }
        // Created in registerBroadcastReceiver during onCreate, so it is not null here.
        mediaSessionCompat.release();
        if (timerMain != null) {
            timerMain.cancel();
        }
        // If back already released the player, exoPlayer is null and this call does nothing.
        releasePlayer();

        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
    }

    /**
     * The null check makes repeated calls harmless. The IllegalStateException from stop or release
     * is swallowed, and the buttons reset to show play.
     */
    public void releasePlayer() {
        try {
            if (exoPlayer != null) {
                exoPlayer.stop();
                exoPlayer.release();
                exoPlayer = null;
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);

                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
            }
        } catch (IllegalStateException e) {

        }
    }

    /**
     * Logs a pause event, cancels the three-minute timer and pauses. The media item is kept, but
     * the next play reloads it through playMusic.
     */
    public void pauseMusic() {
        try {
            if (exoPlayer != null) {
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "" + playingNowData.getCmsId());
                bundle.putString("item_name", playingNowData.getTitle());
                bundle.putString("item_type", "live");
                bundle.putString("event_type", "pause");
                mFirebaseAnalytics.logEvent("media_event", bundle);
                firebaseHandler.removeCallbacks(firebase);
                exoPlayer.pause();
                // Called after pause, so isPlaying is false and the session and service receive
                // the stopped state.
                showNotificationForAudio();
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.GONE);
            }
        } catch (IllegalStateException e) {

        }
    }


    /**
     * The first event comes 3 * 60 * 1000 = 180,000 ms after this call. Each run then posts itself
     * again, so events follow every three minutes until pauseMusic removes the runnable. The
     * "timer_increment_minutes" value of 3 matches that delay.
     */
    public void sendMediaTimerFirebaseEvents() {
        firebase = new Runnable() {
            @Override
            public void run() {
                Log.e("sendingEvents", "mediaTimer");
                Bundle bundle = new Bundle();
                bundle.putString("item_id", "" + playingNowData.getCmsId());
                bundle.putString("item_name", playingNowData.getTitle());
                bundle.putString("item_type", "live");
                bundle.putString("event_type", "playback");
                bundle.putInt("timer_increment_minutes", 3);
                mFirebaseAnalytics.logEvent("media_timer", bundle);
                firebaseHandler.postDelayed(firebase, 3 * 60 * 1000);
            }
        };
        firebaseHandler.postDelayed(firebase, 3 * 60 * 1000);
    }


    @OnClick(R.id.live_chat)
    void live_chat() {
        // Adds the chat over fragmentHolder and puts it on the back stack, so onBackPressed pops
        // the chat before it leaves the screen.
        LiveChatFragment liveChatFragment = LiveChatFragment.newInstance();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.fragmentHolder, liveChatFragment);
        ft.addToBackStack(liveChatFragment.getClass().getSimpleName());
        ft.commit();
    }

    @OnClick(R.id.iv_share)
    void iv_share() {
        // Sends a fixed plain-text message through ACTION_SEND. The system lets the user pick the
        // receiving app.
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, "Listen Live Example Radio Podcast.\n https://podcast-app.example/the-app/");
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
    }

    /**
     * Shows the main layout and the spinner, then fetches the stream link. A Retrofit instance is
     * built fresh on every call.
     */
    public void getLiveUrlRequest() {
        rMain.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        new Retrofit.Builder().baseUrl(getString(R.string.base_url)).addConverterFactory(GsonConverterFactory.create())
                .build().create(WebApi.class).live_link().enqueue(new Callback<LiveLinkResponse>() {
            @Override
            public void onResponse(Call<LiveLinkResponse> call, Response<LiveLinkResponse> response) {
                progressBar.setVisibility(View.GONE);
                // A null body or null link leaves liveAudioUrl unchanged. An empty link is stored,
                // so playback does not start and later play taps show the toast.
                if (response.body() != null)
                    if (response.body().getLink() != null) {
                        liveAudioUrl = response.body().getLink();
                        System.out.println(liveAudioUrl);
                        if (!liveAudioUrl.equalsIgnoreCase(""))
                            playMusic(liveAudioUrl);
                    }
            }

            @Override
            public void onFailure(Call<LiveLinkResponse> call, Throwable t) {
                // A failed request only hides the spinner. Any link stored earlier stays in use.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    public void showProgress() {
        // The dialog is reused across calls, and its message and buttons are set again each time.
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
        }
        mProgressDialog.setMessage("Loading...");
        // Back and outside taps cannot close it. The Cancel button only dismisses the dialog, and
        // the player keeps preparing.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener
                () {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        mProgressDialog.show();
    }


    // Updates the media session state and starts the notification service with the current play state
    public void showNotificationForAudio() {
        // The state is only PLAYING or STOPPED, never PAUSED. Position 0 and speed 1.0 are fixed
        // because the live stream has no seek position. Only play/pause is offered as an action.
        PlaybackStateCompat playbackstate = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE)
                .setState(exoPlayer.isPlaying() ? PlaybackStateCompat.STATE_PLAYING :
                        PlaybackStateCompat.STATE_STOPPED, 0, 1.0f, 0).build();
        mediaSessionCompat.setPlaybackState(playbackstate);

        Intent serviceIntent = new Intent(this, ForegroundService.class);
        // The service receives whether the player is playing and the activity's simple name,
        // "LiveActivity".
        serviceIntent.putExtra("playWhenReady", exoPlayer.isPlaying());
        serviceIntent.putExtra("name", LiveActivity.class.getSimpleName());
        startService(serviceIntent);
    }

    /**
     * Inner class so it can drive this activity's player. AUDIO_BECOMING_NOISY (headphones
     * unplugged) pauses the stream instead of letting it go on through the speaker.
     */
    public class CourseMediaSession extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // The toggle goes through playMusic, so resuming from the notification reloads the
                // live link.
                case "ACTION_PLAY_PAUSE":
                    //here tell exoplayer to play pause
                    if (exoPlayer.isPlaying()) {
                        pauseMusic();
                    } else {
                        playMusic(liveAudioUrl);
                    }
                    break;

                // Only hides the notification and stops the service. The player is not paused
                // here.
                case "ACTION_REMOVE":
                    //here tell exoplayer to remove the player
                    hideAudioPlayerNotification();
                    break;
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                    // Guards against a released player, since the receiver stays registered until
                    // onDestroy.
                    if (exoPlayer != null && exoPlayer.isPlaying()) {
                        pauseMusic();
                    }
                    break;
            }
        }
    }

    /**
     * Called once from onCreate. onDestroy undoes both the receiver registration and the media
     * session.
     */
    private void registerBroadcastReceiver() {
        courseMediaSession = new CourseMediaSession();
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_PLAY_PAUSE");
        filter.addAction("ACTION_REMOVE");
        filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        // Newer platform versions require an explicit export flag for receivers with custom
        // actions. Not exported: the app's own notification actions and the system still reach
        // this receiver, other apps don't.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(courseMediaSession, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(courseMediaSession, filter);
        }
        mediaSessionCompat = new MediaSessionCompat(this, "mediaSession");
        mediaSessionCompat.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                // Intents other than ACTION_MEDIA_BUTTON skip the switch and go straight to the
                // default handling.
                String intentAction = mediaButtonEvent.getAction();
                switch (intentAction) {
                    case Intent.ACTION_MEDIA_BUTTON:
                        KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                        if (event == null) {
                            break;
                        }
                        int action = event.getAction();
                        // A button press arrives as ACTION_DOWN followed by ACTION_UP. Acting only
                        // on DOWN toggles once per press. After the player is released it does
                        // nothing.
                        if (action == KeyEvent.ACTION_DOWN && exoPlayer != null) {
                            if (exoPlayer.isPlaying()) {
                                pauseMusic();
                            } else {
                                playMusic(liveAudioUrl);
                            }
                        }
                }
                // The default handler dispatches to onPlay, onPause and the other callbacks, which
                // stay empty here, so each press is acted on only once.
                return super.onMediaButtonEvent(mediaButtonEvent);
            }
        });
        // Lets the session receive media buttons and transport controls, for example from
        // headsets.
        mediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS |
                MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS);
        // An active session is needed before the system routes media button events to it.
        mediaSessionCompat.setActive(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void hideAudioPlayerNotification() {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only the player's.
        manager.cancelAll();
        stopService(new Intent(this, ForegroundService.class));
    }


    /**
     * A running status fetches the link, about_to_start shows the popup, and any other non-null
     * status leaves the screen. A null body, a null status or a failed request only hides the
     * spinner.
     */
    public void getLiveUrlFlagRequest() {
        progressBar.setVisibility(View.VISIBLE);
        new Retrofit.Builder().baseUrl(getString(R.string.base_url)).addConverterFactory(GsonConverterFactory.create())
                .build().create(WebApi.class).live_button().enqueue(new Callback<LiveButtonClock>() {
            @Override
            public void onResponse(Call<LiveButtonClock> call, Response<LiveButtonClock> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getLive_status() != null) {
                        liveStatusMessage = response.body().getLive_status().trim();
                        if (response.body().getLive_status().equalsIgnoreCase("running")) {
                            rMain.setVisibility(View.VISIBLE);
                            getLiveUrlRequest();
                        } else if (response.body().getLive_status().equalsIgnoreCase("about_to_start")) {
                            showClockOkTime();
                        } else {
                            onBackPressed();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveButtonClock> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Same status handling as getLiveUrlFlagRequest, except that about_to_start starts the
     * countdown instead of the popup. If the remaining time is missing, nothing more happens.
     */
    public void getLiveUrlButtonRequest() {
        progressBar.setVisibility(View.VISIBLE);
        new Retrofit.Builder().baseUrl(getString(R.string.base_url)).addConverterFactory(GsonConverterFactory.create())
                .build().create(WebApi.class).live_button().enqueue(new Callback<LiveButtonClock>() {
            @Override
            public void onResponse(Call<LiveButtonClock> call, Response<LiveButtonClock> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getLive_status() != null) {
                        liveStatusMessage = response.body().getLive_status().trim();
                        if (response.body().getLive_status().equalsIgnoreCase("running")) {
                            rMain.setVisibility(View.VISIBLE);
                            getLiveUrlRequest();
                        } else if (response.body().getLive_status().equalsIgnoreCase("about_to_start")) {
                            if (response.body().getRemaining_time() != null && !TextUtils.isEmpty(response.body().getRemaining_time())) {
                                String timeValue = response.body().getRemaining_time();

                                // remaining time comes as hours:minutes:seconds
                                String[] tokens = timeValue.split(":");
                                // Example: "01:30:15" gives 1 * 3,600,000 + 30 * 60,000 + 15 *
                                // 1,000 = 5,415,000 ms.
                                long secondsToMs = (long) (Integer.parseInt(tokens[0]) * 60 * 60 * 1000) + Integer.parseInt(tokens[1]) * 60 * 1000 + Integer.parseInt(tokens[2]) * 1000;
                                counterInSecond(secondsToMs);
                            }
                        } else {
                            onBackPressed();

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<LiveButtonClock> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds a full-screen, non-focusable popup each time it is called. The popup appears only for
     * about_to_start. Any other status except running or empty leaves the screen, and running or
     * empty does nothing.
     */
    public void showClockOkTime() {
        if (!TextUtils.isEmpty(liveStatusMessage)) {
            lInflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
            popup_view = lInflater.inflate(R.layout.to_night_pop_up, null);
            popupWindow = new PopupWindow(popup_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
            popupWindow.setFocusable(false);
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            if (!liveStatusMessage.equalsIgnoreCase("running")) {
                if (liveStatusMessage.equalsIgnoreCase("about_to_start")) {

                    View root = findViewById(R.id.rMain);
                    // Posting delays showAtLocation until the root view is attached to a window,
                    // which showing a popup requires.
                    root.post(new Runnable() {
                        @Override
                        public void run() {
                            popupWindow.showAtLocation((View) findViewById(R.id.rMain), Gravity.CENTER, 0, 0);
                        }
                    });

                    TextView txtOk = popup_view.findViewById(R.id.txtOk);
                    TextView txtDec = popup_view.findViewById(R.id.txtDec);


                    // A tap anywhere on the popup only closes it. Only OK asks the server again.
                    popup_view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        }
                    });
                    // Reads the air date from the intent extra; without the extra it stays empty.
                    txtDec.setText(ViewUtils.getUTCTOLOCAL(playingNowData.getProgramAirdateUtc()));

                    txtOk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                            // With the status still about_to_start, this new request starts the
                            // countdown.
                            getLiveUrlButtonRequest();
                        }
                    });
                } else {
                    onBackPressed();

                }
            }
        }
    }


    /**
     * Replaces any running countdown with a new one of time_milli ms. For 5,415,000 ms, onFinish
     * runs after about 90 minutes and 15 seconds.
     */
    public void counterInSecond(long time_milli) {


        if (timerMain != null) {
            timerMain.cancel();
        }
        timerMain = new CountDownTimer(
                time_milli, 1000) {
            // Ticks come every 1000 ms but update nothing on screen.
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                // The status is set directly, without asking the server again. getLiveUrlRequest
                // then fetches the link and plays it if it is non-empty.
                liveStatusMessage = "running";
                getLiveUrlRequest();
            }
        }.start();
    }

    /**
     * Formats minutes and zero-padded seconds, without capping the minutes at 60. For example,
     * 125,000 ms becomes 125 s, giving "2:05", and 3,661,000 ms gives "61:01".
     */
    private String millisecondsToTime(long milliseconds) {
        long seconds = milliseconds / 1000;
        long minutes = seconds / 60;
        String secondsStr = Long.toString(seconds % 60);
        String secs;
        // seconds % 60 has at most two digits, so the substring keeps it whole. Only one-digit
        // values get a leading zero.
        if (secondsStr.length() >= 2) {
            secs = secondsStr.substring(0, 2);
        } else {
            secs = "0" + secondsStr;
        }

        return minutes + ":" + secs;
    }
}
