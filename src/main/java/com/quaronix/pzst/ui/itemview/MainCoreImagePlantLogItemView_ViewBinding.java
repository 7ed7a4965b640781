/*
 * Looks up the image and container views of a MainCoreImagePlantLogItemView in a source view and
 * stores them in the target's fields, then clears those fields on unbind. The one-argument
 * constructor uses the target as its own source, so the target's layout must already be inflated.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.quaronix.pzst.R;

public class MainCoreImagePlantLogItemView_ViewBinding implements Unbinder {
  private MainCoreImagePlantLogItemView target;

  @UiThread
  public MainCoreImagePlantLogItemView_ViewBinding(MainCoreImagePlantLogItemView target) {
    this(target, target);
  }

  @UiThread
  public MainCoreImagePlantLogItemView_ViewBinding(MainCoreImagePlantLogItemView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCoreImagePlantLogItemView target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mContainer = null;
  }
}
