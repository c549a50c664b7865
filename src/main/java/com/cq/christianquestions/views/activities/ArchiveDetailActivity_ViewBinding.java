/*
 * Fills sixteen view fields of ArchiveDetailActivity and gives five views click listeners that
 * call share, the two heart handlers, iv_download and cq_rewind. Since every lookup is required,
 * the constructor must run only after the activity's layout holds all these ids. The five
 * clickable views are also kept here, because unbind needs them to detach their listeners after it
 * has nulled the activity's fields.
 */
package com.cq.christianquestions.views.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Wires ArchiveDetailActivity's views and its share, favourite, CQ Rewind and download handlers;
 * unbind reverses the wiring.
 */
public class ArchiveDetailActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks it to tell whether bindings are still live.
   */
  private ArchiveDetailActivity target;

  /**
   * This and the next four fields hold the clickable views only for unbind; the binding code reads
   * them nowhere else.
   */
  private View viewIvShare;

  private View viewIvHeartTransparent;

  private View viewIvHeartRed;

  private View viewIvDownload;

  /**
   * cq_rewind has no field on the activity, so this is the only reference to it that the binding
   * keeps.
   */
  private View viewCqRewind;

  public ArchiveDetailActivity_ViewBinding(ArchiveDetailActivity target) {
    // Uses the decor view as root, so every id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The target parameter is final so the anonymous listeners can capture it; they call the
   * activity through this captured reference, not through this.target.
   */
  public ArchiveDetailActivity_ViewBinding(final ArchiveDetailActivity target, View source) {
    this.target = target;

    // Reused for each clickable lookup, so it holds only the most recent clickable view at any
    // point.
    View view;
    // Each required lookup throws if the layout lacks the id or the view has a different type.
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.chapterList = Utils.findRequiredViewAsType(source, R.id.chapterList, "field 'chapterList'", RecyclerView.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    // The icons below are both bound fields and click targets, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'share'");
    // The text passed names the field and the handler, so a failed type check reports which
    // binding broke.
    target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
    // Kept so unbind can remove this listener; the activity field alone is nulled without touching
    // the listener.
    viewIvShare = view;
    // Debounced listener, so a quick double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Runs on the activity captured at construction.
        target.share();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Both hearts get their own lookup and listener, so each is bound whether or not it is
    // visible.
    view = Utils.findRequiredView(source, R.id.iv_heart_transparent, "field 'iv_heart_transparent' and method 'iv_heart_transparent'");
    target.iv_heart_transparent = Utils.castView(view, R.id.iv_heart_transparent, "field 'iv_heart_transparent'", ImageView.class);
    viewIvHeartTransparent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_heart_transparent();
      }
    });
    // Same pattern as the transparent heart: field, stored view, then listener.
    view = Utils.findRequiredView(source, R.id.iv_heart_red, "field 'iv_heart_red' and method 'iv_heart_red'");
    target.iv_heart_red = Utils.castView(view, R.id.iv_heart_red, "field 'iv_heart_red'", ImageView.class);
    viewIvHeartRed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_heart_red();
      }
    });
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.episode_no = Utils.findRequiredViewAsType(source, R.id.episode_no, "field 'episode_no'", TextView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", ProgressBar.class);
    target.ll_chapters = Utils.findRequiredViewAsType(source, R.id.ll_chapters, "field 'll_chapters'", LinearLayout.class);
    target.play = Utils.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    // The download icon is the fifth view kept for unbind, with iv_download as its handler.
    view = Utils.findRequiredView(source, R.id.iv_download, "field 'iv_download' and method 'iv_download'");
    target.iv_download = Utils.castView(view, R.id.iv_download, "field 'iv_download'", ImageView.class);
    viewIvDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_download();
      }
    });
    target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", NestedScrollView.class);
    target.youtube_player_view = Utils.findRequiredViewAsType(source, R.id.youtube_player_view, "field 'youtube_player_view'", YouTubePlayerView.class);
    // The handler names this id by number (2131361902), which ids.xml pins to cq_rewind.
    view = Utils.findRequiredView(source, R.id.cq_rewind, "method 'cq_rewind'");
    // No castView step, since only the handler is bound and no field receives this view.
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
    ArchiveDetailActivity target = this.target;
    // Unbinding is one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any field is touched, so the one-shot check holds even if a later step
    // throws.
    this.target = null;

    // Only the activity's references are dropped; the views stay in the layout.
    target.back = null;
    target.chapterList = null;
    target.iv = null;
    target.iv_share = null;
    target.title = null;
    target.tv_title = null;
    target.iv_heart_transparent = null;
    target.iv_heart_red = null;
    target.subtitle = null;
    target.episode_no = null;
    target.progress = null;
    target.ll_chapters = null;
    target.play = null;
    target.iv_download = null;
    target.main_layout = null;
    target.youtube_player_view = null;

    // Detaching the listeners stops the views from holding references back to the activity.
    viewIvShare.setOnClickListener(null);
    // Dropping the binding's own reference after detaching leaves it holding no views.
    viewIvShare = null;
    viewIvHeartTransparent.setOnClickListener(null);
    viewIvHeartTransparent = null;
    viewIvHeartRed.setOnClickListener(null);
    viewIvHeartRed = null;
    viewIvDownload.setOnClickListener(null);
    viewIvDownload = null;
    viewCqRewind.setOnClickListener(null);
    // After this the binding holds neither the activity nor any view.
    viewCqRewind = null;
  }
}
