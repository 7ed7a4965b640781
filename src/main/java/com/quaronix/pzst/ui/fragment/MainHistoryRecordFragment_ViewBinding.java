/*
 * Connects the record fragment to its layout. Four fields are filled from views found by id, and
 * clicks on the type button are routed to clickServerType. unbind reverses all of it.
 */
package com.quaronix.pzst.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quaronix.pzst.R;

public class MainHistoryRecordFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MainHistoryRecordFragment target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View typeView;

  @UiThread
  public MainHistoryRecordFragment_ViewBinding(final MainHistoryRecordFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", QMUIEmptyView.class);
    // The type button is looked up once as a plain View, so one lookup serves as both the field
    // and the click source.
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'mTypeView' and method 'clickServerType'");
    target.mTypeView = Utils.castView(view, R.id.tv_type, "field 'mTypeView'", QMUIRoundButton.class);
    typeView = view;
    // The debouncing listener drops repeat clicks that arrive before the main thread re-enables
    // it, so a quick double tap opens the type sheet only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickServerType();
      }
    });
  }

  @Override
  public void unbind() {
    MainHistoryRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
    target.mTypeView = null;

    // The listener is removed before the reference is dropped, so the button no longer calls into
    // a fragment whose fields were nulled above.
    typeView.setOnClickListener(null);
    typeView = null;

    super.unbind();
  }
}
