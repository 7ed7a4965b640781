/*
 * Binds MainCoreOtherFragment's recycler view from the layout in the constructor and clears it in
 * unbind, which throws if it is called a second time.
 */
package com.quaronix.pzst.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

public class MainCoreOtherFragment_ViewBinding extends BaseFragment_ViewBinding {
    private MainCoreOtherFragment target;

    @UiThread
    public MainCoreOtherFragment_ViewBinding(MainCoreOtherFragment target, View source) {
        super(target, source);
        this.target = target;

        // Throws at bind time if the id is missing or the view is not a RecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131296957, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MainCoreOtherFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is nulled first so that a repeat call reaches the exception above.
            this.target = null;
            target.mRecyclerView = null;

            super.unbind();
        }
    }
}
