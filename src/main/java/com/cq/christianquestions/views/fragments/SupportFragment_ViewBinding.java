/*
 * Assigns the progress container and the WebView of an inflated support layout to a
 * SupportFragment's fields, and nulls them on unbind. No click handlers are set, so unbind only
 * clears the two fields.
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

public class SupportFragment_ViewBinding implements Unbinder {
  private SupportFragment target;

  @UiThread
  public SupportFragment_ViewBinding(SupportFragment target, View source) {
    this.target = target;

    // Both views are required; if either id is missing or has the wrong type, the constructor
    // throws.
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LinearLayout.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the binding counts as cleared, and any further unbind call throws.
    this.target = null;

    target.progress = null;
    target.mWebView = null;
  }
}
