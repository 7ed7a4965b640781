/*
 * Looks up seven required child views of a NoteItemView and stores them in its fields, then clears
 * those fields again on unbind. The one-argument constructor searches the view itself, and the
 * two-argument form searches another root. Utils.findRequiredViewAsType throws when a view is
 * missing or has the wrong class, so a layout mismatch fails here rather than later as a null
 * field.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.quaronix.pzst.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public class NoteItemView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind. Null afterwards marks the binding as cleared.
   */
  private NoteItemView target;

  @UiThread
  public NoteItemView_ViewBinding(NoteItemView target) {
    // The target serves as its own search root.
    this(target, target);
  }

  @UiThread
  public NoteItemView_ViewBinding(NoteItemView target, View source) {
    this.target = target;

    // The quoted description names the field in the exception message if the lookup fails.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    target.mSepView = Utils.findRequiredViewAsType(source, 2131297024, "field 'mSepView'", TextView.class);
    target.mMonthView = Utils.findRequiredViewAsType(source, 2131297137, "field 'mMonthView'", TextView.class);
    target.mDayView = Utils.findRequiredViewAsType(source, 2131297136, "field 'mDayView'", TextView.class);
    target.mContentContainer = Utils.findRequiredViewAsType(source, 2131296483, "field 'mContentContainer'", QMUIConstraintLayout.class);
    target.mUpdateTimeView = Utils.findRequiredViewAsType(source, 2131297440, "field 'mUpdateTimeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NoteItemView target = this.target;
    // A second unbind throws, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleView = null;
    target.mContentView = null;
    target.mSepView = null;
    target.mMonthView = null;
    target.mDayView = null;
    target.mContentContainer = null;
    target.mUpdateTimeView = null;
  }
}
