/*
 * Assigns the mission TextView of an inflated layout to an OurMissionFragment's field and nulls it
 * on unbind, which may run only once. No listeners are involved.
 */
package com.cq.christianquestions.views.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cq.christianquestions.R;

public class OurMissionFragment_ViewBinding implements Unbinder {
  private OurMissionFragment target;

  @UiThread
  public OurMissionFragment_ViewBinding(OurMissionFragment target, View source) {
    this.target = target;

    // A required lookup: the constructor throws if the layout has no txt_mission or if that view
    // is not a TextView.
    target.txt_mission = Utils.findRequiredViewAsType(source, R.id.txt_mission, "field 'txt_mission'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OurMissionFragment target = this.target;
    // A repeated unbind throws here, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txt_mission = null;
  }
}
