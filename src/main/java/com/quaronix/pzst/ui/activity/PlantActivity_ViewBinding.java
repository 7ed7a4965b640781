/*
 * Binds PlantActivity's plant-detail layout: each required view is looked up by id in the source
 * view and stored in a field of the target activity. Utils.findRequiredViewAsType and
 * Utils.castView throw if an id is absent or the view has an unexpected type, so a layout change
 * that drops or retypes one of these views fails here when the binding is built. Five clickable
 * containers (alias, Latin, English, year, division) get debounced click listeners that forward to
 * the activity's click methods. unbind reverses all of this: it clears the activity's view fields,
 * detaches those listeners, then lets the base binding release whatever it bound.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIAppBarLayout;
import com.qmuiteam.qmui.widget.QMUICollapsingTopBarLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.quaronix.pzst.R;

/**
 * Extends the base activity binding, so the base constructor binds the shared views first and the
 * base unbind runs last.
 */
public class PlantActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The activity being bound; unbind sets it to null, which is also how a second unbind call is
   * detected.
   */
  private PlantActivity target;

  /**
   * Keeps the alias container so unbind can remove its click listener without looking the view up
   * again.
   */
  private View view2131296339;

  /**
   * Keeps the Latin-name container so unbind can detach its listener.
   */
  private View view2131296723;

  /**
   * Keeps the English-name container so unbind can detach its listener.
   */
  private View view2131296588;

  /**
   * Keeps the year container so unbind can detach its listener.
   */
  private View view2131297492;

  /**
   * Keeps the division container so unbind can detach its listener.
   */
  private View view2131296555;

  @UiThread
  public PlantActivity_ViewBinding(PlantActivity target, View source) {
    super(target, source);

    this.target = target;

    // Scratch reference reused for every container that needs both a field and a click listener,
    // since it is first fetched as a plain View and then cast.
    View view;
    // The string argument only goes into the exception message that names the field when the
    // lookup fails.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", QMUIAppBarLayout.class);
    target.mCollapsingLayout = Utils.findRequiredViewAsType(source, R.id.collapsing, "field 'mCollapsingLayout'", QMUICollapsingTopBarLayout.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.mTabLayout, "field 'mTabLayout'", TabLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.mTipContainer = Utils.findRequiredViewAsType(source, R.id.tip, "field 'mTipContainer'", QMUIRelativeLayout.class);
    target.mInfoBlock = Utils.findRequiredViewAsType(source, R.id.info_block, "field 'mInfoBlock'", QMUIConstraintLayout.class);
    target.mSummaryContainer = Utils.findRequiredViewAsType(source, R.id.summary, "field 'mSummaryContainer'", QMUILinearLayout.class);
    target.mSummaryView = Utils.findRequiredViewAsType(source, R.id.summary_text, "field 'mSummaryView'", TextView.class);
    target.mSummaryTitle = Utils.findRequiredViewAsType(source, R.id.summary_title, "field 'mSummaryTitle'", TextView.class);
    target.mPoetryContainer = Utils.findRequiredViewAsType(source, R.id.plant_poetry, "field 'mPoetryContainer'", QMUILinearLayout.class);
    target.mPoetryView = Utils.findRequiredViewAsType(source, R.id.plant_poetry_text, "field 'mPoetryView'", TextView.class);
    target.mPoetryTitle = Utils.findRequiredViewAsType(source, R.id.plant_poetry_title, "field 'mPoetryTitle'", TextView.class);
    target.mFlowerlanContainer = Utils.findRequiredViewAsType(source, R.id.plant_flowerlan, "field 'mFlowerlanContainer'", QMUILinearLayout.class);
    target.mFlowerlanView = Utils.findRequiredViewAsType(source, R.id.plant_flowerlan_text, "field 'mFlowerlanView'", TextView.class);
    target.mFlowerlanTitle = Utils.findRequiredViewAsType(source, R.id.plant_flowerlan_title, "field 'mFlowerlanTitle'", TextView.class);
    target.mStoryContainer = Utils.findRequiredViewAsType(source, R.id.plant_story, "field 'mStoryContainer'", QMUILinearLayout.class);
    target.mStoryView = Utils.findRequiredViewAsType(source, R.id.plant_story_text, "field 'mStoryView'", TextView.class);
    target.mStoryTitle = Utils.findRequiredViewAsType(source, R.id.plant_story_title, "field 'mStoryTitle'", TextView.class);
    target.mValueContainer = Utils.findRequiredViewAsType(source, R.id.plant_value, "field 'mValueContainer'", QMUILinearLayout.class);
    target.mValueView = Utils.findRequiredViewAsType(source, R.id.plant_value_text, "field 'mValueView'", TextView.class);
    target.mValueTitle = Utils.findRequiredViewAsType(source, R.id.plant_value_title, "field 'mValueTitle'", TextView.class);
    target.mGoBaikeView = Utils.findRequiredViewAsType(source, R.id.go_to_baike, "field 'mGoBaikeView'", QMUISpanTouchFixTextView.class);
    target.mBaikeBlock = Utils.findRequiredViewAsType(source, R.id.baike, "field 'mBaikeBlock'", QMUIConstraintLayout.class);
    // Clickable views are fetched untyped first, so one lookup serves both the typed field and the
    // listener; the message names the field and the method so either can be traced on failure.
    view = Utils.findRequiredView(source, R.id.alias_container, "field 'mAliasContainer' and method 'clickAlias'");
    target.mAliasContainer = Utils.castView(view, R.id.alias_container, "field 'mAliasContainer'", QMUILinearLayout.class);
    view2131296339 = view;
    // DebouncingOnClickListener ignores a second tap that arrives before the first has been
    // handled, so clickAlias does not run twice from a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        // Reads target from the constructor parameter, not the field, so the call still reaches
        // the activity while the binding is alive.
        target.clickAlias();
      }
    });
    target.mAliasView = Utils.findRequiredViewAsType(source, R.id.alias_text, "field 'mAliasView'", TextView.class);
    target.mAliasTitle = Utils.findRequiredViewAsType(source, R.id.alias_title, "field 'mAliasTitle'", TextView.class);
    // Same pattern as the alias container: fetch, cast, remember for unbind, then wire to
    // clickLati.
    view = Utils.findRequiredView(source, R.id.lati_container, "field 'mLatiContainer' and method 'clickLati'");
    target.mLatiContainer = Utils.castView(view, R.id.lati_container, "field 'mLatiContainer'", QMUILinearLayout.class);
    view2131296723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.clickLati();
      }
    });
    target.mLatiView = Utils.findRequiredViewAsType(source, R.id.lati_text, "field 'mLatiView'", TextView.class);
    target.mLatiTitle = Utils.findRequiredViewAsType(source, R.id.lati_title, "field 'mLatiTitle'", TextView.class);
    // Same fetch, cast and listener pattern, wired to clickEn.
    view = Utils.findRequiredView(source, R.id.en_container, "field 'mEnContainer' and method 'clickEn'");
    target.mEnContainer = Utils.castView(view, R.id.en_container, "field 'mEnContainer'", QMUILinearLayout.class);
    view2131296588 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.clickEn();
      }
    });
    target.mEnView = Utils.findRequiredViewAsType(source, R.id.en_text, "field 'mEnView'", TextView.class);
    target.mEnTitle = Utils.findRequiredViewAsType(source, R.id.en_title, "field 'mEnTitle'", TextView.class);
    // Same fetch, cast and listener pattern, wired to clickYear.
    view = Utils.findRequiredView(source, R.id.year_container, "field 'mYearContainer' and method 'clickYear'");
    target.mYearContainer = Utils.castView(view, R.id.year_container, "field 'mYearContainer'", QMUILinearLayout.class);
    view2131297492 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.clickYear();
      }
    });
    target.mYearView = Utils.findRequiredViewAsType(source, R.id.year_text, "field 'mYearView'", TextView.class);
    target.mYearTitle = Utils.findRequiredViewAsType(source, R.id.year_title, "field 'mYearTitle'", TextView.class);
    // Unlike the other clickable containers, this one is cast to a relative layout, so its layout
    // XML must keep that type.
    view = Utils.findRequiredView(source, R.id.div_container, "field 'mDivContainer' and method 'clickDiv'");
    target.mDivContainer = Utils.castView(view, R.id.div_container, "field 'mDivContainer'", QMUIRelativeLayout.class);
    view2131296555 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.clickDiv();
      }
    });
    target.mDivView = Utils.findRequiredViewAsType(source, R.id.div_text, "field 'mDivView'", TextView.class);
    target.mCreateTimeView = Utils.findRequiredViewAsType(source, R.id.create_time_text, "field 'mCreateTimeView'", TextView.class);
    target.mPhotosBlock = Utils.findRequiredViewAsType(source, R.id.photos, "field 'mPhotosBlock'", QMUIConstraintLayout.class);
    target.mPhotosTitle = Utils.findRequiredViewAsType(source, R.id.photos_title, "field 'mPhotosTitle'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", QMUIEmptyView.class);
  }

  @Override
  public void unbind() {
    PlantActivity target = this.target;
    // A second unbind fails fast instead of silently dereferencing cleared listener fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step throws, a repeated call still reports
    // bindings already cleared.
    this.target = null;

    // Nulls each bound field in the activity; code that touches these fields after unbind will get
    // null.
    target.mImageView = null;
    target.mAppBarLayout = null;
    target.mCollapsingLayout = null;
    target.mTopbar = null;
    target.mTabLayout = null;
    target.mScrollView = null;
    target.mTipContainer = null;
    target.mInfoBlock = null;
    target.mSummaryContainer = null;
    target.mSummaryView = null;
    target.mSummaryTitle = null;
    target.mPoetryContainer = null;
    target.mPoetryView = null;
    target.mPoetryTitle = null;
    target.mFlowerlanContainer = null;
    target.mFlowerlanView = null;
    target.mFlowerlanTitle = null;
    target.mStoryContainer = null;
    target.mStoryView = null;
    target.mStoryTitle = null;
    target.mValueContainer = null;
    target.mValueView = null;
    target.mValueTitle = null;
    target.mGoBaikeView = null;
    target.mBaikeBlock = null;
    target.mAliasContainer = null;
    target.mAliasView = null;
    target.mAliasTitle = null;
    target.mLatiContainer = null;
    target.mLatiView = null;
    target.mLatiTitle = null;
    target.mEnContainer = null;
    target.mEnView = null;
    target.mEnTitle = null;
    target.mYearContainer = null;
    target.mYearView = null;
    target.mYearTitle = null;
    target.mDivContainer = null;
    target.mDivView = null;
    target.mCreateTimeView = null;
    target.mPhotosBlock = null;
    target.mPhotosTitle = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;

    // Removing each listener drops the anonymous class's reference to the activity, then the
    // stored view reference is cleared.
    view2131296339.setOnClickListener(null);
    view2131296339 = null;
    view2131296723.setOnClickListener(null);
    view2131296723 = null;
    view2131296588.setOnClickListener(null);
    view2131296588 = null;
    view2131297492.setOnClickListener(null);
    view2131297492 = null;
    view2131296555.setOnClickListener(null);
    view2131296555 = null;

    // The base class is unbound last, mirroring the constructor, where it bound first.
    super.unbind();
  }
}
