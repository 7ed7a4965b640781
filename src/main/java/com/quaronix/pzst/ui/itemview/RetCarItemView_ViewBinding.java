/*
 * Links RetCarItemView's six annotated fields to the views with matching ids under a source view,
 * and releases them on unbind. The one-argument constructor looks the views up in the item view
 * itself. Every lookup is required, so a missing id or a view of another type fails at once with
 * an exception naming the field. unbind clears target first, so calling it twice throws
 * IllegalStateException.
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

public class RetCarItemView_ViewBinding implements Unbinder {
  private RetCarItemView target;

  @UiThread
  public RetCarItemView_ViewBinding(RetCarItemView target) {
    this(target, target);
  }

  @UiThread
  public RetCarItemView_ViewBinding(RetCarItemView target, View source) {
    this.target = target;

    target.mNameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mNameView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mDescView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'mImageView'", ImageView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContentContainer'", QMUIRelativeLayout.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rb_ratingbar, "field 'mRatingBar'", AndRatingBar.class);
    target.mShareView = Utils.findRequiredViewAsType(source, R.id.vi_share, "field 'mShareView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetCarItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields is what lets the check above catch a repeated unbind.
    this.target = null;

    target.mNameView = null;
    target.mDescView = null;
    target.mImageView = null;
    target.mContentContainer = null;
    target.mRatingBar = null;
    target.mShareView = null;
  }
}
