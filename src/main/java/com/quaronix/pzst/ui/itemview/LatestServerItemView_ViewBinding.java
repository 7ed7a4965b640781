/*
 * Binds and releases the three views of LatestServerItemView: the name text, the icon and the logo
 * image. Each is a required, typed child of the source, found by integer id. unbind nulls them and
 * can run once.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LatestServerItemView_ViewBinding implements Unbinder {
  private LatestServerItemView target;

  @UiThread
  public LatestServerItemView_ViewBinding(LatestServerItemView target) {
    // The item view acts as its own source.
    this(target, target);
  }

  @UiThread
  public LatestServerItemView_ViewBinding(LatestServerItemView target, View source) {
    this.target = target;

    target.mNameView = Utils.findRequiredViewAsType(source, 2131296813, "field 'mNameView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, 2131296695, "field 'mImageView'", ImageView.class);
    target.mImageLogView = Utils.findRequiredViewAsType(source, 2131296692, "field 'mImageLogView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestServerItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target turns a second unbind into an IllegalStateException.
    this.target = null;

    target.mNameView = null;
    target.mImageView = null;
    target.mImageLogView = null;
  }
}
