/*
 * Assigns the progress container and the WebView of an inflated message-us layout to a
 * MessageUsFragment's fields, and nulls them again on unbind. No click listeners are set, so there
 * is nothing to detach.
 */
package com.cq.christianquestions.views.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cq.christianquestions.R;

public class MessageUsFragment_ViewBinding implements Unbinder {
  private MessageUsFragment target;

  @UiThread
  public MessageUsFragment_ViewBinding(MessageUsFragment target, View source) {
    // Both lookups are required, so a layout missing either id makes this constructor throw.
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageUsFragment target = this.target;
    // Rejects a second unbind, because target is already null after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.mWebView = null;
  }
}
