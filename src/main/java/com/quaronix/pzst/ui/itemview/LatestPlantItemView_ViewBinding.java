/*
 * Fills LatestPlantItemView's five view fields, including the AndRatingBar, from children of a
 * source view found by integer id, and clears them on unbind. Every lookup is required and
 * type-checked. Construction therefore throws an IllegalStateException naming the field when the
 * layout lacks one of them.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.quaronix.pzst.ui.custom.andratingbar.AndRatingBar;

public class LatestPlantItemView_ViewBinding implements Unbinder {
  private LatestPlantItemView target;

  @UiThread
  public LatestPlantItemView_ViewBinding(LatestPlantItemView target) {
    // Passing the target twice makes the item view its own search root.
    this(target, target);
  }

  @UiThread
  public LatestPlantItemView_ViewBinding(LatestPlantItemView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, 2131296695, "field 'mImageView'", ImageView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, 2131296483, "field 'mLayout'", QMUIConstraintLayout.class);
    // The view is cast to the custom AndRatingBar, so any other view type under this id fails the
    // type check.
    target.mRatingBar = Utils.findRequiredViewAsType(source, 2131296948, "field 'mRatingBar'", AndRatingBar.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, 2131296502, "field 'mTimeView'", TextView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, 2131296813, "field 'mNameView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LatestPlantItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this the binding is spent, and another unbind throws at the check above.
    this.target = null;

    target.mImageView = null;
    target.mLayout = null;
    target.mRatingBar = null;
    target.mTimeView = null;
    target.mNameView = null;
  }
}
