/*
 * Binds NoteSyncActivity's recycler view, refresh layout and empty view by id, and routes clicks
 * on the sync-all view to clickSyncAll through a debouncing listener. unbind clears those fields,
 * removes the listener, then releases the base binding, and throws if it is called a second time.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;

public class NoteSyncActivity_ViewBinding extends BaseActivity_ViewBinding {
  private NoteSyncActivity target;

  /**
   * Kept because the activity has no field for this view, so unbind needs it to remove the
   * listener.
   */
  private View syncAllView;

  @UiThread
  public NoteSyncActivity_ViewBinding(final NoteSyncActivity target, View source) {
    super(target, source);
    this.target = target;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131296957, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, 2131296962, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, 2131296582, "field 'mEmptyView'", QMUIEmptyView.class);
    View view;
    view = Utils.findRequiredView(source, 2131296399, "method 'clickSyncAll'");
    syncAllView = view;
    // The listener captures the activity, so it stays referenced until unbind clears the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSyncAll();
      }
    });
  }

  @Override
  public void unbind() {
    NoteSyncActivity target = this.target;
    // The first unbind sets target to null just below, so any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;

    syncAllView.setOnClickListener(null);
    syncAllView = null;

    super.unbind();
  }
}
