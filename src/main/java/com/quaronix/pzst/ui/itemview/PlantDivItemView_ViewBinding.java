/*
 * Fills and clears the view fields of a PlantDivItemView. The constructor looks up each required
 * child in the source view and stores it on the target. unbind nulls the same fields and the
 * stored target, so it can succeed only once.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.quaronix.pzst.R;

public class PlantDivItemView_ViewBinding implements Unbinder {
    private PlantDivItemView target;

    @UiThread
    public PlantDivItemView_ViewBinding(PlantDivItemView target) {
        // With no separate source, the item view itself is searched for its children.
        this(target, target);
    }

    @UiThread
    public PlantDivItemView_ViewBinding(PlantDivItemView target, View source) {
        this.target = target;

        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", QMUIConstraintLayout.class);
        target.mNameView = Utils.findRequiredViewAsType(source, 2131296430, "field 'mNameView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlantDivItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mLayout = null;
        target.mNameView = null;
    }
}
