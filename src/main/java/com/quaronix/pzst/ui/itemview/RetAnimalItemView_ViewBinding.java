/*
 * Connects RetAnimalItemView's annotated fields to views found by id under a source view, and
 * clears them again on unbind. The one-argument constructor searches the item view itself. Each
 * lookup is required, so a layout that lacks one of the six ids, or holds a view of another type
 * there, fails with an exception naming the field. unbind nulls the target before the fields, so a
 * second call throws IllegalStateException.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.quaronix.pzst.R;
import com.quaronix.pzst.ui.custom.andratingbar.AndRatingBar;

public class RetAnimalItemView_ViewBinding implements Unbinder {
  private RetAnimalItemView target;

  @UiThread
  public RetAnimalItemView_ViewBinding(RetAnimalItemView target) {
    this(target, target);
  }

  @UiThread
  public RetAnimalItemView_ViewBinding(RetAnimalItemView target, View source) {
    this.target = target;

    target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImageView'", ImageView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContentContainer'", QMUIRelativeLayout.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rb_ratingbar, "field 'mRatingBar'", AndRatingBar.class);
    target.mShareView = Utils.findRequiredViewAsType(source, R.id.vi_share, "field 'mShareView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetAnimalItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes the null check above reject every later call.
    this.target = null;

    target.mNameView = null;
    target.mDescView = null;
    target.mImageView = null;
    target.mContentContainer = null;
    target.mRatingBar = null;
    target.mShareView = null;
  }
}
