/*
 * Binds the sheet body R.id.container as a required QMUIRelativeLayout on top of the base binding,
 * and unbind clears it before the base fields.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.quaronix.pzst.R;

public class BaseBottomSlideActivity_ViewBinding extends BaseActivity_ViewBinding {
  private BaseBottomSlideActivity target;

  @UiThread
  public BaseBottomSlideActivity_ViewBinding(BaseBottomSlideActivity target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks a QMUIRelativeLayout with this id.
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mBodyContainer'", QMUIRelativeLayout.class);
  }

  @Override
  public void unbind() {
    BaseBottomSlideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;

    super.unbind();
  }
}
