/*
 * Presents one form that switches between login and registration, checks the input locally, and
 * passes credentials or QQ/WeChat profile data to the LoginPresenter built in createSubscriber.
 * Commit clicks and the keyboard Send action both go through submit, which shows a loading dialog
 * before calling the presenter. The presenter replies through showAccount or showAccountError, and
 * both dismiss that dialog. On success the account is posted on RxBus under tag_login_success,
 * result code 1 is set and the screen fades out. Close and back set result code 2 instead.
 */
package com.quaronix.pzst.ui.activity;

import com.hwangjr.rxbus.RxBus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.tencent.tauth.Tencent;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Account;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.LoginPresenter;
import com.quaronix.pzst.presenter.view.AccountView;

public class LoginActivity extends BaseActivity implements AccountView {

    @BindView(R.id.root)
    QMUIConstraintLayout mEditContainer;

    @BindView(R.id.privacy)
    QMUISpanTouchFixTextView mPrivacyView;

    @BindView(R.id.avatar)
    ImageView mAvatarView;

    @BindView(R.id.confirm_password_view)
    QMUIRelativeLayout mConfirmPasswordContainer;

    @BindView(R.id.switch_view)
    TextView mSwitchView;

    @BindView(R.id.commit_btn)
    QMUIRoundButton mCommitBtn;

    @BindView(R.id.edit_username)
    EditText mEtUsername;

    @BindView(R.id.edit_password)
    EditText mEtPassword;

    @BindView(R.id.edit_confirm_password)
    EditText mEtConfirmPassword;

    @BindView(R.id.clear_name)
    ImageView mClearNameView;

    @BindView(R.id.clear_password)
    ImageView mClearPwdView;

    @BindView(R.id.clear_confirm_password)
    ImageView mClearConfirmPwdView;


    /**
     * Form mode starts as login and only clickSwitchView changes it; submit, updateModeUi and the
     * success toast all branch on it.
     */
    private static final int MODE_LOGIN = 0;
    private static final int MODE_REGISTER = 1;

    private int mode = MODE_LOGIN;

    /**
     * Read from AccountPrefs in readArguments and used in initViews to prefill the username field
     * and load the avatar.
     */
    private String savedUsername;
    private String avatarUrl;

    private LoginPresenter presenter;

    /**
     * Flips between the two modes; because updateModeUi empties every field, anything typed is
     * lost on each switch.
     */
    @OnClick(R.id.switch_view)
    void clickSwitchView() {

        if (mode == MODE_REGISTER) {
            mode = MODE_LOGIN;
        } else {
            mode = MODE_REGISTER;
        }

        updateModeUi(mode);

    }

    @OnClick(R.id.commit_btn)
    void clickCommit() {

        submit();


    }

    /**
     * In register mode the checks run in this order: no field blank after trimming, username
     * length 2 to 15, password at least 6, confirmation equal. The first failure shows a toast and
     * returns. Login mode only checks that username and password are not blank.
     */
    private void submit() {

        if (mode == MODE_REGISTER) {

            String username = mEtUsername.getText().toString();
            String password = mEtPassword.getText().toString();
            String confirmPwd = mEtConfirmPassword.getText().toString();

            if (StringUtils.isTrimEmpty(username) || StringUtils.isTrimEmpty(password) || StringUtils.isTrimEmpty(confirmPwd)) {
                showToast("用户名或密码不能为空");
                return;
            }

            // Lengths are measured on the untrimmed text, so " a " has length 3 and passes, while
            // a 16-character name fails even when both passwords match.
            if (username.length() > 15 || username.length() < 2) {
                showToast("用户名长度需要在2-15个字符之间哦");
                return;
            }


            if (password.length() < 6) {
                showToast("密码长度不能小于6位哦");
                return;
            }

            // The loading dialog is shown only after every check passes, so a rejected form never
            // leaves a dialog that no presenter reply would dismiss.
            if (confirmPwd.equals(password)) {
                showLoading("注册中...");
                presenter.register(username, password);
            } else {
                showToast("两次输入的密码不一致哦");
            }

        } else {
            String username = mEtUsername.getText().toString();
            String password = mEtPassword.getText().toString();

            if (StringUtils.isTrimEmpty(username) || StringUtils.isTrimEmpty(password)) {
                showToast("用户名或密码不能为空");
                return;
            }
            showLoading("登录中...");
            presenter.login(username, password);

        }


    }

