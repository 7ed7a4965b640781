/*
 * Connects the six @BindView fields of a PlantDetailIdLogItemView to views under a root, and
 * releases them on unbind. Each lookup is required and checked against the field's class, so a
 * missing child, or one of another class, throws in the constructor. The rating field must be the
 * project's own AndRatingBar because bind calls setRating on it. unbind nulls the same six fields
 * once.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.quaronix.pzst.R;
import com.quaronix.pzst.ui.custom.andratingbar.AndRatingBar;

public class PlantDetailIdLogItemView_ViewBinding implements Unbinder {
  /**
   * Holds the view between construction and unbind, then becomes null.
   */
  private PlantDetailIdLogItemView target;

  @UiThread
  public PlantDetailIdLogItemView_ViewBinding(PlantDetailIdLogItemView target) {
    // The item view serves as its own search root.
    this(target, target);
  }

  @UiThread
  public PlantDetailIdLogItemView_ViewBinding(PlantDetailIdLogItemView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mLayout = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mLayout'", QMUIConstraintLayout.class);
    // The found view must be an AndRatingBar, or the typed lookup throws.
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", AndRatingBar.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameView'", TextView.class);
    // The time label must be a TextView, since bind sets its text.
    target.mTimeView = Utils.findRequiredViewAsType(source, 2131296502, "field 'mTimeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlantDetailIdLogItemView target = this.target;
    // Clearing twice throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these drops the references to the row's child views.
    target.mImageView = null;
    target.mLayout = null;
    target.mRatingBar = null;
    target.mAvatarView = null;
    target.mUsernameView = null;
    target.mTimeView = null;
  }
}
