/*
 * Connects the views of an inflated home layout to fields of a HomeFragment, routes clicks on nine
 * views to its handler methods, and undoes all of it on unbind. The constructor finds each
 * required view in source and assigns it to the matching field on target. For each clickable view
 * it also keeps the view in one of this class's own fields, so that unbind can later detach the
 * listener. Construct once per inflated view, then call unbind at most once: a second call throws
 * IllegalStateException.
 */
package com.cq.christianquestions.views.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cq.christianquestions.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the view references; unbind sets it to null, and that null is also what
   * marks the binding as already cleared.
   */
  private HomeFragment target;

  /**
   * Each of the following View fields holds a view that carries a click listener from this class,
   * so unbind can remove the listener; views bound only as fragment fields are not kept here.
   */
  private View view2131362032;

  private View view2131361865;

  private View view2131362063;

  private View view2131362028;

  private View view2131362051;

  private View view2131362066;

  private View view2131362060;

  private View view2131362190;

  private View view2131362053;

  /**
   * Must run on the UI thread. Every lookup is a required one and fails with an exception whose
   * message includes the quoted description when the id is missing or the view has another type,
   * so the layout must contain every id listed below.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    // Reused as a temporary for each clickable view, which is first found untyped so that a single
    // lookup serves both the field cast and the listener.
    View view;
    target.videos_list = Utils.findRequiredViewAsType(source, R.id.videos_list, "field 'videos_list'", RecyclerView.class);
    target.coming_up_list = Utils.findRequiredViewAsType(source, R.id.coming_up_list, "field 'coming_up_list'", RecyclerView.class);
    // iv_latestcq is both a fragment field and a click target, so the view is found once, then
    // cast for the field and stored for listener cleanup.
    view = Utils.findRequiredView(source, R.id.iv_latestcq, "field 'iv_latestcq' and method 'iv_latestcq'");
    target.iv_latestcq = Utils.castView(view, R.id.iv_latestcq, "field 'iv_latestcq'", ImageView.class);
    view2131362032 = view;
    // The debouncing listener ignores a second click that arrives before the main thread has
    // re-enabled clicks, so a fast double tap calls the handler only once; the anonymous class
    // captures target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_latestcq();
      }
    });
    target.live_banner = Utils.findRequiredViewAsType(source, R.id.live_banner, "field 'live_banner'", ImageView.class);
    target.latest_cq_rewind_progress = Utils.findRequiredViewAsType(source, R.id.latest_cq_rewind_progress, "field 'latest_cq_rewind_progress'", ProgressBar.class);
    target.live_banner_progress = Utils.findRequiredViewAsType(source, R.id.live_banner_progress, "field 'live_banner_progress'", ProgressBar.class);
    target.podcast_banner = Utils.findRequiredViewAsType(source, R.id.podcast_banner, "field 'podcast_banner'", ImageView.class);
    target.podcast_banner_progress = Utils.findRequiredViewAsType(source, R.id.podcast_banner_progress, "field 'podcast_banner_progress'", ProgressBar.class);
    target.podcast_no = Utils.findRequiredViewAsType(source, R.id.podcast_no, "field 'podcast_no'", TextView.class);
    target.live_no = Utils.findRequiredViewAsType(source, R.id.live_no, "field 'live_no'", TextView.class);
    target.live_title = Utils.findRequiredViewAsType(source, R.id.live_title, "field 'live_title'", TextView.class);
    target.podcast_title = Utils.findRequiredViewAsType(source, R.id.podcast_title, "field 'podcast_title'", TextView.class);
    target.podcast_subtitle = Utils.findRequiredViewAsType(source, R.id.podcast_subtitle, "field 'podcast_subtitle'", TextView.class);
    target.live_subtitle = Utils.findRequiredViewAsType(source, R.id.live_subtitle, "field 'live_subtitle'", TextView.class);
    target.latest_rewind_no = Utils.findRequiredViewAsType(source, R.id.latest_rewind_no, "field 'latest_rewind_no'", TextView.class);
    target.latest_rewind_title = Utils.findRequiredViewAsType(source, R.id.latest_rewind_title, "field 'latest_rewind_title'", TextView.class);
    target.latest_rewind_subtitle = Utils.findRequiredViewAsType(source, R.id.latest_rewind_subtitle, "field 'latest_rewind_subtitle'", TextView.class);
    // ll_episodes follows the same pattern as iv_latestcq: one lookup, a typed field on the
    // fragment, and a stored view for listener cleanup.
    view = Utils.findRequiredView(source, R.id.ll_episodes, "field 'll_episodes' and method 'll_episodes'");
    target.ll_episodes = Utils.castView(view, R.id.ll_episodes, "field 'll_episodes'", LinearLayout.class);
    view2131362063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_episodes();
      }
    });
    target.rl_latestcq = Utils.findRequiredViewAsType(source, R.id.rl_latestcq, "field 'rl_latestcq'", RelativeLayout.class);
    target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", RelativeLayout.class);
    target.live_layout = Utils.findRequiredViewAsType(source, R.id.live_layout, "field 'live_layout'", RelativeLayout.class);
    // The field name progressbar differs from the id R.id.progress, so renaming either one means
    // updating this line.
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressbar'", ProgressBar.class);
    // From here on, the bindings are click-only: the fragment gets no field, and the view is
    // referenced only by this class's stored field.
    view = Utils.findRequiredView(source, R.id.iv_cq, "method 'iv_cq'");
    view2131362028 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.iv_cq();
      }
    });
    view = Utils.findRequiredView(source, R.id.subscribe, "method 'subscribe'");
    view2131362190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subscribe();
      }
    });
    // The view with id live_button calls the handler live(), so the id and the method name do not
    // match.
    view = Utils.findRequiredView(source, R.id.live_button, "method 'live'");
    view2131362051 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.live();
      }
    });
    view = Utils.findRequiredView(source, R.id.banner_layout, "method 'banner_layout'");
    view2131361865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.banner_layout();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_play_button, "method 'll_play_button'");
    view2131362066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_play_button();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_bottom_title, "method 'll_bottom_title'");
    view2131362060 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_bottom_title();
      }
    });
    view = Utils.findRequiredView(source, R.id.live_banner_layout, "method 'live_banner_layout'");
    view2131362053 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.live_banner_layout();
      }
    });
  }

  /**
   * Clears target before touching any views, nulls all 22 view fields on the fragment, then
   * detaches and drops each of the nine stored clickable views, so afterwards the fragment holds
   * no views and no view can call back into it.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Guards against a double unbind, which would otherwise throw a NullPointerException on the
    // already-nulled stored views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videos_list = null;
    target.coming_up_list = null;
    target.iv_latestcq = null;
    target.live_banner = null;
    target.latest_cq_rewind_progress = null;
    target.live_banner_progress = null;
    target.podcast_banner = null;
    target.podcast_banner_progress = null;
    target.podcast_no = null;
    target.live_no = null;
    target.live_title = null;
    target.podcast_title = null;
    target.podcast_subtitle = null;
    target.live_subtitle = null;
    target.latest_rewind_no = null;
    target.latest_rewind_title = null;
    target.latest_rewind_subtitle = null;
    target.ll_episodes = null;
    target.rl_latestcq = null;
    target.main_layout = null;
    target.live_layout = null;
    target.progressbar = null;

    // Removing each listener breaks the link from the view to the fragment that the anonymous
    // listener created by capturing target.
    view2131362032.setOnClickListener(null);
    view2131362032 = null;
    view2131362063.setOnClickListener(null);
    view2131362063 = null;
    view2131362028.setOnClickListener(null);
    view2131362028 = null;
    view2131362190.setOnClickListener(null);
    view2131362190 = null;
    view2131362051.setOnClickListener(null);
    view2131362051 = null;
    view2131361865.setOnClickListener(null);
    view2131361865 = null;
    view2131362066.setOnClickListener(null);
    view2131362066 = null;
    view2131362060.setOnClickListener(null);
    view2131362060 = null;
    view2131362053.setOnClickListener(null);
    view2131362053 = null;
  }
}
