/*
 * Connects AboutUsFragment's two view fields to views in an inflated layout, and disconnects them
 * again. The constructor looks up each view by id and expected type and fails if one is missing.
 * unbind clears both the target reference and the fields.
 */
package com.cq.christianquestions.views.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cq.christianquestions.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
    this.target = target;

    target.tv = Utils.findRequiredViewAsType(source, R.id.tv, "field 'tv'", TextView.class);
    target.youtube_player_view = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youtube_player_view'", YouTubePlayerView.class);
  }

  @Override
  public void unbind() {
    AboutUsFragment target = this.target;
    // Because the target is cleared first, a second unbind on the same object throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
    target.youtube_player_view = null;
  }
}
