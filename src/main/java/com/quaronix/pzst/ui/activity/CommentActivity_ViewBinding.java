/*
 * Connects CommentActivity's fields to views in a layout and wires two clicks. The constructor
 * looks up each required view by id, assigns it to the activity, and attaches debounced listeners:
 * the comment text calls clickReply and the bottom close button calls clickBottomClose. unbind
 * reverses all of this and may run only once.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.widget.QMUIEmptyView;
import com.qmuiteam.qmui.widget.QMUITopBar;
import com.quaronix.pzst.R;

public class CommentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CommentActivity target;

  /**
   * Kept, together with bottomCloseView, only so unbind can detach their click listeners.
   */
  private View commentView;

  private View bottomCloseView;

  @UiThread
  public CommentActivity_ViewBinding(final CommentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing or the view has another type, rather than
    // leaving a null field.
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameView'", TextView.class);
    target.mUpdateTimeView = Utils.findRequiredViewAsType(source, R.id.updated_at, "field 'mUpdateTimeView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mGifIconView = Utils.findRequiredViewAsType(source, R.id.icon_gif, "field 'mGifIconView'", ImageView.class);
    target.mTopbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopbar'", QMUITopBar.class);
    // R.id.comment is both a field and a click target, so it is found once, cast for the field,
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.comment, "field 'mCommentView' and method 'clickReply'");
    target.mCommentView = Utils.castView(view, R.id.comment, "field 'mCommentView'", TextView.class);
    commentView = view;
    // The debouncing listener drops repeated taps that arrive in quick succession, so clickReply
    // is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickReply();
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", QMUIEmptyView.class);
    view = Utils.findRequiredView(source, R.id.btn_bottom_close, "method 'clickBottomClose'");
    bottomCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBottomClose();
      }
    });
  }

  @Override
  public void unbind() {
    CommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a second unbind call hits the check above.
    this.target = null;

    target.mAvatarView = null;
    target.mUsernameView = null;
    target.mUpdateTimeView = null;
    target.mContentView = null;
    target.mImageView = null;
    target.mGifIconView = null;
    target.mTopbar = null;
    target.mCommentView = null;
    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mEmptyView = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    commentView.setOnClickListener(null);
    commentView = null;
    bottomCloseView.setOnClickListener(null);
    bottomCloseView = null;

    super.unbind();
  }
}
