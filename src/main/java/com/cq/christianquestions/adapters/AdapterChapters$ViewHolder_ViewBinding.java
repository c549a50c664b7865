package com.cq.christianquestions.adapters;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cq.christianquestions.R;

public class AdapterChapters$ViewHolder_ViewBinding implements Unbinder {
  private AdapterChapters.ViewHolder target;

  @UiThread
  public AdapterChapters$ViewHolder_ViewBinding(AdapterChapters.ViewHolder target, View source) {
    this.target = target;

    // Throws if the id is missing or is not a TextView.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.start = Utils.findRequiredViewAsType(source, R.id.start, "field 'start'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterChapters.ViewHolder target = this.target;
    // A second unbind throws; after the first, title and start are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.start = null;
  }
}
