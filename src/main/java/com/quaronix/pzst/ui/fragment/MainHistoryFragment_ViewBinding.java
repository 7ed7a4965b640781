/*
 * Fills the history fragment's pager and tab segment fields from views found by id in its layout,
 * and clears them again on unbind.
 */
package com.quaronix.pzst.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.quaronix.pzst.R;

public class MainHistoryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MainHistoryFragment target;

  @UiThread
  public MainHistoryFragment_ViewBinding(MainHistoryFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup finds the view by id and casts it. A missing or wrongly typed view throws, and
    // the quoted field name goes into the message.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", QMUIViewPager.class);
    target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabSegment, "field 'mTabSegment'", QMUITabSegment.class);
  }

  @Override
  public void unbind() {
    MainHistoryFragment target = this.target;
    // Unbinding works only once. target is nulled first, so a second call fails here instead of
    // clearing fields twice, and the parent's bindings are released last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTabSegment = null;

    super.unbind();
  }
}
