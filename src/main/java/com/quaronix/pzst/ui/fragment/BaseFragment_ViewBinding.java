/*
 * Binds and clears BaseFragment's view fields. unbind clears the target once and throws on a
 * second call; subclass bindings chain to it through super.
 */
package com.quaronix.pzst.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quaronix.pzst.R;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    // An optional lookup, so mTopbar stays null when the layout has no topbar id.
    target.mTopbar = Utils.findOptionalViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
  }
}
