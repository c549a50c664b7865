/*
 * Connects ArchivesFragment's list, progress bar and search field to views in an inflated layout,
 * and disconnects them again. The constructor looks up each view by id and expected type and fails
 * if one is missing. unbind nulls the target reference and all three fields.
 */
package com.cq.christianquestions.views.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cq.christianquestions.R;

public class ArchivesFragment_ViewBinding implements Unbinder {
  private ArchivesFragment target;

  public ArchivesFragment_ViewBinding(ArchivesFragment target, View source) {
    this.target = target;

    target.archieve_list = Utils.findRequiredViewAsType(source, R.id.archieve_list, "field 'archieve_list'", RecyclerView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressbar'", ProgressBar.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
  }

  @Override
  public void unbind() {
    ArchivesFragment target = this.target;
    // Because the target is cleared before the fields, calling unbind twice throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.archieve_list = null;
    target.progressbar = null;
    target.edt_search = null;
  }
}
