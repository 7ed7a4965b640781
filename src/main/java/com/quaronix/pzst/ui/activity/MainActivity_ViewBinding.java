/*
 * Butter Knife binding for MainActivity. The constructor looks up the pager, tab strip, coupon
 * container and background image in the inflated source and writes them into the activity's
 * fields. Clicks on the coupon container go through a debouncing listener to clickCouponNew.
 * unbind clears those fields and the listener before the base binding unbinds.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
  private MainActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's field is cleared.
   */
  private View couponNewContainerView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup fails with the quoted field name if the view is missing or has the
    // wrong type.
    target.mViewPager = Utils.findRequiredViewAsType(source, 2131297465, "field 'mViewPager'", QMUIViewPager.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, 2131297104, "field 'mTabSegment'", QMUITabSegment.class);
    View view;
    view = Utils.findRequiredView(source, 2131296496, "field 'mCouponNewContainer' and method 'clickCouponNew'");
    target.mCouponNewContainer = Utils.castView(view, 2131296496, "field 'mCouponNewContainer'", QMUIConstraintLayout.class);
    couponNewContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCouponNew();
      }
    });
    target.mMainBgView = Utils.findRequiredViewAsType(source, 2131296760, "field 'mMainBgView'", ImageView.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds the target cleared and throws instead of unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabSegment = null;
    target.mCouponNewContainer = null;
    target.mMainBgView = null;

    couponNewContainerView.setOnClickListener(null);
    couponNewContainerView = null;

    // The base binding is released last, after this class's fields and listener are cleared.
    super.unbind();
  }
}
