package com.cq.christianquestions.views.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cq.christianquestions.R;
import com.cq.christianquestions.response.videoarchive.VideoArchiveResponse;
import com.cq.christianquestions.utils.ViewUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Detail screen for one video: the item comes in the "videoData" extra, its title, episode and
 * text are shown and its YouTube id is cued.
 */
public class VideoDetailActivity extends AppCompatActivity {

    @BindView(R.id.back)
    ImageView back;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.episode_no)
    TextView episode_no;

    @BindView(R.id.subtitle)
    TextView subtitle;

    @BindView(R.id.youtube_player_view)
    YouTubePlayerView youtube_player_view;

    VideoArchiveResponse.Datum videoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        ButterKnife.bind(this);

        tv_title.setText(getResources().getString(R.string.video_archives));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Set by the video lists, the home screen and a video search result.
        Bundle data = getIntent().getExtras();
        if (data != null) {
            videoData = (VideoArchiveResponse.Datum) data.getSerializable("videoData");
        }

        if (videoData != null) {
            setData();
        }
    }

    /**
     * Fills the screen from videoData. Without a YouTube id the player is hidden.
     */
    public void setData() {
        // The episode label is hidden when the program id is null or empty.
        if (videoData.getMainProgramId() != null && !videoData.getMainProgramId().equalsIgnoreCase("")) {
            episode_no.setText(getResources().getString(R.string.episode) + " " + videoData.getMainProgramId());
        } else {
            episode_no.setVisibility(View.GONE);
        }

        if (videoData.getTitle() != null) {
            title.setText(videoData.getTitle().replace("&#8217;", "").replace("&#8211;", "-").replace("&#8220;", "").replace("&#8221;", ""));
        }

        if (videoData.getOpenPar() != null) {
            subtitle.setText(videoData.getOpenPar());
            ViewUtils.makeTextViewResizable(subtitle, 3, "Read More", true);
        }

        if (videoData.getAssets() != null && videoData.getAssets().getYoutubeId() != null && !videoData.getAssets().getYoutubeId().equalsIgnoreCase("")) {
            // The player is bound to the activity lifecycle so it pauses and releases itself.
            getLifecycle().addObserver(youtube_player_view);
            // Drop any query part after the video id.
            final String extractedID = videoData.getAssets().getYoutubeId().split("\\?")[0];

            // cueVideo loads the video without playing it, so the screen opens paused.
            youtube_player_view.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
                @Override
                public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                    youTubePlayer.cueVideo(extractedID, 0);
                }
            });
        } else {
            youtube_player_view.setVisibility(View.GONE);
        }
    }
}
