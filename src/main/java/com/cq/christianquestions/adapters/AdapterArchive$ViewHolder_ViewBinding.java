package com.cq.christianquestions.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cq.christianquestions.R;

public class AdapterArchive$ViewHolder_ViewBinding implements Unbinder {
  private AdapterArchive.ViewHolder target;

  @UiThread
  public AdapterArchive$ViewHolder_ViewBinding(AdapterArchive.ViewHolder target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given type. The quoted field name is
    // used in that error.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.episode_no = Utils.findRequiredViewAsType(source, R.id.episode_no, "field 'episode_no'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterArchive.ViewHolder target = this.target;
    // unbind may run only once; a second call throws. Afterwards all four bound fields are null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.episode_no = null;
    target.title = null;
    target.date = null;
  }
}
