/*
 * Fills and clears the three view fields of a PlantMidItemView. The constructor finds the layout,
 * name and image children in the source view by id and type. unbind nulls them and the stored
 * target, and a second unbind throws IllegalStateException.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.quaronix.pzst.R;

public class PlantMidItemView_ViewBinding implements Unbinder {
    private PlantMidItemView target;

    @UiThread
    public PlantMidItemView_ViewBinding(PlantMidItemView target) {
        this(target, target);
    }

    @UiThread
    public PlantMidItemView_ViewBinding(PlantMidItemView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another type, so a
        // layout missing one of these children fails here rather than later in bind.
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", QMUIConstraintLayout.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlantMidItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLayout = null;
        target.mNameView = null;
        target.mImageView = null;
    }
}
