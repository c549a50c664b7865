/*
 * Looks up the five row views of an AdapterDownloaded.ViewHolder by id inside a given view and
 * stores them in the holder's fields. unbind() later sets those fields and the stored target back
 * to null. The constructor does the binding, and unbind() can succeed only once per binding
 * object.
 */
package com.cq.christianquestions.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cq.christianquestions.R;

public class AdapterDownloaded$ViewHolder_ViewBinding implements Unbinder {
  private AdapterDownloaded.ViewHolder target;

  @UiThread
  public AdapterDownloaded$ViewHolder_ViewBinding(AdapterDownloaded.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing from source or the view
    // is not of the given class, and the quoted field name identifies the field in that error.
    target.episode_no = Utils.findRequiredViewAsType(source, R.id.episode_no, "field 'episode_no'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.cq_rewind = Utils.findRequiredViewAsType(source, R.id.cq_rewind, "field 'cq_rewind'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterDownloaded.ViewHolder target = this.target;
    // A second call finds target already null and throws, so the holder's fields are cleared
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.episode_no = null;
    target.date = null;
    target.title = null;
    target.subtitle = null;
    target.cq_rewind = null;
  }
}
