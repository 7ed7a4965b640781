/*
 * Connects the nine @BindView fields of an OrderItemView to views found under a root, and nulls
 * them on unbind. All lookups happen in the constructor and are required, so a missing child, or
 * one of another class, throws at once. No field is left half-bound. Each field is cast to its
 * declared type, including the QMUI round button and span-fixing text view. unbind clears the same
 * nine fields and can run only once.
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
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.quaronix.pzst.R;

public class OrderItemView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to reach the fields.
   */
  private OrderItemView target;

  @UiThread
  public OrderItemView_ViewBinding(OrderItemView target) {
    // The item view is its own search root.
    this(target, target);
  }

  @UiThread
  public OrderItemView_ViewBinding(OrderItemView target, View source) {
    this.target = target;

    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", TextView.class);
    target.mNumberView = Utils.findRequiredViewAsType(source, R.id.number, "field 'mNumberView'", TextView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", QMUIConstraintLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state, "field 'mStateView'", ImageView.class);
    // The pay button must be a QMUIRoundButton, or the cast check throws.
    target.mPayBtn = Utils.findRequiredViewAsType(source, 2131296393, "field 'mPayBtn'", QMUIRoundButton.class);
    // The link view must be a QMUISpanTouchFixTextView, since bind calls methods specific to that
    // class.
    target.mUnOpenView = Utils.findRequiredViewAsType(source, R.id.un_open, "field 'mUnOpenView'", QMUISpanTouchFixTextView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
    target.mOriginPriceView = Utils.findRequiredViewAsType(source, R.id.origin_price, "field 'mOriginPriceView'", TextView.class);
    target.mSavePriceView = Utils.findRequiredViewAsType(source, R.id.save_price, "field 'mSavePriceView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderItemView target = this.target;
    // A second call throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here.
    target.mDescView = null;
    target.mNumberView = null;
    target.mContentContainer = null;
    target.mStateView = null;
    target.mPayBtn = null;
    target.mUnOpenView = null;
    target.mPriceView = null;
    target.mOriginPriceView = null;
    target.mSavePriceView = null;
  }
}
