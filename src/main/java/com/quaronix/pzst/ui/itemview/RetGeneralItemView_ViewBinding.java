/*
 * Connects a RetGeneralItemView to the six child views of its layout and releases them later. The
 * constructor resolves each id under the source view and assigns the view to the matching
 * package-visible field. unbind reverses that, and it throws if it is called twice.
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
import com.quaronix.pzst.ui.custom.andratingbar.AndRatingBar;

public class RetGeneralItemView_ViewBinding implements Unbinder {
  private RetGeneralItemView target;

  @UiThread
  public RetGeneralItemView_ViewBinding(RetGeneralItemView target) {
    // Uses the target view as its own lookup root.
    this(target, target);
  }

  @UiThread
  public RetGeneralItemView_ViewBinding(RetGeneralItemView target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent or the view has the wrong
    // class.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mContentContainer'", QMUIRelativeLayout.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", AndRatingBar.class);
    target.mShareView = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShareView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetGeneralItemView target = this.target;
    // The null target marks an earlier unbind, so the call stops here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same six fields the constructor set, so the view keeps no child references.
    target.mNameView = null;
    target.mDescView = null;
    target.mImageView = null;
    target.mContentContainer = null;
    target.mRatingBar = null;
    target.mShareView = null;
  }
}
