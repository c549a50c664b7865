/*
 * Wires the ll_kids view in a CQKidsFragment layout to the fragment's ll_kids method through a
 * debouncing click listener. The view is kept in a field so unbind can detach that listener later.
 * unbind clears the target first, so a second call throws.
 */
package com.cq.christianquestions.views.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cq.christianquestions.R;

public class CQKidsFragment_ViewBinding implements Unbinder {
  private CQKidsFragment target;

  private View view7f0a0110;

  public CQKidsFragment_ViewBinding(final CQKidsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_kids, "method 'll_kids'");
    view7f0a0110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ll_kids();
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0a0110.setOnClickListener(null);
    view7f0a0110 = null;
  }
}
