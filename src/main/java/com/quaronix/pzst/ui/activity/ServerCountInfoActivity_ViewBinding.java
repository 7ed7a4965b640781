/*
 * Binds ServerCountInfoActivity's list and empty view by id after the superclass binds its own,
 * and clears them in unbind, which may run only once per binding.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.quaronix.pzst.R;

public class ServerCountInfoActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ServerCountInfoActivity target;

  @UiThread
  public ServerCountInfoActivity_ViewBinding(ServerCountInfoActivity target, View source) {
    super(target, source);

    this.target = target;

    // Both views are required; a missing id or wrong type throws here.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.mEmptyView, "field 'mEmptyView'", QMUIEmptyView.class);
  }

  @Override
  public void unbind() {
    ServerCountInfoActivity target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEmptyView = null;

    super.unbind();
  }
}
