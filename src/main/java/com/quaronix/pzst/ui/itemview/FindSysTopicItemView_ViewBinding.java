/*
 * Binds the six child views of FindSysTopicItemView to its fields from a source view, and clears
 * them again. The title uses R.id.title and the others use integer ids. Each lookup is required
 * and typed, so a layout missing any of them fails at construction. unbind releases the fields
 * once and rejects a second call.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.quaronix.pzst.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class FindSysTopicItemView_ViewBinding implements Unbinder {
  private FindSysTopicItemView target;

  @UiThread
  public FindSysTopicItemView_ViewBinding(FindSysTopicItemView target) {
    // The item view is both the target and the search root.
    this(target, target);
  }

  @UiThread
  public FindSysTopicItemView_ViewBinding(FindSysTopicItemView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, 2131296695, "field 'mImageView'", ImageView.class);
    target.mCoverView = Utils.findRequiredViewAsType(source, 2131296500, "field 'mCoverView'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    // Typed as QMUIConstraintLayout; bind later replaces its layout params with FrameLayout
    // params.
    target.mContentContainer = Utils.findRequiredViewAsType(source, 2131296483, "field 'mContentContainer'", QMUIConstraintLayout.class);
    target.mHotIndexView = Utils.findRequiredViewAsType(source, 2131296671, "field 'mHotIndexView'", TextView.class);
    target.mFeedbackBtn = Utils.findRequiredViewAsType(source, 2131296383, "field 'mFeedbackBtn'", QMUIRoundButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindSysTopicItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target makes the check above reject repeat calls.
    this.target = null;

    target.mImageView = null;
    target.mCoverView = null;
    target.mTitleView = null;
    target.mContentContainer = null;
    target.mHotIndexView = null;
    target.mFeedbackBtn = null;
  }
}
