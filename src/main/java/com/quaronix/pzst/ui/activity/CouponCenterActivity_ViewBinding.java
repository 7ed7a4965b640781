/*
 * Wires a CouponCenterActivity to its inflated layout. The constructor looks up the list, the
 * refresh layout and the empty view into the activity's fields, and routes taps on the coupon view
 * to clickGetCoupon; unbind undoes all of this. The base binding runs first on construction and
 * last on unbind, so base views are bound before these and released after them.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.quaronix.pzst.R;

public class CouponCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private CouponCenterActivity target;

  /**
   * Kept only so unbind can detach the click listener it set.
   */
  private View couponView;

  @UiThread
  public CouponCenterActivity_ViewBinding(final CouponCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", QMUIEmptyView.class);
    // The description names the handler, so a missing coupon view fails with a message that points
    // at clickGetCoupon.
    view = Utils.findRequiredView(source, R.id.coupon, "method 'clickGetCoupon'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGetCoupon();
      }
    });
  }

  @Override
  public void unbind() {
    CouponCenterActivity target = this.target;
    // A second unbind call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;

    couponView.setOnClickListener(null);
    couponView = null;

    super.unbind();
  }
}
