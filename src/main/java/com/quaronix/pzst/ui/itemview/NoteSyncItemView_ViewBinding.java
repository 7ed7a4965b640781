/*
 * Fills the three @BindView fields of a NoteSyncItemView from a root view and nulls them on
 * unbind. Every lookup is required, so a missing or mistyped child throws while the binding is
 * built.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.quaronix.pzst.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

public class NoteSyncItemView_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private NoteSyncItemView target;

  @UiThread
  public NoteSyncItemView_ViewBinding(NoteSyncItemView target) {
    this(target, target);
  }

  @UiThread
  public NoteSyncItemView_ViewBinding(NoteSyncItemView target, View source) {
    this.target = target;

    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    // The found view must be a QMUIRelativeLayout to match the field type, or the lookup throws.
    target.mContentContainer = Utils.findRequiredViewAsType(source, 2131296483, "field 'mContentContainer'", QMUIRelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteSyncItemView target = this.target;
    // Rejects a repeated unbind instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mContentView = null;
    target.mContentContainer = null;
  }
}
