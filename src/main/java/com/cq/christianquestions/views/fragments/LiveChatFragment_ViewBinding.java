/*
 * Connects a LiveChatFragment to its inflated layout: it assigns the progress container and the
 * WebView to fields, and sends clicks on the close view to the fragment's close method. unbind
 * nulls both fields, removes the listener, and may run only once.
 */
package com.cq.christianquestions.views.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cq.christianquestions.R;

public class LiveChatFragment_ViewBinding implements Unbinder {
  private LiveChatFragment target;

  /**
   * Holds the close view so unbind can detach its listener; the fragment itself has no field for
   * this view.
   */
  private View view2131361890;

  @UiThread
  public LiveChatFragment_ViewBinding(final LiveChatFragment target, View source) {
    // Set before any lookup so that unbind can later find the fragment to clear; a required view
    // that is missing throws from the constructor.
    this.target = target;

    View view;
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.close, "method 'close'");
    view2131361890 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveChatFragment target = this.target;
    // A second unbind throws here because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.mWebView = null;

    view2131361890.setOnClickListener(null);
    view2131361890 = null;
  }
}
