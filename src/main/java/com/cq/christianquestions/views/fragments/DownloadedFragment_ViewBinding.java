package com.cq.christianquestions.views.fragments;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cq.christianquestions.R;

/**
 * Fills DownloadedFragment's list and search box from the layout. Both are required, so a missing
 * id or a wrong type throws, naming the field.
 */
public class DownloadedFragment_ViewBinding implements Unbinder {
  private DownloadedFragment target;

  public DownloadedFragment_ViewBinding(DownloadedFragment target, View source) {
    this.target = target;

    target.downloadedList = Utils.findRequiredViewAsType(source, R.id.downloadedList, "field 'downloadedList'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
  }

  @Override
  public void unbind() {
    DownloadedFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downloadedList = null;
    target.edt_search = null;
  }
}
