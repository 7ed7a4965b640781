/*
 * Fills MainCoreImageGeneralItemView's three annotated fields from the inflated layout and clears
 * them on unbind; this view binds no click handlers. unbind can succeed only once, since it nulls
 * target and throws IllegalStateException on a repeat call.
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

public class MainCoreImageGeneralItemView_ViewBinding implements Unbinder {
  private MainCoreImageGeneralItemView target;

  @UiThread
  public MainCoreImageGeneralItemView_ViewBinding(MainCoreImageGeneralItemView target) {
    // With one argument, the item view itself is the root searched for child ids, which is the
    // form ButterKnife.bind(this) uses.
    this(target, target);
  }

  @UiThread
  public MainCoreImageGeneralItemView_ViewBinding(MainCoreImageGeneralItemView target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, when the id is missing or the
    // view has another type.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mNameView'", TextView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", QMUIRelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainCoreImageGeneralItemView target = this.target;
    // A second unbind fails here instead of touching state that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.mContentContainer = null;
    target.mImageView = null;
  }
}
