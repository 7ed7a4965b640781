/*
 * Binds PlantCenterActivity's grid, refresh layout and empty view after the base activity binding
 * has run, failing at construction if any id is missing or has an unexpected type. unbind nulls
 * those three fields in the activity and then unbinds the base class.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.quaronix.pzst.R;

public class PlantCenterActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PlantCenterActivity target;

  @UiThread
  public PlantCenterActivity_ViewBinding(PlantCenterActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", QMUIEmptyView.class);
  }

  @Override
  public void unbind() {
    PlantCenterActivity target = this.target;
    // The target is cleared first, so calling unbind a second time throws rather than nulling
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;

    super.unbind();
  }
}
