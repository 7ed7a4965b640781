/*
 * Fills the three view fields of a MainCoreOtherItemView from a source view by id and type, and
 * nulls them again on unbind; the single-argument constructor treats the target itself as the
 * source.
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

public class MainCoreOtherItemView_ViewBinding implements Unbinder {
  private MainCoreOtherItemView target;

  @UiThread
  public MainCoreOtherItemView_ViewBinding(MainCoreOtherItemView target) {
    this(target, target);
  }

  @UiThread
  public MainCoreOtherItemView_ViewBinding(MainCoreOtherItemView target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing from the layout
    // or the view has another type, so layout and field types must agree.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContentContainer'", QMUIRelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCoreOtherItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.mContentContainer = null;
    target.mImageView = null;
  }
}
