/*
 * Binds ShareActivity's views from a layout root. The constructor looks up nine required views by
 * id and stores each in the activity's matching field. It then attaches a debouncing listener to
 * root that calls clickRoot. unbind reverses this by nulling the nine fields and removing the root
 * listener, and it throws IllegalStateException if called again.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import uk.co.senab.photoview.PhotoView;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.quaronix.pzst.R;

public class ShareActivity_ViewBinding extends BaseActivity_ViewBinding {
    private ShareActivity target;

    private View viewRoot;

    @UiThread
    public ShareActivity_ViewBinding(final ShareActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIRelativeLayout.class);
        // Unlike ShareActivity2's binding, image_view and image_container are bound as plain
        // fields with no click handlers.
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", PhotoView.class);
        target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'mImageContainer'", QMUIRelativeLayout.class);
        // multi_container, multiimage_view, avatar_view, username_view and content are all
        // required, so the layout must contain each with the expected type or binding throws.
        target.mMultiContainer = Utils.findRequiredViewAsType(source, R.id.multi_container, "field 'mMultiContainer'", QMUIConstraintLayout.class);
        target.mMultiImageView = Utils.findRequiredViewAsType(source, R.id.multiimage_view, "field 'mMultiImageView'", ImageView.class);
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar_view, "field 'mAvatarView'", ImageView.class);
        target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username_view, "field 'mUsernameView'", TextView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
        // root is the only click target here; viewRoot keeps it so unbind can clear the listener.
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
        ShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes any repeated unbind hit the check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mBodyContainer = null;
        target.mImageView = null;
        target.mImageContainer = null;
        target.mMultiContainer = null;
        target.mMultiImageView = null;
        target.mAvatarView = null;
        target.mUsernameView = null;
        target.mContentView = null;

        // The listener is removed before the reference is dropped, so root stops calling into the
        // unbound activity.
        viewRoot.setOnClickListener(null);
        viewRoot = null;

        super.unbind();
    }
}
