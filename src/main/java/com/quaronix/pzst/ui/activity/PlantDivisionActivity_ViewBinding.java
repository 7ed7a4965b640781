/*
 * Binds the views of a PlantDivisionActivity layout to the activity's fields, wires one click
 * handler, and undoes all of it on unbind. The constructor looks up each required view by id in
 * the given root, casts it, and stores it in a field on the target. The description string is what
 * Butterknife puts in its error if a view is missing or of the wrong type. The parent container
 * gets a debouncing click listener that forwards to clickParentContainer, and that view is kept
 * here so unbind can detach the listener. unbind may run only once; a second call throws
 * IllegalStateException.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.quaronix.pzst.R;

public class PlantDivisionActivity_ViewBinding extends BaseActivity_ViewBinding {
    private PlantDivisionActivity target;
    /**
     * Held only so unbind can remove the click listener; every other bound view is reached through
     * the target's fields.
     */
    private View parentContainerView;

    @UiThread
    public PlantDivisionActivity_ViewBinding(PlantDivisionActivity target, View view) {
        // The superclass binds its own fields from the same root view before this class binds the
        // subclass fields.
        super(target, view);
        this.target = target;
        target.mTitleView = Utils.findRequiredViewAsType(view, R.id.title, "field 'mTitleView'", TextView.class);
        target.mNameTitle = Utils.findRequiredViewAsType(view, R.id.name_title, "field 'mNameTitle'", TextView.class);
        target.mParentTitle = Utils.findRequiredViewAsType(view, R.id.parent_title, "field 'mParentTitle'", TextView.class);
        target.mNameView = Utils.findRequiredViewAsType(view, R.id.name, "field 'mNameView'", TextView.class);
        target.mParentView = Utils.findRequiredViewAsType(view, R.id.parent, "field 'mParentView'", TextView.class);
        // One lookup serves both the field and the click listener, which is why the description
        // names both.
        View parentContainer = Utils.findRequiredView(view, R.id.parent_container, "field 'mParentContainer' and method 'clickParentContainer'");
        target.mParentContainer = Utils.castView(parentContainer, R.id.parent_container, "field 'mParentContainer'", QMUIConstraintLayout.class);
        this.parentContainerView = parentContainer;
        parentContainer.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The anonymous listener captures target, so the activity stays reachable from
                // this view until unbind clears the listener.
                target.clickParentContainer();
            }
        });
        target.mChildrenContainer = Utils.findRequiredViewAsType(view, R.id.children_container, "field 'mChildrenContainer'", QMUIRelativeLayout.class);
        target.mChildrenTitle = Utils.findRequiredViewAsType(view, R.id.children_title, "field 'mChildrenTitle'", TextView.class);
        target.mChildrenRecyclerView = Utils.findRequiredViewAsType(view, R.id.children_recycler_view, "field 'mChildrenRecyclerView'", RecyclerView.class);
        target.mPlantsContainer = Utils.findRequiredViewAsType(view, R.id.plants_container, "field 'mPlantsContainer'", QMUIConstraintLayout.class);
        target.mPlantsTitle = Utils.findRequiredViewAsType(view, R.id.plants_title, "field 'mPlantsTitle'", TextView.class);
        target.mPlantsRecyclerView = Utils.findRequiredViewAsType(view, R.id.plants_recycler_view, "field 'mPlantsRecyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // A null target is the "already unbound" marker, so clearing it first makes a repeated
        // call fall through to the exception.
        PlantDivisionActivity target = this.target;
        if (target != null) {
            this.target = null;
            target.mTitleView = null;
            target.mNameTitle = null;
            target.mParentTitle = null;
            target.mNameView = null;
            target.mParentView = null;
            target.mParentContainer = null;
            target.mChildrenContainer = null;
            target.mChildrenTitle = null;
            target.mChildrenRecyclerView = null;
            target.mPlantsContainer = null;
            target.mPlantsTitle = null;
            target.mPlantsRecyclerView = null;
            // Removing the listener drops the view's reference to the captured activity, and
            // nulling the field releases the view.
            this.parentContainerView.setOnClickListener(null);
            this.parentContainerView = null;
            // Superclass bindings are cleared last, in the reverse of the order they were made in
            // the constructor.
            super.unbind();
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
