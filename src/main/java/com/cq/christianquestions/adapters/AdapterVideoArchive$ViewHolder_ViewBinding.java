/*
 * Finds the image, episode label, title and subtitle views of a video-series row and stores them
 * in the holder. Construction throws if any of them is missing from the layout, and unbind clears
 * all four fields.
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

public class AdapterVideoArchive$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; null once unbound.
   */
  private AdapterVideoArchive.ViewHolder target;

  @UiThread
  public AdapterVideoArchive$ViewHolder_ViewBinding(AdapterVideoArchive.ViewHolder target, View source) {
    this.target = target;

    // Throws if the row layout lacks an id or the view has another type.
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    target.episode_no = Utils.findRequiredViewAsType(source, R.id.episode_no, "field 'episode_no'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // subtitle is required even though the adapter may set it to empty text.
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterVideoArchive.ViewHolder target = this.target;
    // Only one unbind is allowed; the cleared target makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv = null;
    target.episode_no = null;
    target.title = null;
    target.subtitle = null;
  }
}
