/*
 * Looks up the five views of a coming-up row in the inflated layout, stores them in the holder's
 * fields, and nulls them again on unbind. If any id is missing from the layout the constructor
 * throws, so the layout must keep all five.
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

public class AdapterHomeComingUp$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by the first unbind.
   */
  private AdapterHomeComingUp.ViewHolder target;

  @UiThread
  public AdapterHomeComingUp$ViewHolder_ViewBinding(AdapterHomeComingUp.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given type. The quoted field name is
    // used in that error.
    target.episode_no = Utils.findRequiredViewAsType(source, R.id.episode_no, "field 'episode_no'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    // The adapter switches these two icons against each other on every bind, so both must exist.
    target.iv_add = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'iv_add'", ImageView.class);
    target.iv_checkmark = Utils.findRequiredViewAsType(source, R.id.iv_checkmark, "field 'iv_checkmark'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterHomeComingUp.ViewHolder target = this.target;
    // A cleared target marks an earlier unbind, so a second call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.episode_no = null;
    target.title = null;
    target.date = null;
    target.iv_add = null;
    target.iv_checkmark = null;
  }
}
