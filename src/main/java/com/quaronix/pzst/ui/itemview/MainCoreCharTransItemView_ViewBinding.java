/*
 * Connects MainCoreCharTransItemView's annotated fields and its five click targets to views in the
 * inflated layout, and undoes that on unbind. The container, image and name are plain field
 * lookups. The two flags and two tags are each fetched once and used both as a field and as a
 * click target, and the middle arrow is only a click target. Each click target is remembered in
 * its own field so unbind can detach its listener. unbind can succeed only once, since it nulls
 * target first.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.quaronix.pzst.R;

public class MainCoreCharTransItemView_ViewBinding implements Unbinder {
    private MainCoreCharTransItemView target;
    private View leftFlagClickView;
    private View rightFlagClickView;
    private View leftTagClickView;
    private View rightTagClickView;
    private View midArrowClickView;

    @UiThread
    public MainCoreCharTransItemView_ViewBinding(MainCoreCharTransItemView target) {
        // With one argument, the item view itself is the root searched for child ids, which is the
        // form ButterKnife.bind(this) uses.
        this(target, target);
    }

    @UiThread
    public MainCoreCharTransItemView_ViewBinding(final MainCoreCharTransItemView target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the field, when the id is missing or
        // the view has another type.
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'mNameView'", TextView.class);
        target.mContentContainer = Utils.findRequiredViewAsType(source, R.id.content_container, "field 'mContentContainer'", QMUIRelativeLayout.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'mImageView'", ImageView.class);

        View view;
        // Fetched as a plain View because the same view also receives a click listener; castView
        // then throws if it is not an ImageView.
        view = Utils.findRequiredView(source, R.id.view_trans_left_flag, "field 'mLeftFlagView' and method 'clickLeftFlag'");
        target.mLeftFlagView = Utils.castView(view, R.id.view_trans_left_flag, "field 'mLeftFlagView'", ImageView.class);
        leftFlagClickView = view;
        // Each anonymous listener captures target and calls its package-private click method, so
        // the item view stays reachable until unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLeftFlag();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_trans_right_flag, "field 'mRightFlagView' and method 'clickRightFlag'");
        target.mRightFlagView = Utils.castView(view, R.id.view_trans_right_flag, "field 'mRightFlagView'", ImageView.class);
        rightFlagClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRightFlag();
            }
        });
        // The tags are cast to TextView and the flags to ImageView, matching the field types the
        // item view declares.
        view = Utils.findRequiredView(source, R.id.view_trans_left_tag, "field 'mLeftTagView' and method 'clickLeftTag'");
        target.mLeftTagView = Utils.castView(view, R.id.view_trans_left_tag, "field 'mLeftTagView'", TextView.class);
        leftTagClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickLeftTag();
            }
        });
        view = Utils.findRequiredView(source, R.id.view_trans_right_tag, "field 'mRightTagView' and method 'clickRightTag'");
        target.mRightTagView = Utils.castView(view, R.id.view_trans_right_tag, "field 'mRightTagView'", TextView.class);
        rightTagClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickRightTag();
            }
        });
        // The arrow has no field, so no cast is needed; it only triggers clickMidArrow, which
        // swaps the stored indexes.
        view = Utils.findRequiredView(source, R.id.view_trans_mid_arrow, "method 'clickMidArrow'");
        midArrowClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickMidArrow();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainCoreCharTransItemView target = this.target;
        // A second unbind fails here instead of touching state that is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mNameView = null;
        target.mContentContainer = null;
        target.mImageView = null;
        target.mLeftFlagView = null;
        target.mRightFlagView = null;
        target.mLeftTagView = null;
        target.mRightTagView = null;

        // Each listener is detached before its reference is dropped, so the views no longer point
        // back to the item view.
        leftFlagClickView.setOnClickListener(null);
        leftFlagClickView = null;
        rightFlagClickView.setOnClickListener(null);
        rightFlagClickView = null;
        leftTagClickView.setOnClickListener(null);
        leftTagClickView = null;
        rightTagClickView.setOnClickListener(null);
        rightTagClickView = null;
        midArrowClickView.setOnClickListener(null);
        midArrowClickView = null;
    }
}
