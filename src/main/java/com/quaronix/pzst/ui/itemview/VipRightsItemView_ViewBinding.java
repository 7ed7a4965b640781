/*
 * Links VipRightsItemView's image and name fields to their views by id, and nulls them on unbind.
 * A second unbind throws.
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

public class VipRightsItemView_ViewBinding implements Unbinder {
    private VipRightsItemView target;

    @UiThread
    public VipRightsItemView_ViewBinding(VipRightsItemView target) {
        this(target, target);
    }

    @UiThread
    public VipRightsItemView_ViewBinding(VipRightsItemView target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type fails here with a message naming the field, not
        // later in bind().
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.nameView, "field 'mNameView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipRightsItemView target = this.target;
        // Clearing target first makes a repeated unbind detectable.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mNameView = null;
    }
}
