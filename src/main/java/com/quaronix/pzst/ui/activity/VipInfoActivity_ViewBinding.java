/*
 * Connects VipInfoActivity's layout views and click handlers when constructed, and releases them
 * in unbind. The constructor finds each required view in source, stores it in the activity's
 * fields, and gives the check, open and coupon views debouncing listeners that call
 * clickCheckView, clickOpen and clickCouponContainer. Those three views are kept in fields so
 * unbind can remove their listeners. unbind can succeed only once.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.quaronix.pzst.R;

public class VipInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private VipInfoActivity target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View view2131296426;

  private View view2131296390;

  private View view2131296493;

  @UiThread
  public VipInfoActivity_ViewBinding(final VipInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type.
    target.mGoodsRecyclerView = Utils.findRequiredViewAsType(source, R.id.ga_goods_recycler_view, "field 'mGoodsRecyclerView'", RecyclerView.class);
    target.mRightsRecyclerView = Utils.findRequiredViewAsType(source, R.id.ga_rights_recycler_view, "field 'mRightsRecyclerView'", RecyclerView.class);
    target.mPriceView = Utils.findRequiredViewAsType(source, R.id.ga_price_view, "field 'mPriceView'", TextView.class);
    target.mSavePriceView = Utils.findRequiredViewAsType(source, R.id.ga_save_price_view, "field 'mSavePriceView'", TextView.class);
    target.mPrivacyView = Utils.findRequiredViewAsType(source, R.id.ga_privacy_policy_view, "field 'mPrivacyView'", QMUISpanTouchFixTextView.class);
    // The check view is both a field and a click target, so it is found once, cast, and then given
    // a listener.
    view = Utils.findRequiredView(source, R.id.ga_check_view, "field 'mCheckView' and method 'clickCheckView'");
    target.mCheckView = Utils.castView(view, R.id.ga_check_view, "field 'mCheckView'", ImageView.class);
    view2131296426 = view;
    // The debouncing listener drops rapid repeat clicks, so a quick double tap does not toggle the
    // box twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCheckView();
      }
    });
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.ga_avatar_view, "field 'mAvatarView'", ImageView.class);
    target.mVipFlagView = Utils.findRequiredViewAsType(source, R.id.ga_vip_flag_view, "field 'mVipFlagView'", ImageView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.ga_username_view, "field 'mUsernameView'", TextView.class);
    target.mVipTipView = Utils.findRequiredViewAsType(source, R.id.ga_vip_tip_view, "field 'mVipTipView'", TextView.class);
    target.mCouponMoney = Utils.findRequiredViewAsType(source, R.id.iph_coupon_money, "field 'mCouponMoney'", TextView.class);
    // The open view backs only a method, so it is stored for unbind but not assigned to the
    // activity.
    view = Utils.findRequiredView(source, R.id.ga_open_view, "method 'clickOpen'");
    view2131296390 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOpen();
      }
    });
    view = Utils.findRequiredView(source, R.id.ga_coupon_container, "method 'clickCouponContainer'");
    view2131296493 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCouponContainer();
      }
    });
  }

  @Override
  public void unbind() {
    VipInfoActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields keeps the activity from holding layout views after unbinding.
    target.mGoodsRecyclerView = null;
    target.mRightsRecyclerView = null;
    target.mPriceView = null;
    target.mSavePriceView = null;
    target.mPrivacyView = null;
    target.mCheckView = null;
    target.mAvatarView = null;
    target.mVipFlagView = null;
    target.mUsernameView = null;
    target.mVipTipView = null;
    target.mCouponMoney = null;

    // Removing listeners stops these views from calling back into the unbound activity.
    view2131296426.setOnClickListener(null);
    view2131296426 = null;
    view2131296390.setOnClickListener(null);
    view2131296390 = null;
    view2131296493.setOnClickListener(null);
    view2131296493 = null;

    // The base class releases its own bindings last.
    super.unbind();
  }
}
