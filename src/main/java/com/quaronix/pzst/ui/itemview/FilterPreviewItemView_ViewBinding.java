/*
 * Connects FilterPreviewItemView's four bound fields to child views found by integer id under a
 * source view, and clears them again. Construct it only once the views exist. unbind is single-use
 * and throws IllegalStateException on a second call.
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

public class FilterPreviewItemView_ViewBinding implements Unbinder {
  private FilterPreviewItemView target;

  @UiThread
  public FilterPreviewItemView_ViewBinding(FilterPreviewItemView target) {
    // The item view doubles as the search root.
    this(target, target);
  }

  @UiThread
  public FilterPreviewItemView_ViewBinding(FilterPreviewItemView target, View source) {
    this.target = target;

    // A missing or wrongly typed view raises IllegalStateException that quotes the field name.
    target.mContentContainer = Utils.findRequiredViewAsType(source, 2131296483, "field 'mContentContainer'", QMUIRelativeLayout.class);
    target.mImageContainer = Utils.findRequiredViewAsType(source, 2131296690, "field 'mImageContainer'", QMUIRelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, 2131296695, "field 'mImageView'", ImageView.class);
    target.mTagView = Utils.findRequiredViewAsType(source, 2131297114, "field 'mTagView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterPreviewItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind fail at the check above.
    this.target = null;

    target.mContentContainer = null;
    target.mImageContainer = null;
    target.mImageView = null;
    target.mTagView = null;
  }
}
