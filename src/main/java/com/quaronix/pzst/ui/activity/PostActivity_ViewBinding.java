/*
 * Connects PostActivity's @BindView fields and @OnClick methods to the views in its layout. The
 * constructor looks up each view, assigns it to the target's field and attaches click listeners
 * that forward to the matching handler. unbind reverses this. It must run only once, after the
 * constructor, and it detaches every listener it attached.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import com.quaronix.pzst.R;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.yuruiyin.richeditor.RichEditText;

/**
 * Holds the target and each clickable view between construction and unbind, so unbind can remove
 * exactly the listeners it added.
 */
public class PostActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PostActivity target;

  private View coverClickView;

  private View moreCommentClickView;

  private View bottomCloseView;

  private View bottomShareView;

  private View commentView;

  private View commentIconView;

  @UiThread
  public PostActivity_ViewBinding(PostActivity target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from `source` or the view has the wrong
    // type. The message string names the field in that error.
    target.mTopbar = Utils.findRequiredViewAsType(source, 2131297163, "field 'mTopbar'", QMUITopBar.class);
    target.mEditView = Utils.findRequiredViewAsType(source, 2131296581, "field 'mEditView'", RichEditText.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, 2131296358, "field 'mAvatarView'", ImageView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, 2131297447, "field 'mUsernameView'", TextView.class);
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mCreateTimeView = Utils.findRequiredViewAsType(source, 2131296504, "field 'mCreateTimeView'", TextView.class);
    View view;
    // The cover is both a bound field and a click target. It is looked up once, then cast and
    // given its listener.
    view = Utils.findRequiredView(source, 2131296499, "field 'mCoverView' and method 'clickCover'");
    target.mCoverView = Utils.castView(view, 2131296499, "field 'mCoverView'", ImageView.class);
    coverClickView = view;
    // DebouncingOnClickListener drops a second click that arrives too soon after the first, so a
    // double tap doesn't start a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCover();
      }
    });
    target.mTopicsView = Utils.findRequiredViewAsType(source, 2131297171, "field 'mTopicsView'", QMUISpanTouchFixTextView.class);
    target.mRefRecyclerView = Utils.findRequiredViewAsType(source, 2131296959, "field 'mRefRecyclerView'", RecyclerView.class);
    target.mRefTipView = Utils.findRequiredViewAsType(source, 2131296960, "field 'mRefTipView'", TextView.class);
    target.mCommentBadge = Utils.findRequiredViewAsType(source, 2131296465, "field 'mCommentBadge'", QMUIRoundButton.class);
    target.mCommentEmptyView = Utils.findRequiredViewAsType(source, 2131296468, "field 'mCommentEmptyView'", QMUIEmptyView.class);
    target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, 2131296470, "field 'mCommentRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, 2131296783, "field 'mMoreCommentTipView' and method 'clickMoreComment'");
    target.mMoreCommentTipView = Utils.castView(view, 2131296783, "field 'mMoreCommentTipView'", TextView.class);
    moreCommentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickMoreComment();
      }
    });
    // The close, share, comment and comment-icon views have no field on the target. They are kept
    // only here so unbind can clear their listeners.
    view = Utils.findRequiredView(source, 2131296374, "method 'clickBottomClose'");
    bottomCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottomClose();
      }
    });
    view = Utils.findRequiredView(source, 2131297029, "method 'clickBottomShare'");
    bottomShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottomShare();
      }
    });
    view = Utils.findRequiredView(source, 2131296464, "method 'clickComment'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickComment();
      }
    });
    view = Utils.findRequiredView(source, 2131296469, "method 'clickCommentIcon'");
    commentIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCommentIcon();
      }
    });
  }

  @Override
  public void unbind() {
    PostActivity target = this.target;
    // A second unbind fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing `target` first makes any later call fail the check above.
    this.target = null;

    target.mTopbar = null;
    target.mEditView = null;
    target.mAvatarView = null;
    target.mUsernameView = null;
    target.mTitleView = null;
    target.mCreateTimeView = null;
    target.mCoverView = null;
    target.mTopicsView = null;
    target.mRefRecyclerView = null;
    target.mRefTipView = null;
    target.mCommentBadge = null;
    target.mCommentEmptyView = null;
    target.mCommentRecyclerView = null;
    target.mMoreCommentTipView = null;

    // Removing each listener drops its reference to the target, so the views no longer keep the
    // activity reachable.
    coverClickView.setOnClickListener(null);
    coverClickView = null;
    moreCommentClickView.setOnClickListener(null);
    moreCommentClickView = null;
    bottomCloseView.setOnClickListener(null);
    bottomCloseView = null;
    bottomShareView.setOnClickListener(null);
    bottomShareView = null;
    commentView.setOnClickListener(null);
    commentView = null;
    commentIconView.setOnClickListener(null);
    commentIconView = null;

    // The superclass is unbound last, after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
