/*
 * Binds SearchActivity's annotated fields and click methods to views found under a given root. The
 * constructor looks up each required view by id, stores it in the activity's field, and gives the
 * search, back and cancel views debounced click listeners that call search(), back() and cancel().
 * unbind undoes this by nulling the fields and the three listeners, and it may run only once.
 */
package com.cq.christianquestions.views.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cq.christianquestions.R;

public class SearchActivity_ViewBinding implements Unbinder {
  private SearchActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View view7f0a0047;

  private View view7f0a0055;

  private View view7f0a0165;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the root, so ids are looked up across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    target.search_list = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'search_list'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    target.no_results = Utils.findRequiredViewAsType(source, R.id.no_results, "field 'no_results'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // The search view is both a field and a click target, so it is looked up once, then cast to
    // Button and given its listener.
    view = Utils.findRequiredView(source, R.id.search, "field 'searchButton' and method 'search'");
    target.searchButton = Utils.castView(view, R.id.search, "field 'searchButton'", Button.class);
    view7f0a0165 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.search();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    view7f0a0047 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view7f0a0055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.search_list = null;
    target.edt_search = null;
    target.no_results = null;
    target.tv_title = null;
    target.searchButton = null;
    target.progressBar = null;

    view7f0a0165.setOnClickListener(null);
    view7f0a0165 = null;
    view7f0a0047.setOnClickListener(null);
    view7f0a0047 = null;
    view7f0a0055.setOnClickListener(null);
    view7f0a0055 = null;
  }
}