    /**
     * Lets the Send key on the password field submit the form; returning true marks the action
     * handled, and other actions fall through to default handling.
     */
    private boolean onPasswordEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            submit();
            return true;
        }
        return false;
    }

    /**
     * Same as onPasswordEditorAction, for the confirmation field that only register mode shows.
     */
    private boolean onConfirmEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            submit();
            return true;
        }

        return false;
    }

    /**
     * Setting empty text fires the field's TextWatcher, which hides this clear button again.
     */
    @OnClick(R.id.clear_name)
    void clearUsernameInput() {
        mEtUsername.setText("");
    }

    @OnClick(R.id.clear_password)
    void clearPasswordInput() {
        mEtPassword.setText("");
    }

    @OnClick(R.id.clear_confirm_password)
    void clearConfirmPasswordInput() {
        mEtConfirmPassword.setText("");
    }

    @OnClick(R.id.close)
    void clickClose() {
        // Result code 2 reaches a caller that used startForResult; onBackPressed sends the same
        // code, so both exits look alike to the caller.
        setResult(2);
        exitWithAnimation();
    }

    @OnClick(R.id.qqLogin)
    void clickQQLogin() {
        // The dialog shown here is dismissed either by a failure branch below or, after
        // presenter.updateAccount, by showAccount or showAccountError.
        showLoading();
        me.shaohui.shareutil.LoginUtil.login(this, 1, new me.shaohui.shareutil.login.LoginListener() {
            @Override
            public void loginCancel() {
                dismissLoadingDialog();
                showToast("登录取消");
            }

            @Override
            public void loginFailure(Exception e) {
                dismissLoadingDialog();
                showToast("QQ登录失败");
            }

            @Override
            public void loginSuccess(me.shaohui.shareutil.login.LoginResult result) {
                // A success with no user info is treated as an error, because updateAccount needs
                // the nickname, avatar URL and open id. The last argument is 0 here and 1 in
                // clickWXLogin.
                if (result != null && result.getUserInfo() != null) {
                    me.shaohui.shareutil.login.result.BaseUser userInfo = result.getUserInfo();
                    presenter.updateAccount(userInfo.getNickname(), userInfo.getHeadImageUrl(), userInfo.getOpenId(), 0);
                } else {
                    dismissLoadingDialog();
                    showToast("登录错误");
                }

            }
        }, true);
    }

    @OnClick(R.id.wxLogin)
    void clickWXLogin() {
        showLoading();
        // Same flow as clickQQLogin except for the value passed to LoginUtil.login, the failure
        // toast and the last updateAccount argument.
        me.shaohui.shareutil.LoginUtil.login(this, 3, new me.shaohui.shareutil.login.LoginListener() {
            @Override
            public void loginCancel() {
                dismissLoadingDialog();
                showToast("登录取消");
            }

            @Override
            public void loginFailure(Exception e) {
                dismissLoadingDialog();
                showToast("微信登录失败");
            }

            @Override
            public void loginSuccess(me.shaohui.shareutil.login.LoginResult result) {
                if (result != null && result.getUserInfo() != null) {
                    me.shaohui.shareutil.login.result.BaseUser userInfo = result.getUserInfo();
                    presenter.updateAccount(userInfo.getNickname(), userInfo.getHeadImageUrl(), userInfo.getOpenId(), 1);
                } else {
                    dismissLoadingDialog();
                    showToast("登录错误");
                }

            }
        }, true);
    }


    /**
     * Opens the screen with a fade and asks for no result; exitWithAnimation uses the same fade
     * pair.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        ActivityUtils.startActivity(intent, android.R.anim.fade_in,
                android.R.anim.fade_out);
    }


    /**
     * The caller receives requestCode with result 1 after a successful login or registration, or 2
     * after close or back.
     */
    public static void startForResult(Activity activity, int requestCode) {
        ActivityUtils.startActivityForResult(activity, new Intent(activity, LoginActivity.class), requestCode,
                android.R.anim.fade_in, android.R.anim.fade_out);
    }


    /**
     * Clears every field first, so text typed in one mode is never submitted in the other.
     * Register mode hides the avatar and shows the confirmation row, and the switch label always
     * names the other mode.
     */
    private void updateModeUi(int mode) {
        mEtUsername.setText("");
        mEtPassword.setText("");
        mEtConfirmPassword.setText("");

        if (mode == MODE_REGISTER) {
            mAvatarView.setVisibility(View.GONE);
            mConfirmPasswordContainer.setVisibility(View.VISIBLE);
            mSwitchView.setText("去登录");
            mCommitBtn.setText("注册");

        } else {
            mAvatarView.setVisibility(View.VISIBLE);
            mConfirmPasswordContainer.setVisibility(View.GONE);
            mSwitchView.setText("去注册");
            mCommitBtn.setText("登录");
        }
    }


    /**
     * Dismisses the dialog, publishes the account, sets result 1 and finishes. The toast text
     * comes from the mode at the time of the reply.
     */
    @Override
    public void showAccount(Account account) {

        dismissLoadingDialog();
        // 发布回调
        RxBus.get().post("tag_login_success", account);
        setResult(1);
        exitWithAnimation();
        showToast(mode == MODE_REGISTER ? "注册成功" : "登录成功");

    }

    /**
     * Only dismisses the loading dialog; no message is shown from here.
     */
    @Override
    public void showAccountError(Throwable e) {
        dismissLoadingDialog();
    }

    /**
     * Uses the same fade pair as start and startForResult, so the screen fades out the way it came
     * in.
     */
    @Override
    protected void exitWithAnimation() {
        ActivityUtils.finishActivity(this,
                android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Loads the saved username and avatar URL. It also creates the Tencent instance with the
     * application context, so the instance is not tied to this activity.
     */
    @Override
    protected void readArguments() {
        super.readArguments();
        savedUsername = AccountPrefs.getInstance().getUsername();
        avatarUrl = AccountPrefs.getInstance().getAvatar();
        Tencent.createInstance("YOUR_QQ_APP_ID", this.getApplicationContext());
    }

    @Override
    protected void afterInit() {
        super.afterInit();
    }

    @Override
    protected BasePresenter createSubscriber() {
        // Kept as a typed field so submit and the social-login callbacks can call
        // LoginPresenter methods; the same object is handed to the base class.
        presenter = new LoginPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initViews() {
        // 注册回调
        RxBus.get().register(this);
        // Pairs with the unregister call in onDestroy.
        super.initViews();
        getWindow().setBackgroundDrawableResource(R.color.app_color_transparent_dd);

        // The corner radius is 20dp converted to pixels for the current screen density.
        mEditContainer.setRadius(QMUIDisplayHelper.dpToPx(20));

        // Gives the policy text a movement method so the link spans from spanPolicyLinks can react
        // to taps.
        mPrivacyView.setMovementMethodDefault();
        mPrivacyView.setNeedForceEventToParent(true);
        mPrivacyView.setText(
                AppHelper.spanPolicyLinks(this, "登录或注册即代表同意\n《拍照识图助手隐私政策》\n和《拍照识图助手用户服务协议》"));

        // Must run before the prefill below, because updateModeUi empties the username field and
        // would wipe the saved name.
        updateModeUi(mode);

        // The TextWatchers are not attached yet, so the clear button's visibility is set here by
        // hand to match the prefilled text.
        if (!StringUtils.isTrimEmpty(savedUsername)) {
            mClearNameView.setVisibility(View.VISIBLE);
            mEtUsername.setText(savedUsername);
        } else {
            mClearNameView.setVisibility(View.INVISIBLE);
        }

        // The avatar is loaded into mAvatarView, which only login mode shows.
        ImageLoader.loadCrop(this, avatarUrl, mAvatarView);

        // The password field starts empty, so its clear button starts hidden; the confirmation
        // clear button keeps its layout visibility until its watcher runs.
        mClearPwdView.setVisibility(View.INVISIBLE);

        // Each watcher shows its clear button only while the text is non-blank after trimming, so
        // a field holding only spaces keeps the button hidden.
        mEtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isTrimEmpty(s.toString())) {
                    mClearNameView.setVisibility(View.VISIBLE);
                } else {
                    mClearNameView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!StringUtils.isTrimEmpty(s.toString())) {
                    mClearPwdView.setVisibility(View.VISIBLE);
                } else {
                    mClearPwdView.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!StringUtils.isTrimEmpty(s.toString())) {
                    mClearConfirmPwdView.setVisibility(View.VISIBLE);
                } else {
                    mClearConfirmPwdView.setVisibility(View.INVISIBLE);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only the two password fields route the Send action to submit; the username field has no
        // editor action listener.
        mEtPassword.setOnEditorActionListener(
                (v, actionId, event) -> onPasswordEditorAction(v, actionId, event));

        mEtConfirmPassword.setOnEditorActionListener(
                (v, actionId, event) -> onConfirmEditorAction(v, actionId, event));

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back follows the same path as the close button: result 2 and a fade-out.
     */
    @Override
    public void onBackPressed() {
        setResult(2);
        exitWithAnimation();
    }

    @Override
    protected void onDestroy() {
        // The unregister runs after super.onDestroy, so any RxBus event posted during the base
        // teardown can still reach this activity.
        super.onDestroy();

        // 注销回调
        RxBus.get().unregister(this);
    }
}
