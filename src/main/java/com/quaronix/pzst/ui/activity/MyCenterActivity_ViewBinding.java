/*
 * Wires the MyCenterActivity layout to the activity's fields and click handlers, on top of the
 * bindings made by BaseActivity_ViewBinding. The constructor calls the parent first, looks up each
 * required view in the source view and stores it on the target. It then attaches a debounced click
 * listener to six views, each forwarding to a click method on the activity. Those six views are
 * also kept in fields here so unbind can detach their listeners. unbind clears the activity's
 * fields, then the listeners, and finally lets the parent release its own bindings.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUIAppBarLayout;
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quaronix.pzst.R;

public class MyCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Held only until unbind; a null value marks the bindings as released, which is how a second
   * unbind call is detected.
   */
  private MyCenterActivity target;

  /**
   * Kept so unbind can remove the listener; the same view is also stored on the activity as
   * mOpenBtn.
   */
  private View openVipView;

  /**
   * The base info, order, logout, note and coupon views are bound only for clicks, so these fields
   * are the sole references used to detach their listeners.
   */
  private View baseInfoView;

  private View orderView;

  private View logoutView;

  private View noteView;

  private View couponView;

  @UiThread
  public MyCenterActivity_ViewBinding(final MyCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent from the layout or the
    // view has another type, so dropping or retyping one of these ids fails at bind time rather
    // than later.
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", QMUIAppBarLayout.class);
    target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_layout, "field 'mCollapsingLayout'", QMUICollapsingTopBarLayout.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", ImageView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username_view, "field 'mUsernameView'", TextView.class);
    target.mExpiredView = Utils.findRequiredViewAsType(source, R.id.expired_view, "field 'mExpiredView'", TextView.class);
    target.mVipIcon = Utils.findRequiredViewAsType(source, R.id.vip_icon, "field 'mVipIcon'", ImageView.class);
    View view;
    // The open button is both a field and a click target, so it is found once untyped, cast for
    // the field, and that same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.open_btn, "field 'mOpenBtn' and method 'clickOpenVip'");
    target.mOpenBtn = Utils.castView(view, R.id.open_btn, "field 'mOpenBtn'", QMUIRoundButton.class);
    openVipView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap runs clickOpenVip once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOpenVip();
      }
    });
    target.mLatestServerContainer = Utils.findRequiredViewAsType(source, R.id.latest_server_container, "field 'mLatestServerContainer'", QMUIConstraintLayout.class);
    target.mServerRecyclerView = Utils.findRequiredViewAsType(source, R.id.server_recycler_view, "field 'mServerRecyclerView'", RecyclerView.class);
    target.mLatestFlowerContainer = Utils.findRequiredViewAsType(source, R.id.latest_flower_container, "field 'mLatestFlowerContainer'", QMUIConstraintLayout.class);
    target.mFlowerRecyclerView = Utils.findRequiredViewAsType(source, R.id.flower_recycler_view, "field 'mFlowerRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.base_info, "method 'clickBaseInfo'");
    baseInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBaseInfo();
      }
    });
    view = Utils.findRequiredView(source, R.id.order, "method 'clickOrder'");
    orderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickOrder();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'clickLogout'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickLogout();
      }
    });
    view = Utils.findRequiredView(source, R.id.note, "method 'clickNote'");
    noteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickNote();
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon, "method 'clickCoupon'");
    couponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCoupon();
      }
    });
  }

  @Override
  public void unbind() {
    MyCenterActivity target = this.target;
    // Calling unbind twice throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind; code that reads
    // these fields afterwards gets null.
    target.mAppBarLayout = null;
    target.mCollapsingLayout = null;
    target.mTopbar = null;
    target.mAvatarView = null;
    target.mUsernameView = null;
    target.mExpiredView = null;
    target.mVipIcon = null;
    target.mOpenBtn = null;
    target.mLatestServerContainer = null;
    target.mServerRecyclerView = null;
    target.mLatestFlowerContainer = null;
    target.mFlowerRecyclerView = null;

    // Removing the listeners drops each view's reference to the anonymous listener, which captured
    // the final target.
    openVipView.setOnClickListener(null);
    openVipView = null;
    baseInfoView.setOnClickListener(null);
    baseInfoView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    noteView.setOnClickListener(null);
    noteView = null;
    couponView.setOnClickListener(null);
    couponView = null;

    // The parent unbind runs last, releasing the bindings it made in its constructor.
    super.unbind();
  }
}
