/*
 * Fills fifteen view fields of DownloadedDetailActivity and gives four views click listeners that
 * call share, iv_heart_red, iv_heart_transparent and cq_rewind on the activity. Since every lookup
 * is required, the layout in use must hold all these ids before the constructor runs. The
 * clickable views are kept in fields of their own, so unbind can first null the activity's fields
 * and then detach each listener.
 */
package com.cq.christianquestions.views.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cq.christianquestions.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

/**
 * Wires DownloadedDetailActivity's views and its share, CQ Rewind and heart handlers; unbind
 * reverses the wiring. The player controls are looked up by the activity itself.
 */
public class DownloadedDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks it to tell whether bindings are still live.
   */
  private DownloadedDetailActivity target;

  /**
   * This and the next three fields hold the clickable views only so unbind can clear their
   * listeners.
   */
  private View viewIvShare;

  private View viewIvHeartRed;

  private View viewIvHeartTransparent;

  /**
   * cq_rewind has no activity field, so this is the only reference to it that the binding keeps.
   */
  private View viewCqRewind;

  public DownloadedDetailActivity_ViewBinding(DownloadedDetailActivity target) {
    // Uses the decor view as root, so every id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target parameter is final so the listeners can capture it; clicks reach the activity
   * through that captured reference.
   */
  public DownloadedDetailActivity_ViewBinding(final DownloadedDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup, so it holds only the latest one.
    View view;
    // Each required lookup throws if the layout lacks the id or the view has a different type.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'share'");
    // The text passed names the field and the handler, so a failed type check reports which
    // binding broke.
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Runs on the activity captured at construction.
        target.share();
      }
    });
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.episode_no = Utils.findRequiredViewAsType(source, R.id.episode_no, "field 'episode_no'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.chapterList = Utils.findRequiredViewAsType(source, R.id.chapterList, "field 'chapterList'", RecyclerView.class);
    target.youtube_player_view = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youtube_player_view'", YouTubePlayerView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Bound as a plain field only; this binding attaches no listener to it, unlike the share and
    // heart icons.
    target.iv_download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'iv_download'", ImageView.class);
    // Both hearts are fields and click targets, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.iv_heart_red, "field 'iv_heart_red' and method 'iv_heart_red'");
    // castView checks that the view found is an ImageView before it is stored in the field.
    target.iv_heart_red = Utils.castView(view, R.id.iv_heart_red, "field 'iv_heart_red'", ImageView.class);
    viewIvHeartRed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_heart_red();
      }
    });
    // Looked up and wired on its own, so both hearts always have listeners regardless of which is
    // shown.
    view = Utils.findRequiredView(source, R.id.iv_heart_transparent, "field 'iv_heart_transparent' and method 'iv_heart_transparent'");
    target.iv_heart_transparent = Utils.castView(view, R.id.iv_heart_transparent, "field 'iv_heart_transparent'", ImageView.class);
    viewIvHeartTransparent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_heart_transparent();
      }
    });
    target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", NestedScrollView.class);
    // Only the handler is bound here, so there is no castView step and no activity field for this
    // view.
    view = Utils.findRequiredView(source, R.id.cq_rewind, "method 'cq_rewind'");
    viewCqRewind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cq_rewind();
      }
    });
  }

  @Override
  public void unbind() {
    DownloadedDetailActivity target = this.target;
    // Unbinding is one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the one-shot check holds even if a later step throws.
    this.target = null;

    // Only the activity's references are dropped; the views stay in the layout.
    target.iv = null;
    target.back = null;
    target.iv_share = null;
    target.play = null;
    target.episode_no = null;
    target.title = null;
    target.subtitle = null;
    target.chapterList = null;
    target.youtube_player_view = null;
    target.progress = null;
    target.tv_title = null;
    target.iv_download = null;
    target.iv_heart_red = null;
    target.iv_heart_transparent = null;
    target.main_layout = null;

    // Detaching the listeners stops the views from holding references back to the activity.
    viewIvShare.setOnClickListener(null);
    // Drops the binding's own reference once the listener is removed.
    viewIvShare = null;
    viewIvHeartRed.setOnClickListener(null);
    viewIvHeartRed = null;
    viewIvHeartTransparent.setOnClickListener(null);
    viewIvHeartTransparent = null;
    viewCqRewind.setOnClickListener(null);
    // After this the binding holds neither the activity nor any view.
    viewCqRewind = null;
  }
}
