/*
 * Shows an about screen with an embedded YouTube player view and a text view. onCreateView
 * inflates the layout, binds the views and registers the player view as a lifecycle observer. It
 * also adds a listener that, once the player is ready, stores it, loads one fixed video from the
 * start and pauses it. onResume asks the main activity for the about toolbar and pauses the stored
 * player, which stays null until that ready callback has run.
 */
package com.cq.christianquestions.views.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cq.christianquestions.R;
import com.cq.christianquestions.views.activities.MainActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class AboutUsFragment extends Fragment {

    @BindView(R.id.youtube_player_view)
    YouTubePlayerView youtube_player_view;

    /**
     * Set only from the ready callback through setYouTubePlayer, so it is null until the player
     * has finished starting up.
     */
    YouTubePlayer youTubePlayer;
    @BindView(R.id.tv)
    TextView tv;

    public static AboutUsFragment newInstance() {
        AboutUsFragment fragment = new AboutUsFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about_us, container, false);
        ButterKnife.bind(this, view);


        // As a lifecycle observer the player view receives this fragment's lifecycle events.
        getLifecycle().addObserver(youtube_player_view);
        youtube_player_view.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(YouTubePlayer youTubePlayer) {
                setYouTubePlayer(youTubePlayer);
                // Start time 0 begins the video at its start, and the pause that follows stops
                // playback so the screen opens on a paused video.
                youTubePlayer.loadVideo("eDKXhVuYkKw", 0);
                youTubePlayer.pause();
            }
        });
        return view;
    }

    public void setYouTubePlayer(YouTubePlayer youTubePlayer) {
        this.youTubePlayer = youTubePlayer;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.getInstance().setAboutUsToolbar();
        // The null check covers a resume that happens before the player reports ready.
        if (youTubePlayer != null)
            youTubePlayer.pause();
    }
}
