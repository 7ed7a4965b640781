/*
 * Binding class for CommonCommentItemView in ButterKnife's generated form: the constructor looks
 * up each annotated view by id inside the source view and assigns it into the target's fields, and
 * unbind clears them again. ButterKnife.bind(this) in the item view's onViewInflated creates this
 * class, so the lookups run once per inflated row and before any bind call reads the fields.
 */
package com.quaronix.pzst.ui.itemview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.quaronix.pzst.R;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public class CommonCommentItemView_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a second unbind is detected.
   */
  private CommonCommentItemView target;

  @UiThread
  public CommonCommentItemView_ViewBinding(CommonCommentItemView target) {
    // The item view is its own root, so it is both the target and the view searched for children.
    this(target, target);
  }

  @UiThread
  public CommonCommentItemView_ViewBinding(CommonCommentItemView target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type, naming
    // the field in the message, so a layout change fails at inflation instead of as a later null.
    target.mAvatarView = Utils.findRequiredViewAsType(source, 2131296358, "field 'mAvatarView'", ImageView.class);
    target.mUsernameView = Utils.findRequiredViewAsType(source, 2131297447, "field 'mUsernameView'", TextView.class);
    target.mUpdateTimeView = Utils.findRequiredViewAsType(source, 2131297440, "field 'mUpdateTimeView'", TextView.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, 2131296695, "field 'mImageView'", ImageView.class);
    target.mReplyCountView = Utils.findRequiredViewAsType(source, 2131296969, "field 'mReplyCountView'", TextView.class);
    target.mGifIconView = Utils.findRequiredViewAsType(source, 2131296635, "field 'mGifIconView'", ImageView.class);
    target.mReplyContainer = Utils.findRequiredViewAsType(source, 2131296967, "field 'mReplyContainer'", QMUIConstraintLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, 2131296957, "field 'mRecyclerView'", RecyclerView.class);
    target.mMoreReplyView = Utils.findRequiredViewAsType(source, 2131296785, "field 'mMoreReplyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonCommentItemView target = this.target;
    // A second unbind fails here instead of nulling fields on an already released target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarView = null;
    target.mUsernameView = null;
    target.mUpdateTimeView = null;
    target.mContentView = null;
    target.mImageView = null;
    target.mReplyCountView = null;
    target.mGifIconView = null;
    target.mReplyContainer = null;
    target.mRecyclerView = null;
    target.mMoreReplyView = null;
  }
}
