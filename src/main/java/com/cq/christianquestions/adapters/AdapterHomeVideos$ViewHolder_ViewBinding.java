package com.cq.christianquestions.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cq.christianquestions.R;

public class AdapterHomeVideos$ViewHolder_ViewBinding implements Unbinder {
  private AdapterHomeVideos.ViewHolder target;

  @UiThread
  public AdapterHomeVideos$ViewHolder_ViewBinding(AdapterHomeVideos.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given type. The quoted field name is
    // used in that error.
    target.thumbnail = Utils.findRequiredViewAsType(source, R.id.thumbnail, "field 'thumbnail'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterHomeVideos.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thumbnail = null;
    target.title = null;
  }
}
