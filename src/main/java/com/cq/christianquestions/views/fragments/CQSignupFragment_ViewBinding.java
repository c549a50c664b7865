/*
 * Connects CQSignupFragment's progress layout and WebView fields to views in an inflated layout,
 * and disconnects them again. Lookups fail if a view is missing or has another type. unbind nulls
 * the target and both fields.
 */
package com.cq.christianquestions.views.fragments;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cq.christianquestions.R;

public class CQSignupFragment_ViewBinding implements Unbinder {
  private CQSignupFragment target;

  public CQSignupFragment_ViewBinding(CQSignupFragment target, View source) {
    this.target = target;

    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  public void unbind() {
    CQSignupFragment target = this.target;
    // A repeated unbind finds the target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.mWebView = null;
  }
}
