/*
 * Looks up the pager and tab segment after the parent binds the optional topbar. unbind nulls both
 * and then delegates to the parent, throwing IllegalStateException on a repeated call.
 */
package com.quaronix.pzst.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.quaronix.pzst.R;

public class MainCoreFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MainCoreFragment target;

  @UiThread
  public MainCoreFragment_ViewBinding(MainCoreFragment target, View source) {
    super(target, source);
    this.target = target;

    // Both lookups are required and throw when either id is missing from the inflated layout,
    // before initData can touch the fields.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", QMUIViewPager.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.mTabSegment, "field 'mTabSegment'", QMUITabSegment.class);
  }

  @Override
  public void unbind() {
    MainCoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabSegment = null;

    super.unbind();
  }
}
