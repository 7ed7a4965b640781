/*
 * Fills and clears the image and title fields of a PostServerRefItemView. The constructor finds
 * both required children in the source view by id and type, and unbind nulls them and the stored
 * target.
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

public class PostServerRefItemView_ViewBinding implements Unbinder {
    private PostServerRefItemView target;

    @UiThread
    public PostServerRefItemView_ViewBinding(PostServerRefItemView target) {
        // The one-argument form treats the item view as its own source.
        this(target, target);
    }

    @UiThread
    public PostServerRefItemView_ViewBinding(PostServerRefItemView target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PostServerRefItemView target = this.target;
        // The target is cleared on the first unbind, so a repeat call throws instead of running
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mImageView = null;
        target.mTitleView = null;
    }
}
