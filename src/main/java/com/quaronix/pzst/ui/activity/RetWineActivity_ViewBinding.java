/*
 * Connects RetWineActivity's thirty-six view fields to the views in its layout and releases them
 * again. The constructor lets the superclass bind its own views first, then looks up each id in
 * the source view and casts it to the field's type. unbind nulls every field and then calls the
 * superclass. The target reference marks whether the binding is live, so unbind succeeds only once
 * per binding.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.quaronix.pzst.R;

public class RetWineActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null from construction until unbind; unbind treats null as already cleared.
   */
  private RetWineActivity target;

  /**
   * Every lookup is required: a missing id or a view of another type makes findRequiredViewAsType
   * throw, and the quoted field name is used in that error message. The superclass call comes
   * first so its fields are bound before these.
   */
  @UiThread
  public RetWineActivity_ViewBinding(RetWineActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each of the twelve rows is bound as container, title and value; showWines makes the
    // container visible and fills the value, and initViews sets the title font.
    target.mNameCnContainer = Utils.findRequiredViewAsType(source, R.id.mNameCnContainer, "field 'mNameCnContainer'", QMUIConstraintLayout.class);
    target.mNameCnTitle = Utils.findRequiredViewAsType(source, R.id.mNameCnTitle, "field 'mNameCnTitle'", TextView.class);
    target.mNameCn = Utils.findRequiredViewAsType(source, R.id.mNameCn, "field 'mNameCn'", TextView.class);
    target.mNameEnContainer = Utils.findRequiredViewAsType(source, R.id.mNameEnContainer, "field 'mNameEnContainer'", QMUIConstraintLayout.class);
    target.mNameEnTitle = Utils.findRequiredViewAsType(source, R.id.mNameEnTitle, "field 'mNameEnTitle'", TextView.class);
    target.mNameEn = Utils.findRequiredViewAsType(source, R.id.mNameEn, "field 'mNameEn'", TextView.class);
    target.mCountryContainer = Utils.findRequiredViewAsType(source, R.id.mCountryContainer, "field 'mCountryContainer'", QMUIConstraintLayout.class);
    target.mCountryTitle = Utils.findRequiredViewAsType(source, R.id.mCountryTitle, "field 'mCountryTitle'", TextView.class);
    target.mCountry = Utils.findRequiredViewAsType(source, R.id.mCountry, "field 'mCountry'", TextView.class);
    target.mRegionContainer = Utils.findRequiredViewAsType(source, R.id.mRegionContainer, "field 'mRegionContainer'", QMUIConstraintLayout.class);
    target.mRegionTitle = Utils.findRequiredViewAsType(source, R.id.mRegionTitle, "field 'mRegionTitle'", TextView.class);
    target.mRegion = Utils.findRequiredViewAsType(source, R.id.mRegion, "field 'mRegion'", TextView.class);
    target.mSubRegionContainer = Utils.findRequiredViewAsType(source, R.id.mSubRegionContainer, "field 'mSubRegionContainer'", QMUIConstraintLayout.class);
    target.mSubRegionTitle = Utils.findRequiredViewAsType(source, R.id.mSubRegionTitle, "field 'mSubRegionTitle'", TextView.class);
    target.mSubRegion = Utils.findRequiredViewAsType(source, R.id.mSubRegion, "field 'mSubRegion'", TextView.class);
    target.mWineryContainer = Utils.findRequiredViewAsType(source, R.id.mWineryContainer, "field 'mWineryContainer'", QMUIConstraintLayout.class);
    target.mWineryTitle = Utils.findRequiredViewAsType(source, R.id.mWineryTitle, "field 'mWineryTitle'", TextView.class);
    target.mWinery = Utils.findRequiredViewAsType(source, R.id.mWinery, "field 'mWinery'", TextView.class);
    target.mGrapeContainer = Utils.findRequiredViewAsType(source, R.id.mGrapeContainer, "field 'mGrapeContainer'", QMUIConstraintLayout.class);
    target.mGrapeTitle = Utils.findRequiredViewAsType(source, R.id.mGrapeTitle, "field 'mGrapeTitle'", TextView.class);
    target.mGrape = Utils.findRequiredViewAsType(source, R.id.mGrape, "field 'mGrape'", TextView.class);
    target.mClsColorContainer = Utils.findRequiredViewAsType(source, R.id.mClsColorContainer, "field 'mClsColorContainer'", QMUIConstraintLayout.class);
    target.mClsColorTitle = Utils.findRequiredViewAsType(source, R.id.mClsColorTitle, "field 'mClsColorTitle'", TextView.class);
    target.mClsColor = Utils.findRequiredViewAsType(source, R.id.mClsColor, "field 'mClsColor'", TextView.class);
    target.mClsSugarContainer = Utils.findRequiredViewAsType(source, R.id.mClsSugarContainer, "field 'mClsSugarContainer'", QMUIConstraintLayout.class);
    target.mClsSugarTitle = Utils.findRequiredViewAsType(source, R.id.mClsSugarTitle, "field 'mClsSugarTitle'", TextView.class);
    target.mClsSugar = Utils.findRequiredViewAsType(source, R.id.mClsSugar, "field 'mClsSugar'", TextView.class);
    target.mColorContainer = Utils.findRequiredViewAsType(source, R.id.mColorContainer, "field 'mColorContainer'", QMUIConstraintLayout.class);
    target.mColorTitle = Utils.findRequiredViewAsType(source, R.id.mColorTitle, "field 'mColorTitle'", TextView.class);
    target.mColor = Utils.findRequiredViewAsType(source, R.id.mColor, "field 'mColor'", TextView.class);
    target.mTmpContainer = Utils.findRequiredViewAsType(source, R.id.mTmpContainer, "field 'mTmpContainer'", QMUIConstraintLayout.class);
    target.mTmpTitle = Utils.findRequiredViewAsType(source, R.id.mTmpTitle, "field 'mTmpTitle'", TextView.class);
    target.mTmp = Utils.findRequiredViewAsType(source, R.id.mTmp, "field 'mTmp'", TextView.class);
    target.mDescContainer = Utils.findRequiredViewAsType(source, R.id.mDescContainer, "field 'mDescContainer'", QMUIConstraintLayout.class);
    target.mDescTitle = Utils.findRequiredViewAsType(source, R.id.mDescTitle, "field 'mDescTitle'", TextView.class);
    // After this line every field is set, so RetWineActivity can use any of them from initViews
    // on.
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.mDesc, "field 'mDesc'", TextView.class);
  }

  @Override
  public void unbind() {
    RetWineActivity target = this.target;
    // A second unbind throws instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to its views; any use of them afterwards
    // sees null.
    target.mNameCnContainer = null;
    target.mNameCnTitle = null;
    target.mNameCn = null;
    target.mNameEnContainer = null;
    target.mNameEnTitle = null;
    target.mNameEn = null;
    target.mCountryContainer = null;
    target.mCountryTitle = null;
    target.mCountry = null;
    target.mRegionContainer = null;
    target.mRegionTitle = null;
    target.mRegion = null;
    target.mSubRegionContainer = null;
    target.mSubRegionTitle = null;
    target.mSubRegion = null;
    target.mWineryContainer = null;
    target.mWineryTitle = null;
    target.mWinery = null;
    target.mGrapeContainer = null;
    target.mGrapeTitle = null;
    target.mGrape = null;
    target.mClsColorContainer = null;
    target.mClsColorTitle = null;
    target.mClsColor = null;
    target.mClsSugarContainer = null;
    target.mClsSugarTitle = null;
    target.mClsSugar = null;
    target.mColorContainer = null;
    target.mColorTitle = null;
    target.mColor = null;
    target.mTmpContainer = null;
    target.mTmpTitle = null;
    target.mTmp = null;
    target.mDescContainer = null;
    target.mDescTitle = null;
    target.mDesc = null;

    // The superclass unbinds last, the reverse of the constructor's order.
    super.unbind();
  }
}
