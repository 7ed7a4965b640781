/*
 * Assigns FindNotifyPostItemView's five view fields from a source view and nulls them on unbind.
 * The title lookup uses R.id.title while the others use integer ids. The overlay is fetched as a
 * plain View with no type cast.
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

public class FindNotifyPostItemView_ViewBinding implements Unbinder {
  private FindNotifyPostItemView target;

  @UiThread
  public FindNotifyPostItemView_ViewBinding(FindNotifyPostItemView target) {
    // Searches the item view's own children.
    this(target, target);
  }

  @UiThread
  public FindNotifyPostItemView_ViewBinding(FindNotifyPostItemView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, 2131296695, "field 'mImageView'", ImageView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    // findRequiredView checks only that the view is present, so any view type satisfies this
    // field.
    target.mAlphaView = Utils.findRequiredView(source, 2131296344, "field 'mAlphaView'");
    target.mViewCountView = Utils.findRequiredViewAsType(source, 2131297463, "field 'mViewCountView'", TextView.class);
    target.mCommentCountView = Utils.findRequiredViewAsType(source, 2131296467, "field 'mCommentCountView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindNotifyPostItemView target = this.target;
    // unbind may run once; the target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTitleView = null;
    target.mAlphaView = null;
    target.mViewCountView = null;
    target.mCommentCountView = null;
  }
}
