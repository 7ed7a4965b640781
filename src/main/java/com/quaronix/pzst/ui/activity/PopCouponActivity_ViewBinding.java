/*
 * Binds the coupon popup's image, no-image container, title, content, time, progress bar and
 * progress label to PopCouponActivity fields. It also hooks the close and take-coupon views to
 * clickClose and clickTake through debouncing listeners. Those two views have no field on the
 * activity, so they are kept here only so unbind can detach their listeners. unbind clears the
 * target's fields, then the listeners, then the superclass bindings, and throws
 * IllegalStateException if called again.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.quaronix.pzst.R;

public class PopCouponActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PopCouponActivity target;
    private View closeView;
    private View takeView;

    @UiThread
    public PopCouponActivity_ViewBinding(PopCouponActivity target, View view) {
        // The superclass binding runs first on the same root view.
        super(target, view);
        this.target = target;
        target.mImageView = Utils.findRequiredViewAsType(view, R.id.image, "field 'mImageView'", ImageView.class);
        target.mNoImageContainer = Utils.findRequiredViewAsType(view, R.id.no_image_container, "field 'mNoImageContainer'", QMUIConstraintLayout.class);
        target.mTitleView = Utils.findRequiredViewAsType(view, R.id.title, "field 'mTitleView'", TextView.class);
        target.mCouponContentView = Utils.findRequiredViewAsType(view, R.id.coupon_content, "field 'mCouponContentView'", TextView.class);
        target.mPubTimeView = Utils.findRequiredViewAsType(view, R.id.pub_time, "field 'mPubTimeView'", TextView.class);
        target.mProgressBar = Utils.findRequiredViewAsType(view, R.id.progress, "field 'mProgressBar'", QMUIProgressBar.class);
        target.mProgressTitleView = Utils.findRequiredViewAsType(view, R.id.progress_title, "field 'mProgressTitleView'", TextView.class);
        // A lookup only for the listener; the description names just the method, since no field
        // receives this view.
        View close = Utils.findRequiredView(view, R.id.close, "method 'clickClose'");
        this.closeView = close;
        close.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The listener captures target, which ties the activity's lifetime to the view
                // until unbind removes it.
                target.clickClose();
            }
        });
        View take = Utils.findRequiredView(view, R.id.take_coupon, "method 'clickTake'");
        this.takeView = take;
        take.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.clickTake();
            }
        });
    }

    @Override
    public void unbind() {
        PopCouponActivity target = this.target;
        // A null target means unbind already ran, which leads to the exception below.
        if (target != null) {
            this.target = null;
            target.mImageView = null;
            target.mNoImageContainer = null;
            target.mTitleView = null;
            target.mCouponContentView = null;
            target.mPubTimeView = null;
            target.mProgressBar = null;
            target.mProgressTitleView = null;
            // Detaching each listener drops the only path from the view back to the activity.
            this.closeView.setOnClickListener(null);
            this.closeView = null;
            this.takeView.setOnClickListener(null);
            this.takeView = null;
            // Superclass bindings are cleared after this class's own.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
