/*
 * Links RetCharItemView's five annotated fields to views found by id under a source view, and
 * clears them on unbind. The one-argument constructor searches the item view itself. Lookups are
 * required, so a missing id or a wrong view type throws an exception naming the field. unbind
 * nulls the target first, so a second call throws IllegalStateException.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.quaronix.pzst.R;

public class RetCharItemView_ViewBinding implements Unbinder {
  private RetCharItemView target;

  @UiThread
  public RetCharItemView_ViewBinding(RetCharItemView target) {
    this(target, target);
  }

  @UiThread
  public RetCharItemView_ViewBinding(RetCharItemView target, View source) {
    this.target = target;

    target.mContentView = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContentView'", EditText.class);
    target.mPartImageView = Utils.findRequiredViewAsType(source, R.id.iv_part_image, "field 'mPartImageView'", ImageView.class);
    target.mPartImageContainer = Utils.findRequiredViewAsType(source, R.id.part_image_container, "field 'mPartImageContainer'", QMUIRelativeLayout.class);
    target.mLineNumberView = Utils.findRequiredViewAsType(source, R.id.tv_line_number, "field 'mLineNumberView'", TextView.class);
    target.mProbView = Utils.findRequiredViewAsType(source, R.id.tv_prob, "field 'mProbView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetCharItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null before clearing the fields lets the preceding check reject a repeated
    // unbind.
    this.target = null;

    target.mContentView = null;
    target.mPartImageView = null;
    target.mPartImageContainer = null;
    target.mLineNumberView = null;
    target.mProbView = null;
  }
}
