/*
 * Binding class for CommonPostItemView, created by ButterKnife.bind(this) in its onViewInflated:
 * the constructor finds the fourteen annotated views inside the source view and writes them into
 * the target's fields, and unbind nulls the same fields and drops the target. The item view's bind
 * reads these fields, so this lookup has to finish before any post is bound.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.quaronix.pzst.R;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;

public class CommonPostItemView_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private CommonPostItemView target;

  @UiThread
  public CommonPostItemView_ViewBinding(CommonPostItemView target) {
    // The item view is the root searched for its own children.
    this(target, target);
  }

  @UiThread
  public CommonPostItemView_ViewBinding(CommonPostItemView target, View source) {
    this.target = target;

    // A missing id or a mismatched view type throws with the field name in the message, so layout
    // edits that drop or retype a view fail at inflation.
    target.mAvatarView = Utils.findRequiredViewAsType(source, 2131296358, "field 'mAvatarView'", ImageView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, 2131297447, "field 'mUsernameView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mCreateTimeView = Utils.findRequiredViewAsType(source, 2131296504, "field 'mCreateTimeView'", TextView.class);
    target.mCoverView = Utils.findRequiredViewAsType(source, 2131296499, "field 'mCoverView'", ImageView.class);
    target.mSummaryView = Utils.findRequiredViewAsType(source, 2131297090, "field 'mSummaryView'", TextView.class);
    target.mImagesContainer = Utils.findRequiredViewAsType(source, 2131296696, "field 'mImagesContainer'", QMUIRelativeLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131296957, "field 'mRecyclerView'", RecyclerView.class);
    target.mImageCountView = Utils.findRequiredViewAsType(source, 2131296691, "field 'mImageCountView'", TextView.class);
    target.mHotIcon = Utils.findRequiredViewAsType(source, 2131296670, "field 'mHotIcon'", ImageView.class);
    target.mTopIcon = Utils.findRequiredViewAsType(source, 2131297161, "field 'mTopIcon'", ImageView.class);
    target.mTopicsView = Utils.findRequiredViewAsType(source, 2131297171, "field 'mTopicsView'", QMUISpanTouchFixTextView.class);
    target.mViewCountView = Utils.findRequiredViewAsType(source, 2131297463, "field 'mViewCountView'", TextView.class);
    target.mCommentCountView = Utils.findRequiredViewAsType(source, 2131296467, "field 'mCommentCountView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonPostItemView target = this.target;
    // A second unbind throws instead of running again on a released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are nulled, binding a post to the same item view would hit null fields.
    target.mAvatarView = null;
    target.mUsernameView = null;
    target.mTitleView = null;
    target.mCreateTimeView = null;
    target.mCoverView = null;
    target.mSummaryView = null;
    target.mImagesContainer = null;
    target.mRecyclerView = null;
    target.mImageCountView = null;
    target.mHotIcon = null;
    target.mTopIcon = null;
    target.mTopicsView = null;
    target.mViewCountView = null;
    target.mCommentCountView = null;
  }
}
