package com.cq.christianquestions.views.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cq.christianquestions.R;

/**
 * Fills FavouriteFragment's list and search box from the layout. Both are required, so a missing
 * id or a wrong type throws, naming the field.
 */
public class FavouriteFragment_ViewBinding implements Unbinder {
  private FavouriteFragment target;

  public FavouriteFragment_ViewBinding(FavouriteFragment target, View source) {
    this.target = target;

    target.favouriteList = Utils.findRequiredViewAsType(source, R.id.favouriteList, "field 'favouriteList'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
  }

  @Override
  public void unbind() {
    FavouriteFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.favouriteList = null;
    target.edt_search = null;
  }
}
