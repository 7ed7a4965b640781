/*
 * Connects a RetFoodItemView to the seven child views of its layout and releases them again. The
 * constructor looks each view up by id under the source view and assigns the target's
 * package-visible fields. unbind nulls those same fields and then refuses a second call. Field
 * names and ids must match the @BindView annotations on the view class.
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

public class RetFoodItemView_ViewBinding implements Unbinder {
  private RetFoodItemView target;

  @UiThread
  public RetFoodItemView_ViewBinding(RetFoodItemView target) {
    // Looks the views up under the target itself.
    this(target, target);
  }

  @UiThread
  public RetFoodItemView_ViewBinding(RetFoodItemView target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes this call fail, and the error message names
    // the field.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mContentContainer'", QMUIRelativeLayout.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", AndRatingBar.class);
    target.mCalorieView = Utils.findRequiredViewAsType(source, R.id.calorie, "field 'mCalorieView'", TextView.class);
    target.mShareView = Utils.findRequiredViewAsType(source, R.id.share, "field 'mShareView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetFoodItemView target = this.target;
    // Clearing target first means a repeated unbind always throws here and never touches the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.mDescView = null;
    target.mImageView = null;
    target.mContentContainer = null;
    target.mRatingBar = null;
    // The calorie view is bound only for this item type, so it must be cleared here as well.
    target.mCalorieView = null;
    target.mShareView = null;
  }
}
