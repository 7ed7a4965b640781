/*
 * Binding class for CommonPostImageItemView: the constructor assigns its two image views from the
 * source view by id, throwing if either is missing or of another type, and unbind nulls them,
 * throwing on a second call.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CommonPostImageItemView_ViewBinding implements Unbinder {
  private CommonPostImageItemView target;

  @UiThread
  public CommonPostImageItemView_ViewBinding(CommonPostImageItemView target) {
    // The item view is searched as its own root.
    this(target, target);
  }

  @UiThread
  public CommonPostImageItemView_ViewBinding(CommonPostImageItemView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, 2131296695, "field 'mImageView'", ImageView.class);
    target.mGifIconView = Utils.findRequiredViewAsType(source, 2131296635, "field 'mGifIconView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonPostImageItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mGifIconView = null;
  }
}
