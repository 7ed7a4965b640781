/*
 * Wires a CouponItemView to its child views and later releases them. The constructor looks up
 * seven required views under the source by integer id and assigns each one to a field on the
 * target. unbind nulls those same fields and drops the target, so it can run only once per
 * binding.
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
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class CouponItemView_ViewBinding implements Unbinder {
  private CouponItemView target;

  @UiThread
  public CouponItemView_ViewBinding(CouponItemView target) {
    // Uses the item view itself as the source to search, so its children must already be inflated.
    this(target, target);
  }

  @UiThread
  public CouponItemView_ViewBinding(CouponItemView target, View source) {
    this.target = target;

    // Each lookup fails with IllegalStateException, quoting the field text, if the id is missing
    // or the view has another type.
    target.mDescView = Utils.findRequiredViewAsType(source, 2131296536, "field 'mDescView'", TextView.class);
    target.mValidTimeView = Utils.findRequiredViewAsType(source, 2131297457, "field 'mValidTimeView'", TextView.class);
    target.mCouponMoneyView = Utils.findRequiredViewAsType(source, 2131296495, "field 'mCouponMoneyView'", TextView.class);
    target.mCouponTypeView = Utils.findRequiredViewAsType(source, 2131296498, "field 'mCouponTypeView'", TextView.class);
    target.mRightContainer = Utils.findRequiredViewAsType(source, 2131296981, "field 'mRightContainer'", QMUIConstraintLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, 2131297067, "field 'mStateView'", ImageView.class);
    target.mUseBtn = Utils.findRequiredViewAsType(source, 2131296400, "field 'mUseBtn'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponItemView target = this.target;
    // A second unbind hits this check because the target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDescView = null;
    target.mValidTimeView = null;
    target.mCouponMoneyView = null;
    target.mCouponTypeView = null;
    target.mRightContainer = null;
    target.mStateView = null;
    target.mUseBtn = null;
  }
}
