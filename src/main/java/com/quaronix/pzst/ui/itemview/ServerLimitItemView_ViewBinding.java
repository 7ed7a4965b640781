/*
 * Connects a ServerLimitItemView to its container and three text views, and releases them again.
 * The constructor finds each view by id under the source view and assigns the target's field, and
 * unbind nulls the same four fields. unbind may be called only once.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.quaronix.pzst.R;

public class ServerLimitItemView_ViewBinding implements Unbinder {
  private ServerLimitItemView target;

  @UiThread
  public ServerLimitItemView_ViewBinding(ServerLimitItemView target) {
    // Searches the target's own child views.
    this(target, target);
  }

  @UiThread
  public ServerLimitItemView_ViewBinding(ServerLimitItemView target, View source) {
    this.target = target;

    // The container is bound as a QMUIConstraintLayout; a view of another class under this id
    // makes the lookup fail.
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mLayout'", QMUIConstraintLayout.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mLeftCountView = Utils.findRequiredViewAsType(source, R.id.left, "field 'mLeftCountView'", TextView.class);
    target.mTotalCountView = Utils.findRequiredViewAsType(source, R.id.total, "field 'mTotalCountView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServerLimitItemView target = this.target;
    // The target is already null after an earlier unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the four fields set in the constructor.
    target.mLayout = null;
    target.mNameView = null;
    target.mLeftCountView = null;
    target.mTotalCountView = null;
  }
}
