/*
 * Turns a screen into a full-height bottom sheet over a transparent window. initViews rounds the
 * body container, attaches a BottomSheetBehavior sized to the screen height minus the status bar,
 * and opens it expanded with a peek height of zero. Collapsing the sheet, the back key and the
 * top-bar back button all lead to exitWithAnimation, which slides the screen down. Subclass
 * layouts must contain R.id.container.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.quaronix.pzst.R;
import com.quaronix.pzst.common.util.AppHelper;

public abstract class BaseBottomSlideActivity extends BaseActivity {

    /** UI视图 */
    @BindView(R.id.container)
    @NonNull
    protected QMUIRelativeLayout mBodyContainer;

    /**
     * Created in initViews. Subclasses use it to re-expand the sheet, as ApplyPermissionActivity
     * does before a request.
     */
    protected BottomSheetBehavior bottomSheetBehavior;
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            // With the peek height at 0, a collapsed sheet is fully hidden, so collapsing closes
            // the screen instead of leaving an invisible sheet behind.
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                exitWithAnimation();
            }
        }
    };

    /**
     * Routes the back button added in initTopBar to the slide-down exit instead of a plain finish.
     */
    private void onBackClick(View view) {
        exitWithAnimation();
    }

    @Override
    protected void exitWithAnimation() {
        // An enter animation of 0 means the screen underneath is revealed without animation while
        // this one slides out.
        ActivityUtils.finishActivity(this, 0, R.anim.anim_bottom_out);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        if (mTopbar != null) {
            mTopbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        }
        QMUIStatusBarHelper.translucent(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // A transparent window lets the area above the sheet show the screen behind it.
        getWindow().setBackgroundDrawableResource(R.color.app_color_transparent);
        AppHelper.applyRoundedStyle(mBodyContainer, 8,
                3, 2, 0.75f);
        bottomSheetBehavior = BottomSheetBehavior.from(mBodyContainer);
        // The height leaves room for the status bar. For example, a 2340 px screen with an 80 px
        // status bar gives a sheet 2260 px tall.
        CoordinatorLayout.LayoutParams layoutParams =  new CoordinatorLayout.LayoutParams(
                CoordinatorLayout.LayoutParams.MATCH_PARENT,
                com.qmuiteam.qmui.util.QMUIDisplayHelper.getScreenHeight(this) - QMUIStatusBarHelper.getStatusbarHeight(this));
        // The behavior is put on the new params explicitly, because replacing the container's
        // layout params would otherwise leave it with no behavior.
        layoutParams.setBehavior(bottomSheetBehavior);
        mBodyContainer.setLayoutParams(layoutParams);
        setupBottomSheet();
    }

    protected void setupBottomSheet() {
        // The peek height of 0 means a collapse hides the sheet entirely, and that is what fires
        // the exit in the callback.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setPeekHeight(0, true);
        bottomSheetBehavior.addBottomSheetCallback(bottomSheetCallback);
    }

    @Override
    public void onBackPressed() {
        // The back key slides the sheet down instead of finishing straight away.
        exitWithAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bottomSheetBehavior.removeBottomSheetCallback(bottomSheetCallback);
    }
}
