/*
 * Binds RetCashActivity's twelve fields, on top of the base class bindings. Each of the name,
 * code, denomination and year rows gets three: a container, a title and a value view. unbind
 * clears them again and then lets the base class clear its own. Each lookup requires the id to
 * exist and the view to have the given type. The quoted field name is what the resulting error
 * reports if either requirement fails.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.quaronix.pzst.R;

public class RetCashActivity_ViewBinding extends BaseActivity_ViewBinding {
  private RetCashActivity activity;

  @UiThread
  public RetCashActivity_ViewBinding(RetCashActivity target, View source) {
    // The base class binds its fields first, so this class only adds the currency rows.
    super(target, source);

    this.activity = target;

    // Order does not matter here; each field is looked up independently by its own id.
    target.mNameContainer = Utils.findRequiredViewAsType(source, R.id.c_name, "field 'mNameContainer'", QMUIConstraintLayout.class);
    target.mNameTitle = Utils.findRequiredViewAsType(source, R.id.tv_name_title, "field 'mNameTitle'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mName'", TextView.class);
    target.mCodeContainer = Utils.findRequiredViewAsType(source, R.id.c_code, "field 'mCodeContainer'", QMUIConstraintLayout.class);
    target.mCodeTitle = Utils.findRequiredViewAsType(source, R.id.tv_code_title, "field 'mCodeTitle'", TextView.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mCode'", TextView.class);
    target.mDenoContainer = Utils.findRequiredViewAsType(source, R.id.c_deno, "field 'mDenoContainer'", QMUIConstraintLayout.class);
    target.mDenoTitle = Utils.findRequiredViewAsType(source, R.id.tv_deno_title, "field 'mDenoTitle'", TextView.class);
    target.mDeno = Utils.findRequiredViewAsType(source, R.id.tv_deno, "field 'mDeno'", TextView.class);
    target.mYearContainer = Utils.findRequiredViewAsType(source, R.id.c_year, "field 'mYearContainer'", QMUIConstraintLayout.class);
    target.mYearTitle = Utils.findRequiredViewAsType(source, R.id.tv_year_title, "field 'mYearTitle'", TextView.class);
    target.mYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'mYear'", TextView.class);
  }

  @Override
  public void unbind() {
    RetCashActivity activity = this.activity;
    // unbind may run only once; a second call finds the reference already cleared and throws.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before the fields are nulled, so a repeated call fails at the check
    // above instead of touching the activity again.
    this.activity = null;

    activity.mNameContainer = null;
    activity.mNameTitle = null;
    activity.mName = null;
    activity.mCodeContainer = null;
    activity.mCodeTitle = null;
    activity.mCode = null;
    activity.mDenoContainer = null;
    activity.mDenoTitle = null;
    activity.mDeno = null;
    activity.mYearContainer = null;
    activity.mYearTitle = null;
    activity.mYear = null;

    // The base bindings are cleared last, after this class has released its own views.
    super.unbind();
  }
}
