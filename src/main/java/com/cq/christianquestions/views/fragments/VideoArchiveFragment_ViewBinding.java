/*
 * Routes clicks on four category views of a video archive layout to the matching handler methods
 * of a VideoArchiveFragment: cq_kids, cq_bible, moments and bonus. No view is assigned to the
 * fragment; each clicked view is kept only in this class, so unbind can detach its listener.
 * Construct once per inflated view, and call unbind at most once.
 */
package com.cq.christianquestions.views.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cq.christianquestions.R;

public class VideoArchiveFragment_ViewBinding implements Unbinder {
  private VideoArchiveFragment target;

  /**
   * Each of these four fields holds one clickable category view, kept only for removing its
   * listener in unbind.
   */
  private View view2131361901;

  private View view2131361900;

  private View view2131362081;

  private View view2131361870;

  @UiThread
  public VideoArchiveFragment_ViewBinding(final VideoArchiveFragment target, View source) {
    // Every lookup below is required, so a layout lacking any of the four ids makes construction
    // fail before any later listener is set.
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.cq_kids, "method 'cq_kids'");
    view2131361901 = view;
    // Debounced, so a quick double tap on a category triggers its handler once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cq_kids();
      }
    });
    view = Utils.findRequiredView(source, R.id.cq_bible, "method 'cq_bible'");
    view2131361900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cq_bible();
      }
    });
    view = Utils.findRequiredView(source, R.id.moments, "method 'moments'");
    view2131362081 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moments();
      }
    });
    view = Utils.findRequiredView(source, R.id.bonus, "method 'bonus'");
    view2131361870 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bonus();
      }
    });
  }

  /**
   * Nulls target first, so a repeat call fails the guard, then detaches all four listeners and
   * drops the stored views.
   */
  @Override
  @CallSuper
  public void unbind() {
    VideoArchiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing each listener stops the view from calling back into the fragment, whose reference
    // every anonymous listener holds.
    view2131361901.setOnClickListener(null);
    view2131361901 = null;
    view2131361900.setOnClickListener(null);
    view2131361900 = null;
    view2131362081.setOnClickListener(null);
    view2131362081 = null;
    view2131361870.setOnClickListener(null);
    view2131361870 = null;
  }
}
