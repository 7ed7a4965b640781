/*
 * Fills and clears the image and title fields of a PostCommonRefItemView. The constructor finds
 * each required child in the source view and assigns it. unbind nulls both fields and the stored
 * target, and throws IllegalStateException if the bindings were already cleared.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaronix.pzst.R;

public class PostCommonRefItemView_ViewBinding implements Unbinder {
    private PostCommonRefItemView target;

    @UiThread
    public PostCommonRefItemView_ViewBinding(PostCommonRefItemView target) {
        this(target, target);
    }

    @UiThread
    public PostCommonRefItemView_ViewBinding(PostCommonRefItemView target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostCommonRefItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImageView = null;
        target.mTitleView = null;
    }
}
