/*
 * Connects DoCommentActivity's fields to its layout and its handlers to four views. The send,
 * choose-picture and root views get debounced click listeners, and the image container gets a
 * long-click listener. The send button and the image container serve as both fields and handler
 * targets, so one lookup covers both uses. unbind nulls all six fields, detaches each listener and
 * then defers to the base binding.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.quaronix.pzst.R;

public class DoCommentActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DoCommentActivity target;

  /**
   * Each of these four references exists so unbind can remove the listener set on it.
   */
  private View choosePicView;

  private View sendView;

  private View imageContainerView;

  private View rootView;

  @UiThread
  public DoCommentActivity_ViewBinding(final DoCommentActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mCommentContainer = Utils.findRequiredViewAsType(source, R.id.commentContainer, "field 'mCommentContainer'", QMUIConstraintLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", EditText.class);
    target.mPrivacyView = Utils.findRequiredViewAsType(source, R.id.privacyView, "field 'mPrivacyView'", QMUISpanTouchFixTextView.class);
    // One lookup feeds both the field and the click handler, and castView then checks the type for
    // the field; the description names both uses so an error points at each.
    view = Utils.findRequiredView(source, R.id.send, "field 'mSendButton' and method 'clickSend'");
    target.mSendButton = Utils.castView(view, R.id.send, "field 'mSendButton'", QMUIRoundButton.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.imageContainer, "field 'mImageContainer' and method 'longClickImageContainer'");
    target.mImageContainer = Utils.castView(view, R.id.imageContainer, "field 'mImageContainer'", QMUIConstraintLayout.class);
    imageContainerView = view;
    // Returning true consumes the long press, so it does not also count as a click.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.longClickImageContainer();
        return true;
      }
    });
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.root, "method 'clickRoot'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot();
      }
    });
    view = Utils.findRequiredView(source, R.id.choosePic, "method 'clickChoosePic'");
    choosePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickChoosePic();
      }
    });
  }

  @Override
  public void unbind() {
    DoCommentActivity target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentContainer = null;
    target.mContentView = null;
    target.mPrivacyView = null;
    target.mSendButton = null;
    target.mImageContainer = null;
    target.mImageView = null;

    // Listeners are removed before the references are dropped, so a view that outlives this
    // binding no longer calls into the activity.
    sendView.setOnClickListener(null);
    sendView = null;
    imageContainerView.setOnLongClickListener(null);
    imageContainerView = null;
    rootView.setOnClickListener(null);
    rootView = null;
    choosePicView.setOnClickListener(null);
    choosePicView = null;

    super.unbind();
  }
}
