/*
 * Fills the four @BindView fields of a PermissionItemView from a root view and nulls them on
 * unbind. The lookups are required and typed, so a missing child, or one of another class, throws
 * while the binding is built. unbind clears the same fields and is allowed once.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaronix.pzst.R;

public class PermissionItemView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the binding as spent.
   */
  private PermissionItemView target;

  @UiThread
  public PermissionItemView_ViewBinding(PermissionItemView target) {
    // Searches the item view itself for the children.
    this(target, target);
  }

  @UiThread
  public PermissionItemView_ViewBinding(PermissionItemView target, View source) {
    this.target = target;

    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", TextView.class);
    // mGrantedView must be an ImageView, because bind calls setSelected on it and passes it as the
    // action source.
    target.mGrantedView = Utils.findRequiredViewAsType(source, R.id.granted, "field 'mGrantedView'", ImageView.class);
    target.mRequiredView = Utils.findRequiredViewAsType(source, R.id.required, "field 'mRequiredView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionItemView target = this.target;
    // A repeated unbind is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.mDescView = null;
    target.mGrantedView = null;
    target.mRequiredView = null;
  }
}
