/*
 * Finds the content, avatar, dot, link button and time views of a MySystemMessageItemView in a
 * source view, casting each to its field type, and clears them on unbind. Passing only the target
 * makes the target the root to search.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quaronix.pzst.R;
import com.quaronix.pzst.ui.custom.expandabletextview.ExpandableTextView;

public class MySystemMessageItemView_ViewBinding implements Unbinder {
  private MySystemMessageItemView target;

  @UiThread
  public MySystemMessageItemView_ViewBinding(MySystemMessageItemView target) {
    this(target, target);
  }

  @UiThread
  public MySystemMessageItemView_ViewBinding(MySystemMessageItemView target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", ExpandableTextView.class);
    // mAvatarView is filled from the view with id cover, so a rename on either side must be
    // matched on the other.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.cover, "field 'mAvatarView'", ImageView.class);
    target.mDotView = Utils.findRequiredViewAsType(source, R.id.dot, "field 'mDotView'", ImageView.class);
    target.mLinkBtn = Utils.findRequiredViewAsType(source, R.id.link, "field 'mLinkBtn'", QMUIRoundButton.class);
    target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MySystemMessageItemView target = this.target;
    // A binding can be unbound only once; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContentView = null;
    target.mAvatarView = null;
    target.mDotView = null;
    target.mLinkBtn = null;
    target.mTimeView = null;
  }
}
