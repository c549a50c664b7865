/*
 * Looks up each of the activity's view fields by id in a source view and assigns it. A missing id
 * or a wrong type throws, naming the field. unbind releases the target and nulls the fields, and
 * may run only once.
 */
package com.cq.christianquestions.views.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cq.christianquestions.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Wires VideoDetailActivity's views; unbind clears them.
 */
public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    // Searches the window's decor view, so the content view must be set first, as onCreate does
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  public VideoDetailActivity_ViewBinding(VideoDetailActivity target, View source) {
    this.target = target;

    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.episode_no = Utils.findRequiredViewAsType(source, R.id.episode_no, "field 'episode_no'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.youtube_player_view = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youtube_player_view'", YouTubePlayerView.class);
  }

  @Override
  public void unbind() {
    VideoDetailActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null and must not be used.
    target.back = null;
    target.tv_title = null;
    target.title = null;
    target.episode_no = null;
    target.subtitle = null;
    target.youtube_player_view = null;
  }
}
