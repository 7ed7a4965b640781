/*
 * Binds DoReplyActivity's comment container, text input and privacy text, and sends taps on the
 * send and root views to clickSend and clickRoot through debounced listeners. unbind reverses this
 * and lets the base binding release its own views last; a second call throws.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.quaronix.pzst.R;

public class DoReplyActivity_ViewBinding extends BaseActivity_ViewBinding {
  private DoReplyActivity target;

  /**
   * These two references are held only so unbind can clear their listeners.
   */
  private View sendView;

  private View rootView;

  @UiThread
  public DoReplyActivity_ViewBinding(final DoReplyActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mCommentContainer = Utils.findRequiredViewAsType(source, R.id.commentContainer, "field 'mCommentContainer'", QMUIConstraintLayout.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", EditText.class);
    target.mPrivacyView = Utils.findRequiredViewAsType(source, R.id.privacyView, "field 'mPrivacyView'", QMUISpanTouchFixTextView.class);
    // The send view is looked up only as a handler target; unlike the comment screen, it is not
    // bound to a field.
    view = Utils.findRequiredView(source, R.id.send, "method 'clickSend'");
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.root, "method 'clickRoot'");
    rootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot();
      }
    });
  }

  @Override
  public void unbind() {
    DoReplyActivity target = this.target;
    // A second unbind fails here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCommentContainer = null;
    target.mContentView = null;
    target.mPrivacyView = null;

    sendView.setOnClickListener(null);
    sendView = null;
    rootView.setOnClickListener(null);
    rootView = null;

    // The base unbind runs after this class clears its own state, mirroring the constructor, which
    // calls the base first.
    super.unbind();
  }
}
