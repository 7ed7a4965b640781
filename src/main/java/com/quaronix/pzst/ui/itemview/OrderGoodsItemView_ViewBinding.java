/*
 * Connects the seven @BindView fields of an OrderGoodsItemView to the views found under a root,
 * and releases them on unbind. The constructor does every lookup up front, and each lookup is
 * required, so a child absent from item_order_goods or of another class throws immediately. unbind
 * nulls the same fields in the same set and can run only once.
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
import com.quaronix.pzst.R;

public class OrderGoodsItemView_ViewBinding implements Unbinder {
  /**
   * Kept so unbind knows which view to clear. It becomes null once cleared.
   */
  private OrderGoodsItemView target;

  @UiThread
  public OrderGoodsItemView_ViewBinding(OrderGoodsItemView target) {
    // Searches the target view itself.
    this(target, target);
  }

  @UiThread
  public OrderGoodsItemView_ViewBinding(OrderGoodsItemView target, View source) {
    this.target = target;

    // The lookup order does not matter. Each field is assigned independently.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mLayout'", QMUIConstraintLayout.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mPriceView'", TextView.class);
    target.mOriginPriceView = Utils.findRequiredViewAsType(source, R.id.origin_price, "field 'mOriginPriceView'", TextView.class);
    target.mSummaryView = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummaryView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mNumberView = Utils.findRequiredViewAsType(source, 2131296641, "field 'mNumberView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderGoodsItemView target = this.target;
    // Guards against clearing twice, which would otherwise pass unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the references lets the views be released with the row.
    target.mLayout = null;
    target.mPriceView = null;
    target.mOriginPriceView = null;
    target.mSummaryView = null;
    target.mImageView = null;
    target.mNameView = null;
    target.mNumberView = null;
  }
}
