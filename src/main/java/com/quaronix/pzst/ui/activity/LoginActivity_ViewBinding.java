/*
 * Connects LoginActivity's annotated fields and click handlers to the views of its layout. The
 * constructor looks up each view by id, checks its type and stores it in the activity. For
 * clickable views it installs a DebouncingOnClickListener that calls the matching activity method.
 * Clickable views are also kept in this object's own fields so unbind can remove their listeners.
 * unbind reverses all of this, nulls the activity's fields and then lets the base binding clear
 * its part; a second call throws.
 */
package com.quaronix.pzst.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.quaronix.pzst.R;

public class LoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * The bound activity; unbind sets it to null and uses that null to detect a repeated unbind.
   */
  private LoginActivity target;

  /**
   * The view fields exist only so unbind can detach click listeners. The close, qqLogin and
   * wxLogin views have no activity field, so these are their only references.
   */
  private View viewSwitch;

  private View viewCommit;

  private View viewClearName;

  private View viewClearPassword;

  private View viewClearConfirmPassword;

  private View viewClose;

  private View viewQqLogin;

  private View viewWxLogin;

  /**
   * The base binding is set up first, so the base class's fields exist before this class's own
   * lookups. Each description string names the field or method a view serves and is used in the
   * error raised when a required view is missing or has the wrong type.
   */
  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mEditContainer = Utils.findRequiredViewAsType(source, R.id.root, "field 'mEditContainer'", QMUIConstraintLayout.class);
    target.mPrivacyView = Utils.findRequiredViewAsType(source, R.id.privacy, "field 'mPrivacyView'", QMUISpanTouchFixTextView.class);
    target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
    target.mConfirmPasswordContainer = Utils.findRequiredViewAsType(source, R.id.confirm_password_view, "field 'mConfirmPasswordContainer'", QMUIRelativeLayout.class);
    // switch_view is looked up once and serves both as the mSwitchView field and as the click
    // target; castView checks that it is a TextView.
    View view = Utils.findRequiredView(source, R.id.switch_view, "field 'mSwitchView' and method 'clickSwitchView'");
    target.mSwitchView = Utils.castView(view, R.id.switch_view, "field 'mSwitchView'", TextView.class);
    viewSwitch = view;
    // The debouncing listener drops a click that arrives before the previous one has reset. A
    // quick double tap on commit therefore calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSwitchView();
      }
    });
    view = Utils.findRequiredView(source, R.id.commit_btn, "field 'mCommitBtn' and method 'clickCommit'");
    target.mCommitBtn = Utils.castView(view, R.id.commit_btn, "field 'mCommitBtn'", QMUIRoundButton.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickCommit();
      }
    });
    target.mEtUsername = Utils.findRequiredViewAsType(source, R.id.edit_username, "field 'mEtUsername'", EditText.class);
    target.mEtPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'mEtPassword'", EditText.class);
    target.mEtConfirmPassword = Utils.findRequiredViewAsType(source, R.id.edit_confirm_password, "field 'mEtConfirmPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.clear_name, "field 'mClearNameView' and method 'clearUsernameInput'");
    target.mClearNameView = Utils.castView(view, R.id.clear_name, "field 'mClearNameView'", ImageView.class);
    viewClearName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearUsernameInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_password, "field 'mClearPwdView' and method 'clearPasswordInput'");
    target.mClearPwdView = Utils.castView(view, R.id.clear_password, "field 'mClearPwdView'", ImageView.class);
    viewClearPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearPasswordInput();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_confirm_password, "field 'mClearConfirmPwdView' and method 'clearConfirmPasswordInput'");
    target.mClearConfirmPwdView = Utils.castView(view, R.id.clear_confirm_password, "field 'mClearConfirmPwdView'", ImageView.class);
    viewClearConfirmPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clearConfirmPasswordInput();
      }
    });
    // These three views are bound only for their click methods and are not stored in the activity.
    view = Utils.findRequiredView(source, R.id.close, "method 'clickClose'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.qqLogin, "method 'clickQQLogin'");
    viewQqLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickQQLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.wxLogin, "method 'clickWXLogin'");
    viewWxLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickWXLogin();
      }
    });
  }

  /**
   * The activity's fields are nulled before the listeners are removed, and super.unbind runs last,
   * reversing the order in which the constructor set things up.
   */
  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on view fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditContainer = null;
    target.mPrivacyView = null;
    target.mAvatarView = null;
    target.mConfirmPasswordContainer = null;
    target.mSwitchView = null;
    target.mCommitBtn = null;
    target.mEtUsername = null;
    target.mEtPassword = null;
    target.mEtConfirmPassword = null;
    target.mClearNameView = null;
    target.mClearPwdView = null;
    target.mClearConfirmPwdView = null;

    viewSwitch.setOnClickListener(null);
    viewSwitch = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewClearName.setOnClickListener(null);
    viewClearName = null;
    viewClearPassword.setOnClickListener(null);
    viewClearPassword = null;
    viewClearConfirmPassword.setOnClickListener(null);
    viewClearConfirmPassword = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewQqLogin.setOnClickListener(null);
    viewQqLogin = null;
    viewWxLogin.setOnClickListener(null);
    viewWxLogin = null;

    super.unbind();
  }
}
