/*
 * Binds the title, expandable content, container and copy icon of a MainHistoryCharItemView by
 * looking each id up in the source view and casting it, and clears all four on unbind. Without a
 * source argument, the target serves as its own root.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.quaronix.pzst.R;
import com.quaronix.pzst.ui.custom.expandabletextview.ExpandableTextView;

public class MainHistoryCharItemView_ViewBinding implements Unbinder {
  private MainHistoryCharItemView target;

  @UiThread
  public MainHistoryCharItemView_ViewBinding(MainHistoryCharItemView target) {
    this(target, target);
  }

  @UiThread
  public MainHistoryCharItemView_ViewBinding(MainHistoryCharItemView target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", ExpandableTextView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContentContainer'", QMUIRelativeLayout.class);
    target.mCopyView = Utils.findRequiredViewAsType(source, R.id.copy, "field 'mCopyView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target into a local and nulling the field first means a repeat unbind hits the null
    // check and throws IllegalStateException instead of clearing twice.
    MainHistoryCharItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mContentView = null;
    target.mContentContainer = null;
    target.mCopyView = null;
  }
}
