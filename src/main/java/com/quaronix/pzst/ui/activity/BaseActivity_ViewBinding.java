package com.quaronix.pzst.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.quaronix.pzst.R;

public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  @UiThread
  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // Optional lookup: a layout without R.id.topbar binds without error and leaves mTopbar null.
    // A screen whose topbar is a plain QMUITopBar (bound by its own binding) leaves mTopbar null too.
    View topbar = source.findViewById(R.id.topbar);
    target.mTopbar = topbar instanceof QMUITopBarLayout ? (QMUITopBarLayout) topbar : null;
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopbar = null;
  }
}
