/*
 * Connects the fragment's seven view fields to views in its inflated layout and later clears them.
 * The constructor must receive the root view that holds every id, and unbind may run only once per
 * binding.
 */
package com.cq.christianquestions.views.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cq.christianquestions.R;

public class VideoArchiveListingFragment_ViewBinding implements Unbinder {
  private VideoArchiveListingFragment target;

  public VideoArchiveListingFragment_ViewBinding(VideoArchiveListingFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from source or the view has another type;
    // the quoted text names the field in that error.
    target.cq_kids = Utils.findRequiredViewAsType(source, R.id.cq_kids, "field 'cq_kids'", ImageView.class);
    target.cq_bible = Utils.findRequiredViewAsType(source, R.id.cq_bible, "field 'cq_bible'", ImageView.class);
    target.mtm = Utils.findRequiredViewAsType(source, R.id.mtm, "field 'mtm'", ImageView.class);
    target.iv_bonus = Utils.findRequiredViewAsType(source, R.id.iv_bonus, "field 'iv_bonus'", ImageView.class);
    target.video_list = Utils.findRequiredViewAsType(source, R.id.video_list, "field 'video_list'", RecyclerView.class);
    target.progressbar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressbar'", ProgressBar.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
  }

  @Override
  public void unbind() {
    VideoArchiveListingFragment target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the fragment from holding the views once they are unbound.
    target.cq_kids = null;
    target.cq_bible = null;
    target.mtm = null;
    target.iv_bonus = null;
    target.video_list = null;
    target.progressbar = null;
    target.edt_search = null;
  }
}
