package com.cq.christianquestions.views.activities;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cq.christianquestions.R;

/**
 * Fills CqRewindActivity's bound views from the layout; unbind clears them. The activity has no
 * bound click handlers.
 */
public class CqRewindActivity_ViewBinding implements Unbinder {
  private CqRewindActivity target;

  public CqRewindActivity_ViewBinding(CqRewindActivity target) {
    // Uses the decor view as root, so every id is looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CqRewindActivity_ViewBinding(CqRewindActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id or the view has a different type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
    target.ll_player = Utils.findRequiredViewAsType(source, R.id.ll_player, "field 'll_player'", LinearLayout.class);
    target.no_pdf = Utils.findRequiredViewAsType(source, R.id.no_pdf, "field 'no_pdf'", TextView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CqRewindActivity target = this.target;
    // Unbinding is one-shot; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.back = null;
    target.ll_player = null;
    target.no_pdf = null;
    target.mWebView = null;
    target.progress = null;
  }
}
