package com.cq.christianquestions.views.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cq.christianquestions.R;

/**
 * Wires LiveActivity's views and click handlers; unbind reverses the wiring.
 */
public class LiveActivity_ViewBinding implements Unbinder {
  private LiveActivity target;

  private View viewPlayButton;

  private View viewPauseButton;

  private View viewIvShare;

  private View viewLiveChat;

  public LiveActivity_ViewBinding(LiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiveActivity_ViewBinding(final LiveActivity target, View source) {
    this.target = target;

    View view;
    // Both player buttons are fields and click targets, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.playButton, "field 'playButton' and method 'play'");
    target.playButton = Utils.castView(view, R.id.playButton, "field 'playButton'", Button.class);
    viewPlayButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.play();
      }
    });
    view = Utils.findRequiredView(source, R.id.pauseButton, "field 'pauseButton' and method 'pause'");
    target.pauseButton = Utils.castView(view, R.id.pauseButton, "field 'pauseButton'", Button.class);
    viewPauseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pause();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.volumeSeekbar = Utils.findRequiredViewAsType(source, R.id.seekBar_audioPlay, "field 'volumeSeekbar'", SeekBar.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.episode_no = Utils.findRequiredViewAsType(source, R.id.episode_no, "field 'episode_no'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'iv_share'");
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_share();
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.live_chat, "method 'live_chat'");
    viewLiveChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.live_chat();
      }
    });
  }

  @Override
  public void unbind() {
    LiveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.playButton = null;
    target.pauseButton = null;
    target.progressBar = null;
    target.volumeSeekbar = null;
    target.progress = null;
    target.iv = null;
    target.episode_no = null;
    target.subtitle = null;
    target.title = null;
    target.iv_share = null;
    target.tv_title = null;
    target.back = null;

    viewPlayButton.setOnClickListener(null);
    viewPlayButton = null;
    viewPauseButton.setOnClickListener(null);
    viewPauseButton = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewLiveChat.setOnClickListener(null);
    viewLiveChat = null;
  }
}
