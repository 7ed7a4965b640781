/*
 * Binds the GIF screen's image view into its activity, and on unbind clears it before unbinding
 * the base binding.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quaronix.pzst.R;

public class GifImageActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GifImageActivity target;

  @UiThread
  public GifImageActivity_ViewBinding(GifImageActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    GifImageActivity target = this.target;
    // A second unbind is rejected because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;

    super.unbind();
  }
}
