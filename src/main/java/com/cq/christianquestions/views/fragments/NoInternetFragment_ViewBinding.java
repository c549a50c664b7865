/*
 * Sends clicks on the download view of a NoInternetFragment layout to the fragment's ll_download
 * method; no view is stored on the fragment. unbind removes the listener and may run only once.
 */
package com.cq.christianquestions.views.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cq.christianquestions.R;

public class NoInternetFragment_ViewBinding implements Unbinder {
  private NoInternetFragment target;

  /**
   * Holds the download view solely so that unbind can remove its listener.
   */
  private View view2131362062;

  @UiThread
  public NoInternetFragment_ViewBinding(final NoInternetFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_download, "method 'll_download'");
    view2131362062 = view;
    // The debounced listener drops a repeat tap that arrives before clicks are re-enabled on the
    // main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_download();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoInternetFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listener releases the fragment reference held by the anonymous listener.
    view2131362062.setOnClickListener(null);
    view2131362062 = null;
  }
}
