/*
 * Shows one episode's PDF transcript in a WebView through the Google Docs viewer and streams its
 * mp3 audio with a MediaPlayer. onCreate reads the audio link, PDF link and airdate from the
 * intent extras, gates the PDF load on the airdate check and wires the buttons. The first play tap
 * prepares the player off the main thread in checkifPlayerReadyToPlay, whose onPostExecute starts
 * playback, stores the duration and starts two polling loops: the seekbar refresh every 500 ms and
 * the elapsed-time label every 100 ms. Playback is also driven by broadcasts from the
 * notification, media-session button presses and phone call states, most of which route through
 * playmusic and pausemusic. The player, the views and the link live in static fields shared by the
 * static seekbar updater and instance methods, so initView must run before any listener or player
 * code touches them.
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
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.http.SslError;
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
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cq.christianquestions.R;
import com.cq.christianquestions.services.ForegroundService;
import com.cq.christianquestions.utils.ViewUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The activity is its own seekbar touch listener, used to seek while playing, and its own
 * buffering listener, used to fill the seekbar's secondary progress.
 */
public class CqRewindActivity extends AppCompatActivity implements View.OnTouchListener, MediaPlayer.OnBufferingUpdateListener {


    /**
     * Null until the loading task creates a player. releasePlayer, initView and a failed
     * preparation set it back to null. It is static so the static seekbar updater can read it.
     */
    public static MediaPlayer mediaPlayer;
    private static int mediaFileLengthInMilliseconds; // this value contains the song duration in milliseconds. Look at getDuration() method in MediaPlayer class
    /**
     * Posts the seekbar refresh chain; notification keeps the last runnable posted to it so
     * onPostExecute can remove it before starting a new chain.
     */
    private final static Handler handler = new Handler();
    private static SeekBar seekbar;
    private static Button playButton;
    private static Button pauseButton;
    /**
     * Audio link copied from the extras. It is checked for "false", empty and ".mp3" before the
     * player is shown or playback is tried.
     */
    private static String URL = "";
    private static ImageView imgReverse;
    private static ImageView imgForward;
    public static Runnable notification;
    int flag = 0;
    ProgressDialog mProgressDialog;
    /**
     * Set by the loading dialog's Cancel button, reset at the start of each load and read by the
     * wait loop in doInBackground.
     */
    boolean cancelClicked;
    public TextView startTimeField, endTimeField;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.ll_player)
    LinearLayout ll_player;
    @BindView(R.id.no_pdf)
    TextView no_pdf;
    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.progress)
    LinearLayout progress;
    private AlertDialog alertDialog;

    String audioUrl, pdfLink, programAirdateUtc;
    /**
     * Both hold milliseconds; finalTime is the track length and also decides whether the labels
     * use an hour field.
     */
    private double finalTime = 0;
    private double startTime = 0;
    /**
     * Drives UpdateSongTime every 100 ms, separate from the static handler used for the seekbar.
     */
    private Handler myHandler = new Handler();

    /**
     * Registered in registerBroadcastReceiver and unregistered in onDestroy.
     */
    private RewindMediaSession rewindMediaSession;
    MediaSessionCompat mediaSessionCompat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cq_rewind);
        ButterKnife.bind(this);

        tv_title.setText("CQ Rewind");

        // Must run before anything calls showNotificationForAudio, because that method uses the
        // media session created here.
        registerBroadcastReceiver();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is paused, stopped and released only when it is playing; an
                // IllegalStateException from a player in the wrong state is swallowed so finish
                // still runs.
                hideAudioPlayerNotification();
                try {
                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            mediaPlayer.stop();
                            mediaPlayer.release();
                        }
                    }
                } catch (IllegalStateException ignored) {

                }
                finish();
            }
        });

        // Missing keys default to an empty string. Without extras the three fields stay null, and
        // URL keeps whatever the static field already held.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            audioUrl = extras.getString("audioUrl", "");
            pdfLink = extras.getString("pdfUrl", "");
            programAirdateUtc = extras.getString("programAirdateUtc", "");
            Log.e("pdf_urlll", pdfLink);
            Log.v("programAirdateUtc", programAirdateUtc);
            URL = audioUrl;
        }

        // for loading pdf files
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setDatabaseEnabled(true);
        // A cached copy is used whenever one exists, even if stale, and the network is tried only
        // when nothing is cached.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        mWebView.setWebViewClient(new WebViewClient() {

            // Set true on the first onPageStarted and never set back, so after any page has
            // started every finish takes the first branch of onPageFinished.
            boolean isPageStarted = false;

            @Override
            public boolean shouldOverrideUrlLoading(WebView viewww, String urlc) {
                progress.setVisibility(View.VISIBLE);
                viewww.loadUrl(urlc);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                isPageStarted = true;
                progress.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView viewww, String urlc) {
                // Page loading finished from there
                if (isPageStarted) {
                    dismissErrorAlert();
                    // onPageFinished can arrive before loading is complete, so the spinner is
                    // hidden only when progress reports 100.
                    int loadProgress = mWebView.getProgress();
                    if (loadProgress == 100) {
                        progress.setVisibility(View.GONE);
                        // Runs a script in the loaded page that removes the first element with
                        // role="toolbar". If no such element exists, querySelector returns null
                        // and only this script fails inside the page.
                        mWebView.loadUrl("javascript:(function() {document.querySelector('[role=\"toolbar\"]').remove();})()");
                        Log.e("urll100", "javascript:(function() {document.querySelector('[role=\"toolbar\"]').remove();})()");
                    }

                } else if (!isPageStarted) {
                    int loadProgress = mWebView.getProgress();
                    if (loadProgress == 100) {
                        dismissErrorAlert();
                        isPageStarted = false;
                        progress.setVisibility(View.GONE);
                        Log.v("pdf_urlllAlert", pdfLink);
                        if (!TextUtils.isEmpty(programAirdateUtc)) {
                            // Same airdate gate as in onCreate: a valid date loads the viewer or
                            // shows the coming-soon text, otherwise the before-date text.
                            boolean isValidDate = ViewUtils.isValidDateChecker(ViewUtils.getServerUtcDate(programAirdateUtc));

                            if (isValidDate) {
                                if (!TextUtils.isEmpty(pdfLink) && !pdfLink.equalsIgnoreCase("")) {
                                    String data = "http://docs.google.com/gview?embedded=true&url=" + pdfLink.replace("https://", "").replace("http://", "");
                                    mWebView.loadUrl(data);
                                    Log.e("urll", data);
                                } else {
                                    no_pdf.setText(getString(R.string.str_no_pdf_coming_soon));
                                    no_pdf.setVisibility(View.VISIBLE);
                                }

                            } else {
                                no_pdf.setText(getString(R.string.str_no_pdf_before_date));
                                no_pdf.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
                super.onPageFinished(viewww, urlc);
            }

            // Only a toast is shown; neither proceed nor cancel is called on the handler here.
            @Override
            public void onReceivedSslError(WebView viewssl, SslErrorHandler handler, SslError errorss) {
                Toast.makeText(CqRewindActivity.this, "error", Toast.LENGTH_SHORT).show();
            }
        });
        // The player row is hidden when the link is "false", empty, or contains no ".mp3"
        // anywhere. contains is used, so a link with ".mp3" followed by a query string still shows
        // the player.
        if (URL.equalsIgnoreCase("false") || URL.equalsIgnoreCase("") || !URL.contains(".mp3")) {
            ll_player.setVisibility(View.GONE);
        }


        // An empty airdate shows the same before-date text as a failed date check. A valid date
        // with an empty or "false" PDF link shows the coming-soon text instead.
        if (!TextUtils.isEmpty(programAirdateUtc)) {
            boolean isValidDate = ViewUtils.isValidDateChecker(ViewUtils.getServerUtcDate(programAirdateUtc));

            if (isValidDate) {
                if (!TextUtils.isEmpty(pdfLink) && !pdfLink.equalsIgnoreCase("") && !pdfLink.equalsIgnoreCase("false")) {
                    Log.e("PFDFF12: ", "" + pdfLink);
                    String data_url = "http://docs.google.com/gview?embedded=true&url=" + pdfLink.replace("https://", "").replace("http://", "");
                    Log.e("URLLLL ", data_url);
                    Log.e("PFDFF : ", "" + pdfLink);
                    mWebView.loadUrl(data_url);
                } else {
                    no_pdf.setText(getString(R.string.str_no_pdf_coming_soon));
                    no_pdf.setVisibility(View.VISIBLE);
                }

            } else {
                no_pdf.setText(getString(R.string.str_no_pdf_before_date));
                no_pdf.setVisibility(View.VISIBLE);
            }
        } else {
            no_pdf.setText(getString(R.string.str_no_pdf_before_date));
            no_pdf.setVisibility(View.VISIBLE);
        }

        // initView assigns the static seekbar and buttons, so it must come before the calls below
        // or they throw NullPointerException.
        initView();
        seekbar.setMax(99); // It means 100% .0-99
        // onTouch returns false, so the SeekBar still handles the drag itself after the listener
        // runs.
        seekbar.setOnTouchListener(this);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (URL.equalsIgnoreCase("false") || URL.equalsIgnoreCase("")) {
                    pauseButton.setVisibility(View.GONE);
                    playButton.setVisibility(View.VISIBLE);
                    Toast.makeText(CqRewindActivity.this, "Audio file not available", Toast.LENGTH_SHORT).show();
                } else {
                    playmusic();
                }
            }
        });
        imgForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    // Skips 30 s forward when at least 30 s remain, otherwise seeks to the end.
                    // With a length of 600000 ms and position 95500 ms: 95 s, 95000 < 570000, so
                    // it seeks to 125000 (the half second is dropped). At 580000 ms the test fails
                    // and it seeks to 600000.
                    int duration = mediaPlayer.getDuration();
                    int currentPosition = mediaPlayer.getCurrentPosition() / 1000;
                    Log.e("", "currentPositon" + currentPosition);
                    if (currentPosition * 1000 < (duration - 30000)) {
                        currentPosition += 30;
                        duration = (currentPosition * 1000);
                    }

                    mediaPlayer.seekTo(duration);
                }
            }
        });
        imgReverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaPlayer != null) {
                    // Positions over 30 whole seconds go back 30 s, anything else restarts at 0.
                    // At 31900 ms: 31 s becomes 1 s, so seekTo(1000); at 30500 ms: 30 is not over
                    // 30, so seekTo(0).
                    int currentPosition = mediaPlayer.getCurrentPosition() / 1000;
                    Log.e("", "currentPositon" + currentPosition);
                    int duration = 0;
                    if (currentPosition > 30) {
                        currentPosition -= 30;
                        duration = (currentPosition * 1000);
                    }
                    mediaPlayer.seekTo(duration);
                }
            }
        });
        pauseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only acts while the player is playing, so a tap on a paused player does nothing.
                if (mediaPlayer.isPlaying()) {
                    pausemusic();
                }
            }
        });

        // From Android S the call-state listener is registered only if READ_PHONE_STATE is already
        // granted; without it, calls do not pause playback. Below S it is registered without a
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            int READ_PHONE_STATE = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (READ_PHONE_STATE == PackageManager.PERMISSION_GRANTED) {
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
        // The receiver registered in onCreate is removed and the media session released here. The
        // phone listener is switched to LISTEN_NONE so it stops getting call states after the
        // activity is gone.
        releasePlayer();
        if (rewindMediaSession != null)
            unregisterReceiver(rewindMediaSession);
        // Called after releasePlayer, which may already have started the service stop through
        // hideAudioPlayerNotification.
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
     * Retry reloads the PDF through the viewer or shows the no-PDF text; Cancel closes the dialog
     * and finishes the activity. The dialog is kept in alertDialog so a later page finish can
     * close it.
     */
    private void showErrorAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Alert")
                .setMessage("Failed to download. Please retry to load again")
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Log.v("pdf_urlllAlert", pdfLink);
                        if (!TextUtils.isEmpty(pdfLink) && !pdfLink.equalsIgnoreCase("")) {
                            String data = "http://docs.google.com/gview?embedded=true&url=" + pdfLink.replace("https://", "").replace("http://", "");
                            mWebView.loadUrl(data);
                        } else
                            no_pdf.setVisibility(View.VISIBLE);

                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                finish();
            }
        });

        alertDialog = builder.create();

        alertDialog.show();
    }

    private void dismissErrorAlert() {
        // Only a dialog that exists and is showing is dismissed, so calling this on every page
        // finish is harmless.
        if (alertDialog != null && alertDialog.isShowing())
            alertDialog.dismiss();
    }

    /**
     * If stop throws IllegalStateException, the remaining lines in the try are skipped, so the
     * field keeps its reference and the buttons are not reset.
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
        } catch (IllegalStateException ignored) {

        }
        // The notification is hidden and the service stopped whether or not a player existed.
        hideAudioPlayerNotification();
    }


    void initView() {
        // A player left in the static field by an earlier instance is only dropped here, so the
        // first play tap on this screen always prepares a new one.
        if (mediaPlayer != null) {
            mediaPlayer = null;
        }
        startTimeField = findViewById(R.id.tv_starting_time);
        endTimeField = findViewById(R.id.btn_dailyHeavenly_totalTime);
        seekbar = findViewById(R.id.seekBar_audioPlay);
        playButton = findViewById(R.id.btn_dailyHeavenly_play_playButton);
        imgReverse = findViewById(R.id.imgReverse);
        imgForward = findViewById(R.id.imgForward);
        pauseButton = findViewById(R.id.btn_dailyHeavenly_play_pauseButton);
    }

    /**
     * Callers must make sure mediaPlayer is non-null. The notification call afterwards publishes
     * the stopped state because the player is no longer playing.
     */
    public void pausemusic() {
        mediaPlayer.pause();
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        showNotificationForAudio();
    }

    /**
     * An existing player resumes; otherwise the audio is loaded in the background task. The
     * seekbar chain is restarted here because it stops rescheduling itself once playback pauses.
     */
    public void playmusic() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.start();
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
     * Progress is position divided by length times 100, truncated: 45000 ms of 180000 ms gives 25.
     * A length of 0 gives NaN or Infinity, which the int cast turns into 0 or Integer.MAX_VALUE,
     * and the bar clamps to its 0..99 range.
     */
    private static void primarySeekBarProgressUpdater() {
        try {
            seekbar.setProgress((int) (((float) mediaPlayer.getCurrentPosition() / mediaFileLengthInMilliseconds) * 100));
            if (mediaPlayer.isPlaying()) {
                // A new runnable is made on each tick and stored in notification, so
                // removeCallbacks only ever removes the most recent one. When playback is not
                // playing the chain ends at that tick.
                notification = new Runnable() {
                    @Override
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


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.seekBar_audioPlay) {
            /*
             * The user just needs to move on the seekbar position to play audio
             * from that point
             */
            try {
                if (mediaPlayer != null) {
                    if (mediaPlayer.isPlaying()) {
                        SeekBar sb = (SeekBar) v;
                        // The length is divided by 100 first in integer math: a length of 180050
                        // ms and progress 40 give 1800 × 40 = 72000 ms. The listener runs before
                        // the SeekBar applies this event, so getProgress is the value from before
                        // the touch. Nothing is seeked while paused.
                        int playPositionInMillisecconds = (mediaFileLengthInMilliseconds / 100) * sb.getProgress();
                        mediaPlayer.seekTo(playPositionInMillisecconds);
                    }
                }
            } catch (Exception e) {

            }
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the notification is then hidden and the player
        // stopped and released only if it is playing, with the field left set.
        super.onBackPressed();
        hideAudioPlayerNotification();
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        }
    }

    /**
     * onPreExecute shows the dialog on the main thread, doInBackground creates and prepares the
     * player, and onPostExecute or onCancelled decides what happens to it.
     */
    class checkifPlayerReadyToPlay extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog is reused across loads. The Cancel button is set again on each run and
            // cancels this run's task.
            cancelClicked = false;
            if (mProgressDialog == null) {
                mProgressDialog = new ProgressDialog(CqRewindActivity.this);
            }
            // setting Dialog property
            mProgressDialog.setMessage("Loading...");
            mProgressDialog.setCancelable(false);
            mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
                    "Cancel",
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            dialog.dismiss();
                            cancelClicked = true;
                            checkifPlayerReadyToPlay.this.cancel(false);
                        }
                    });
            mProgressDialog.show();
        }

        /**
         * prepare() blocks, which is why it runs here and not on the main thread. The result is
         * false when the audio could not be prepared.
         */
        @Override
        protected Boolean doInBackground(Void... arg0) {
            // Use MediaPlayer class to check
            try {
                // The new player is stored in the static field before preparing, so the main
                // thread can see a non-null player that is not yet prepared.
                mediaPlayer = new MediaPlayer();

                mediaPlayer.reset();
                mediaPlayer.setOnBufferingUpdateListener(CqRewindActivity.this);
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
                mediaPlayer.prepare();
                // Tells the main thread that prepare returned, which shows the Buffering toast.
                publishProgress(1);

            } catch (IllegalStateException e) {
                e.printStackTrace();
                return false;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }

            // After Cancel, cancel(false) marks the task cancelled, so this loop exits at once.
            // AsyncTask then calls onCancelled instead of onPostExecute even though true is
            // returned below.
            while (cancelClicked && !isCancelled()) {

            }
            // prepare has already returned synchronously above, so this listener has nothing left
            // to report.
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                @Override
                public void onPrepared(MediaPlayer arg0) {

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
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            if (progress[0] == 1) {
                Toast.makeText(CqRewindActivity.this, "Buffering...",
                        Toast.LENGTH_SHORT).show();
            }

        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Make changes in UI.. playing audio or show alert if unable
            // to play
            super.onPostExecute(result);
            mProgressDialog.dismiss();
            if (!result) {
                // The unprepared player is dropped, so the next tap prepares the audio again.
                mediaPlayer.release();
                mediaPlayer = null;
                Toast.makeText(CqRewindActivity.this, "Audio file not available", Toast.LENGTH_SHORT).show();
                return;
            }

            if (mediaPlayer != null) {
                // Stored in the static field used by the seekbar percentage and seek math, and it
                // has to be set before primarySeekBarProgressUpdater runs at the end of this
                // method.
                mediaFileLengthInMilliseconds = mediaPlayer.getDuration();
            }
            if (result == true) {

                if (mediaPlayer != null) {
                    mediaPlayer.start();
                }
                showNotificationForAudio();
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
                imgReverse.setVisibility(View.VISIBLE);
                finalTime = mediaPlayer.getDuration();
                startTime = mediaPlayer.getCurrentPosition();
                // Tracks of an hour or more use HH:MM:SS, shorter ones MM:SS. For 3725000 ms: 1 h,
                // 62 − 60 = 2 min, 3725 − 3720 = 5 s, giving "01:02:05"; for 754000 ms: 12 min,
                // 754 − 720 = 34 s, giving "12:34".
                if (TimeUnit.MILLISECONDS.toHours((long) finalTime) >= 1) {
                    endTimeField.setText(String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours((long) finalTime),
                            (TimeUnit.MILLISECONDS.toMinutes((long) finalTime) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) finalTime))),
                            (TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))))

                    );
                    // startTime is read right after start, so this normally shows 00:00:00.
                    // UpdateSongTime overwrites it within 100 ms using the same split as the end
                    // label.
                    startTimeField.setText(String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours((long) startTime),
                            (TimeUnit.MILLISECONDS.toMinutes((long) startTime) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.SECONDS.toMinutes((long) startTime))),
                            (TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                    (TimeUnit.MILLISECONDS.toHours((long) startTime) * 60 * 60) -
                                    (TimeUnit.MILLISECONDS.toMinutes((long) startTime) * 60)))

                    );

                } else {
                    endTimeField.setText(String.format("%02d:%02d",
                            (TimeUnit.MILLISECONDS.toMinutes((long) finalTime)),
                            (TimeUnit.MILLISECONDS.toSeconds((long) finalTime) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) finalTime))))
                    );
                    startTimeField.setText(String.format("%02d:%02d",
                            (TimeUnit.MILLISECONDS.toMinutes((long) startTime)),
                            (TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))))

                    );
                }
                // UpdateSongTime reschedules itself whether playing or paused, until an exception
                // ends it, such as a NullPointerException once mediaPlayer has been set to null.
                myHandler.postDelayed(UpdateSongTime, 100);
            }
            // The last seekbar runnable is removed before a new chain starts, so two chains do not
            // both refresh the bar.
            handler.removeCallbacks(notification);
            primarySeekBarProgressUpdater();
            // At the end of the track only the buttons are reset; the notification and the media
            // session state are not refreshed here.
            mediaPlayer
                    .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            pauseButton.setVisibility(View.GONE);
                            playButton.setVisibility(View.VISIBLE);
                        }
                    });

        }
    }

    /**
     * Records that the call listener paused playback, so idle resumes only audio it paused. If the
     * user had paused before the phone rang, the flag stays false and nothing restarts.
     */
    boolean checkCallStatus = false;
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Only RINGING and IDLE are handled, so an outgoing call (OFFHOOK) does not pause.
            // pause and start are called directly, bypassing pausemusic, so the buttons and the
            // notification are not updated.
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
     * The hour field depends on finalTime, not startTime, so both labels use the same format. For
     * a track under an hour, startTime 65000 ms shows "01:05".
     */
    private Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            try {
                startTime = mediaPlayer.getCurrentPosition();
                if (TimeUnit.MILLISECONDS.toHours((long) finalTime) >= 1) {
                    startTimeField.setText(String.format("%02d:%02d:%02d",
                            TimeUnit.MILLISECONDS.toHours((long) startTime),
                            (TimeUnit.MILLISECONDS.toMinutes((long) startTime) -
                                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours((long) startTime))),
                            (TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))))

                    );

                } else {
                    startTimeField.setText(String.format("%02d:%02d",
                            (TimeUnit.MILLISECONDS.toMinutes((long) startTime)),
                            (TimeUnit.MILLISECONDS.toSeconds((long) startTime) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) startTime))))

                    );
                }

                myHandler.postDelayed(this, 100);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    /**
     * percent runs 0..100 while the bar's max is 99, so a fully buffered stream clamps to 99.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        /** Method which updates the SeekBar secondary progress by current song loading from URL position*/
        seekbar.setSecondaryProgress(percent);
    }


    /**
     * Requires a non-null player and the media session from registerBroadcastReceiver. A paused
     * player is published as STATE_STOPPED, with position 0 and speed 1. The service receives
     * whether audio is playing, an empty title and this class's simple name.
     */
    public void showNotificationForAudio() {

        PlaybackStateCompat playbackStateCompat = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY_PAUSE)
                .setState(mediaPlayer.isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_STOPPED,
                        0, 1, 0).build();
        mediaSessionCompat.setPlaybackState(playbackStateCompat);
        Intent intent2 = new Intent(this, ForegroundService.class);
        intent2.putExtra("playWhenReady", mediaPlayer.isPlaying());
        intent2.putExtra("title", "");
        intent2.putExtra("name", CqRewindActivity.class.getSimpleName());
        startService(intent2);

    }


    /**
     * Only the four custom action strings and AUDIO_BECOMING_NOISY reach this receiver, so senders
     * must use exactly these strings. From TIRAMISU it is registered as not exported, so only this
     * app's notification and the system reach it.
     */
    private void registerBroadcastReceiver() {
        rewindMediaSession = new RewindMediaSession();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_PLAY_PAUSE");
        intentFilter.addAction("ACTION_SKIP_FORWARD");
        intentFilter.addAction("ACTION_SKIP_BACKWARD");
        intentFilter.addAction("ACTION_REMOVE");
        intentFilter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(rewindMediaSession, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(rewindMediaSession, intentFilter);
        }
        //Push notification
        mediaSessionCompat = new MediaSessionCompat(this, "mediaSession");
        mediaSessionCompat.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                // Only ACTION_MEDIA_BUTTON is handled, and only its ACTION_DOWN key event toggles,
                // so one press (down and up) toggles once; the intent is still passed to the
                // default handling afterwards.
                switch (mediaButtonEvent.getAction()) {
                    case Intent.ACTION_MEDIA_BUTTON:
                        KeyEvent event = mediaButtonEvent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
                        if (event != null && event.getAction() == KeyEvent.ACTION_DOWN) {
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                pausemusic();
                            } else {
                                playmusic();
                            }
                        }
                        break;
                }
                return super.onMediaButtonEvent(mediaButtonEvent);
            }
        });

        // Active with these flags, the session is offered media button and transport control
        // events.
        mediaSessionCompat.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSessionCompat.setActive(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Maps each action string to a code and then acts on the code. An action matching no case
     * leaves the code at -1, and nothing happens.
     */
    public class RewindMediaSession extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();

            int INTENT_CODE = -1;

            switch (action) {
                case "ACTION_PLAY_PAUSE":
                    INTENT_CODE = 0;
                    break;
                case "ACTION_SKIP_FORWARD":
                    INTENT_CODE = 1;
                    break;
                case "ACTION_SKIP_BACKWARD":
                    INTENT_CODE = 2;
                    break;
                case "ACTION_REMOVE":
                    INTENT_CODE = 3;
                    break;
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY:
                    INTENT_CODE = 4;
                    break;
            }

            switch (INTENT_CODE) {
                case 0:
                    // With no player yet, playmusic starts the background load, so the
                    // notification's play can trigger the first preparation.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        pausemusic();
                    } else {
                        playmusic();
                    }
                    break;
                case 1:
                    // Same 30 s forward rule as the on-screen forward button.
                    if (mediaPlayer != null) {
                        int duration = mediaPlayer.getDuration();
                        int currentPosition = mediaPlayer.getCurrentPosition() / 1000;
                        Log.e("", "currentPositon" + currentPosition);
                        if (currentPosition * 1000 < (duration - 30000)) {
                            currentPosition += 30;
                            duration = (currentPosition * 1000);
                        }

                        mediaPlayer.seekTo(duration);
                    }
                    break;
                case 2:
                    // Same 30 s backward rule as the on-screen reverse button, restarting at 0
                    // within the first 30 s.
                    if (mediaPlayer != null) {
                        int currentPosition = mediaPlayer.getCurrentPosition() / 1000;
                        Log.e("", "currentPositon" + currentPosition);
                        int duration = 0;
                        if (currentPosition > 30) {
                            currentPosition -= 30;
                            duration = (currentPosition * 1000);
                        }
                        mediaPlayer.seekTo(duration);
                    }
                    break;
                case 3:
                    // Hides the notification and stops the service without pausing, so the audio
                    // keeps playing.
                    hideAudioPlayerNotification();
                    break;
                case 4:
                    // Headphones unplugged: playback pauses instead of going on through the speaker.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        pausemusic();
                    }
                    break;
            }



        }
    }

    private void hideAudioPlayerNotification() {
        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // cancelAll removes every notification this app has posted, not only the player's, and
        // stopService then stops the foreground service.
        notificationManager.cancelAll();
        Intent intent = new Intent(this, ForegroundService.class);
        stopService(intent);
    }
}
