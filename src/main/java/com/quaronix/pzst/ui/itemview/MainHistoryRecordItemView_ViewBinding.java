/*
 * Connects the seven child views of a MainHistoryRecordItemView to their fields by id and expected
 * type, and disconnects them in unbind. The constructor taking only the target searches the
 * target's own hierarchy; the two-argument one accepts any root that contains these ids.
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

public class MainHistoryRecordItemView_ViewBinding implements Unbinder {
  private MainHistoryRecordItemView target;

  @UiThread
  public MainHistoryRecordItemView_ViewBinding(MainHistoryRecordItemView target) {
    this(target, target);
  }

  @UiThread
  public MainHistoryRecordItemView_ViewBinding(MainHistoryRecordItemView target, View source) {
    this.target = target;

    // Lookups run in field order; if an id is absent or holds a view of another type, an exception
    // names that field and the fields after it stay unset.
    target.mMonthView = Utils.findRequiredViewAsType(source, R.id.month, "field 'mMonthView'", TextView.class);
    target.mDayView = Utils.findRequiredViewAsType(source, R.id.day, "field 'mDayView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mServerNameView = Utils.findRequiredViewAsType(source, R.id.server_name, "field 'mServerNameView'", TextView.class);
    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'mImageContainer'", QMUIRelativeLayout.class);
    target.mArrowView = Utils.findRequiredViewAsType(source, R.id.arrow, "field 'mArrowView'", ImageView.class);
    target.mTagView = Utils.findRequiredViewAsType(source, R.id.tag_view, "field 'mTagView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHistoryRecordItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the item view's references to its children once the binding is
    // released.
    target.mMonthView = null;
    target.mDayView = null;
    target.mImageView = null;
    target.mServerNameView = null;
    target.mImageContainer = null;
    target.mArrowView = null;
    target.mTagView = null;
  }
}
