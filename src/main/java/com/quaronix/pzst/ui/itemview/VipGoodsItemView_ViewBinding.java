/*
 * Links VipGoodsItemView's four @BindView fields to their views by id, and clears them on unbind.
 * The view must contain each id with a matching type. unbind may run only once.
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

public class VipGoodsItemView_ViewBinding implements Unbinder {
    private VipGoodsItemView target;

    @UiThread
    public VipGoodsItemView_ViewBinding(VipGoodsItemView target) {
        // With one argument, the item view is both the target and the view tree searched for ids.
        this(target, target);
    }

    @UiThread
    public VipGoodsItemView_ViewBinding(VipGoodsItemView target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type throws here, and the message names the field.
        target.mLayout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'mLayout'", QMUIConstraintLayout.class);
        target.mPriceView = Utils.findRequiredViewAsType(source, R.id.priceView, "field 'mPriceView'", TextView.class);
        target.mOriginPriceView = Utils.findRequiredViewAsType(source, R.id.originPriceView, "field 'mOriginPriceView'", TextView.class);
        target.mSummaryView = Utils.findRequiredViewAsType(source, R.id.summaryView, "field 'mSummaryView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipGoodsItemView target = this.target;
        // A second unbind throws, because the first one nulled the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled, so code that reads them after unbind gets null.
        target.mLayout = null;
        target.mPriceView = null;
        target.mOriginPriceView = null;
        target.mSummaryView = null;
    }
}
