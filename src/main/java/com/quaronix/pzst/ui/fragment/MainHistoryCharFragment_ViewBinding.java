/*
 * Binds the history fragment's views and wires its two clickable views. The tip text and the
 * all-notes button each get a DebouncingOnClickListener, which ButterKnife uses to ignore rapid
 * repeated clicks, calling clickTipView and clickAllNote. unbind clears the fields and removes
 * both listeners before delegating to the base unbind.
 */
package com.quaronix.pzst.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quaronix.pzst.R;

public class MainHistoryCharFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MainHistoryCharFragment target;

  /**
   * Kept only so unbind can remove the click listener from the tip view after the fragment's field
   * has been cleared.
   */
  private View tipTarget;

  private View allNoteTarget;

  @UiThread
  public MainHistoryCharFragment_ViewBinding(final MainHistoryCharFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'mEmptyView'", QMUIEmptyView.class);
    View view;
    // The view is looked up once and then cast, so the same instance serves both as the field and
    // as the click source. A missing view makes the lookup throw, with a message naming both the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.tv_tip, "field 'mTipView' and method 'clickTipView'");
    target.mTipView = Utils.castView(view, R.id.tv_tip, "field 'mTipView'", TextView.class);
    tipTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTipView();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_all_note, "field 'mBtnAllNote' and method 'clickAllNote'");
    target.mBtnAllNote = Utils.castView(view, R.id.btn_all_note, "field 'mBtnAllNote'", QMUIRoundButton.class);
    allNoteTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickAllNote();
      }
    });
  }

  @Override
  public void unbind() {
    MainHistoryCharFragment target = this.target;
    // A second unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;
    target.mTipView = null;
    target.mBtnAllNote = null;

    // Listeners are removed through the saved views, because the fragment fields were nulled just
    // above.
    tipTarget.setOnClickListener(null);
    tipTarget = null;
    allNoteTarget.setOnClickListener(null);
    allNoteTarget = null;

    super.unbind();
  }
}
