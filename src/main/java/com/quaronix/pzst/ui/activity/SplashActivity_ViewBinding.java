/*
 * Binds SplashActivity's four views from the layout root and routes taps on btn_no_ad through a
 * debouncing listener to clickNoAd. unbind nulls those fields, removes the listener and throws
 * IllegalStateException if the bindings were already cleared.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quaronix.pzst.R;

public class SplashActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SplashActivity target;

    private View viewNoAd;

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the string names
        // the field in that error.
        target.mSplashContainer = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'mSplashContainer'", QMUIFrameLayout.class);
        target.mHolderLayout = Utils.findRequiredViewAsType(source, R.id.holder_layout, "field 'mHolderLayout'", QMUIRelativeLayout.class);
        target.mSplashHolderView = Utils.findRequiredViewAsType(source, R.id.splash_holder_view, "field 'mSplashHolderView'", ImageView.class);
        // btn_no_ad is found once, cast to the button field and kept in viewNoAd so unbind can
        // remove its listener.
        view = Utils.findRequiredView(source, R.id.btn_no_ad, "field 'mNoAdBtn' and method 'clickNoAd'");
        target.mNoAdBtn = Utils.castView(view, R.id.btn_no_ad, "field 'mNoAdBtn'", QMUIRoundButton.class);
        viewNoAd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickNoAd();
            }
        });
    }

    @Override
    public void unbind() {
        SplashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeat call fail the null check above.
        this.target = null;

        target.mSplashContainer = null;
        target.mHolderLayout = null;
        target.mSplashHolderView = null;
        target.mNoAdBtn = null;

        // The listener is removed before the reference is dropped, so the button stops calling
        // clickNoAd on the unbound activity.
        viewNoAd.setOnClickListener(null);
        viewNoAd = null;

        super.unbind();
    }
}
