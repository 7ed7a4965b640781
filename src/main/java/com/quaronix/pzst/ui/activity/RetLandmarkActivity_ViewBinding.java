/*
 * Binds the three @BindView fields of RetLandmarkActivity after the base binding, and on unbind
 * nulls them before calling the base unbind.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.quaronix.pzst.R;

public class RetLandmarkActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RetLandmarkActivity activity;

  @UiThread
  public RetLandmarkActivity_ViewBinding(RetLandmarkActivity activity, View source) {
    super(activity, source);

    this.activity = activity;

    // Each lookup fails if its view is missing or has another type; the description string names
    // the field in that error.
    activity.mNameContainer = Utils.findRequiredViewAsType(source, R.id.mNameContainer, "field 'mNameContainer'", QMUIConstraintLayout.class);
    activity.mNameTitle = Utils.findRequiredViewAsType(source, R.id.mNameTitle, "field 'mNameTitle'", TextView.class);
    activity.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", TextView.class);
  }

  @Override
  public void unbind() {
    RetLandmarkActivity activity = this.activity;
    // A second unbind throws, because the first one nulls activity.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.mNameContainer = null;
    activity.mNameTitle = null;
    activity.mName = null;

    super.unbind();
  }
}
