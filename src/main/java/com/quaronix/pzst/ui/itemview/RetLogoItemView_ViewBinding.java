/*
 * Connects a RetLogoItemView to its name, card and rating views, then releases them. The
 * constructor looks each one up by id under the source view, and unbind nulls them along with the
 * stored target.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.quaronix.pzst.R;
import com.quaronix.pzst.ui.custom.andratingbar.AndRatingBar;

public class RetLogoItemView_ViewBinding implements Unbinder {
  private RetLogoItemView target;

  @UiThread
  public RetLogoItemView_ViewBinding(RetLogoItemView target) {
    // The target is both the owner of the fields and the root of the search.
    this(target, target);
  }

  @UiThread
  public RetLogoItemView_ViewBinding(RetLogoItemView target, View source) {
    this.target = target;

    // Fails with the field name if the id is missing or the view has the wrong class.
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'mContentContainer'", QMUIRelativeLayout.class);
    target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'mRatingBar'", AndRatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetLogoItemView target = this.target;
    // A second unbind throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameView = null;
    target.mContentContainer = null;
    target.mRatingBar = null;
  }
}
