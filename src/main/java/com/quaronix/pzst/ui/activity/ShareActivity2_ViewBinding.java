/*
 * Wires ShareActivity2's views and click handlers from a layout root. The constructor looks up
 * each required view by id, assigns it to the activity's field and attaches debouncing click
 * listeners that call clickImage, clickImageContainer and clickRoot. The clicked views are kept so
 * unbind can remove those listeners and null the fields; a second unbind throws
 * IllegalStateException.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.senab.photoview.PhotoView;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.quaronix.pzst.R;

public class ShareActivity2_ViewBinding extends BaseActivity_ViewBinding {
    private ShareActivity2 target;

    private View viewImage;
    private View viewImageContainer;
    private View viewRoot;

    @UiThread
    public ShareActivity2_ViewBinding(final ShareActivity2 target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // string names the field in that error.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIRelativeLayout.class);
        // image_view is both a field and a click target, so it is found once, then cast to
        // PhotoView and kept in viewImage for unbind.
        view = Utils.findRequiredView(source, R.id.image_view, "field 'mImageView' and method 'clickImage'");
        target.mImageView = Utils.castView(view, R.id.image_view, "field 'mImageView'", PhotoView.class);
        viewImage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickImage();
            }
        });
        view = Utils.findRequiredView(source, R.id.image_container, "field 'mImageContainer' and method 'clickImageContainer'");
        target.mImageContainer = Utils.castView(view, R.id.image_container, "field 'mImageContainer'", QMUIRelativeLayout.class);
        viewImageContainer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickImageContainer();
            }
        });
        // root is only a click target; it is kept in viewRoot but not stored on the activity.
        view = Utils.findRequiredView(source, R.id.root, "method 'clickRoot'");
        viewRoot = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clickRoot();
            }
        });
    }

    @Override
    public void unbind() {
        ShareActivity2 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before anything else makes a repeat unbind fail the null check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mBodyContainer = null;
        target.mImageView = null;
        target.mImageContainer = null;

        viewImage.setOnClickListener(null);
        viewImage = null;
        viewImageContainer.setOnClickListener(null);
        viewImageContainer = null;
        viewRoot.setOnClickListener(null);
        viewRoot = null;

        super.unbind();
    }
}
