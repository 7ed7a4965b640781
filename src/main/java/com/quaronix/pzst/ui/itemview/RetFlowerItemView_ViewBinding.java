/*
 * Connects a RetFlowerItemView to the child views of its inflated layout and later lets go of
 * them. The two-argument constructor finds each child by resource id under the source view and
 * writes it into the target's package-visible fields. unbind clears those fields and the stored
 * target. Construction must come before unbind, and a binding object can be unbound only once.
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

public class RetFlowerItemView_ViewBinding implements Unbinder {
  private RetFlowerItemView target;

  @UiThread
  public RetFlowerItemView_ViewBinding(RetFlowerItemView target) {
    // The target itself is the search root, so the lookups run over its own children.
    this(target, target);
  }

  @UiThread
  public RetFlowerItemView_ViewBinding(RetFlowerItemView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another class. The quoted
    // field name is used to name the field in that error.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mContentContainer'", QMUIRelativeLayout.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", AndRatingBar.class);
    target.mShareView = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShareView'", ImageView.class);
    target.mTipView = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTipView'", TextView.class);
    target.mUnknownTipView = Utils.findRequiredViewAsType(source, R.id.unknown_tip, "field 'mUnknownTipView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetFlowerItemView target = this.target;
    // A second call finds the target already null and throws, so each binding releases its views
    // at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are nulled, so this object holds no reference to the
    // view after the call.
    this.target = null;

    target.mNameView = null;
    target.mDescView = null;
    target.mImageView = null;
    target.mContentContainer = null;
    target.mRatingBar = null;
    target.mShareView = null;
    target.mTipView = null;
    target.mUnknownTipView = null;
  }
}
