/*
 * Connects ServerLimitActivity's two view fields and six click handlers to views in the layout,
 * and undoes all of it in unbind. The constructor first lets the base binding run, then looks up
 * each view as a required view, so a layout missing any of these ids fails here with an exception
 * rather than later. Each clickable view is kept in a field so unbind can detach its listener.
 * Listeners are DebouncingOnClickListener instances, which suppress rapid repeated clicks on the
 * same target.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.quaronix.pzst.R;

public class ServerLimitActivity_ViewBinding extends BaseBottomSlideActivity_ViewBinding {
  private ServerLimitActivity target;

  /**
   * One field per clickable view, kept only so unbind can remove its listener.
   */
  private View view2131296391;

  private View view2131296989;

  private View view2131296448;

  private View view2131296396;

  private View view2131296401;

  private View view2131296379;

  @UiThread
  public ServerLimitActivity_ViewBinding(final ServerLimitActivity target, View source) {
    // Base class views are bound before this class's own views.
    super(target, source);

    this.target = target;

    View view;
    target.mTipView = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTipView'", QMUISpanTouchFixTextView.class);
    // This view is both the mOpenVipBtn field and the clickOpenVip target, so one lookup serves
    // both; the description string is only used in the error message.
    view = Utils.findRequiredView(source, R.id.btn_open_vip, "field 'mOpenVipBtn' and method 'clickOpenVip'");
    target.mOpenVipBtn = Utils.castView(view, R.id.btn_open_vip, "field 'mOpenVipBtn'", QMUIRoundButton.class);
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOpenVip();
      }
    });
    // root_view gets only a click handler, no field on the activity.
    view = Utils.findRequiredView(source, R.id.root_view, "method 'clickRoot'");
    view2131296989 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot();
      }
    });
    view = Utils.findRequiredView(source, R.id.image_close, "method 'clickClose'");
    view2131296448 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share_app, "method 'clickShareApp'");
    view2131296396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickShareApp();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_view_ad, "method 'clickViewAd'");
    view2131296401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickViewAd();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_comment_app, "method 'clickCommentApp'");
    view2131296379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCommentApp();
      }
    });
  }

  @Override
  public void unbind() {
    ServerLimitActivity target = this.target;
    // A null target means unbind already ran; a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTipView = null;
    target.mOpenVipBtn = null;

    // Clearing each listener drops the views' reference to the activity through the anonymous
    // listener classes.
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
    view2131296989.setOnClickListener(null);
    view2131296989 = null;
    view2131296448.setOnClickListener(null);
    view2131296448 = null;
    view2131296396.setOnClickListener(null);
    view2131296396 = null;
    view2131296401.setOnClickListener(null);
    view2131296401 = null;
    view2131296379.setOnClickListener(null);
    view2131296379 = null;

    // The base class is unbound last, the reverse of the constructor's order.
    super.unbind();
  }
}
