/*
 * Binds the find fragment's views after the base binding has run: each field is filled with the
 * view of its id, cast to the field's type. unbind clears those fields before delegating to the
 * base unbind, and a second call throws, because the target reference is cleared on the first.
 */
package com.quaronix.pzst.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quaronix.pzst.R;
import com.quaronix.pzst.ui.custom.verticaltextview.VerticalTextView;

public class MainFindFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MainFindFragment target;

  @UiThread
  public MainFindFragment_ViewBinding(MainFindFragment target, View source) {
    super(target, source);
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing from the layout or the view
    // has another type, naming the field in the message.
    target.mPoetyView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mPoetyView'", VerticalTextView.class);
    target.mPoetyOriginView = Utils.findRequiredViewAsType(source, R.id.scroll_view_origin, "field 'mPoetyOriginView'", VerticalTextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mPoetyContainer = Utils.findRequiredViewAsType(source, R.id.cl_poety_container, "field 'mPoetyContainer'", QMUIConstraintLayout.class);
    target.mNotifyRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_recycle_view, "field 'mNotifyRecyclerView'", RecyclerView.class);
    target.mTopicRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_topic_recycle_view, "field 'mTopicRecyclerView'", RecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", QMUIEmptyView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MainFindFragment target = this.target;
    // The target is cleared before the fields, so any repeated unbind fails right away instead of
    // touching the fragment again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPoetyView = null;
    target.mPoetyOriginView = null;
    target.mRefreshLayout = null;
    target.mPoetyContainer = null;
    target.mNotifyRecyclerView = null;
    target.mTopicRecyclerView = null;
    target.mEmptyView = null;
    target.mRecyclerView = null;

    // The base unbind runs last, after this class has released its own fields.
    super.unbind();
  }
}
