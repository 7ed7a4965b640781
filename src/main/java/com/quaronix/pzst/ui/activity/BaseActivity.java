/*
 * Base for the app's screens that fixes the order of setup in onCreate: saved state, then
 * arguments, then the layout, view binding, top bar, an optional presenter registered on RxBus,
 * the views, and finally afterInit. Subclasses override the empty hooks. onDestroy unregisters and
 * detaches the presenter and closes any loading dialog. It also supplies loading-dialog, toast and
 * snackbar helpers for BaseView, and reports pause and resume to MobclickAgent.
 */
package com.quaronix.pzst.ui.activity;

import com.hwangjr.rxbus.RxBus;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SnackbarUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.quaronix.pzst.R;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.view.BaseView;
import com.umeng.analytics.MobclickAgent;

/**
 * 所有Activity的基类
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * The top bar is nullable because layouts without it leave the field null, so every use checks
     * it first.
     */
    @BindView(R.id.topbar)
    @Nullable
    protected QMUITopBarLayout mTopbar;

    /**
     * Whatever createSubscriber returns. A null value means no RxBus registration and nothing to
     * detach in onDestroy.
     */
    private BasePresenter subscriber;
    /**
     * One cached dialog that is reused until it is dismissed; showLoading builds a new one only
     * when this is null.
     */
    private QMUITipDialog loadingDialog;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * 关闭加载中对话框
     */
    public void dismissLoadingDialog() {
        // Only a dialog that is showing gets dismissed and dropped. A created but hidden dialog
        // stays cached, along with its original tip word.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * The default exit fades. BaseBottomSlideActivity overrides it with a slide down.
     */
    protected void exitWithAnimation() {
        ActivityUtils.finishActivity(this, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Returning null gives the top bar no title text.
     */
    protected String getTopBarTitle() {
        return null;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    /**
     * Runs before setContentView, so no views are bound yet at this point.
     */
    protected void readArguments() {

    }

    protected void afterInit() {

    }

    /**
     * Override this to return a presenter. It is registered on RxBus after the top bar is set up
     * and before initViews.
     */
    protected BasePresenter createSubscriber() {
        return null;
    }

    protected void handleSavedState(Bundle savedInstanceState) {

    }

    /**
     * The back button finishes without a custom animation. Then the status bar is made translucent
     * and switched to light mode.
     */
    protected void initTopBar() {
        if (mTopbar != null) {
            mTopbar.setTitle(getTopBarTitle());
            mTopbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        }
        QMUIStatusBarHelper.translucent(this);
        QMUIStatusBarHelper.setStatusBarLightMode(this);
    }

    protected void initViews() {

    }

    public void showLoading() {
        showLoading(null);
    }

    /**
     * 显示加载中对话框
     */
    public void showLoading(String message) {
        // The message applies only when a new dialog is built. If one is cached, showLoading("x")
        // shows it again with its old text. A blank or whitespace-only message gives no tip word.
        if (loadingDialog == null) {
            QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this);
            builder.setIconType(1);
            if (!StringUtils.isTrimEmpty(message)) {
                builder.setTipWord(message);
            }
            loadingDialog = builder.create();
        }
        loadingDialog.show();
    }

    public void showLoadingMessage(String message) {
        showLoading(message);
    }

    public void showLoadingDialog() {
        showLoading();
    }

    /**
     * This is the same as showToast but with the long duration.
     */
    public void showToastWithIcon(CharSequence message) {
        ToastUtils toastUtils = ToastUtils.make();
        toastUtils.setBgColor(getResources().getColor(R.color.app_color_toast));
        toastUtils.setTextColor(getResources().getColor(R.color.app_color_content_bg));
        toastUtils.setDurationIsLong(true);
        toastUtils.show(message);
    }

    public void onViewTagged(View view, String viewTag) {
        SnackbarUtils snackbarUtils = SnackbarUtils.with(view);
        snackbarUtils.setBgColor(getResources().getColor(R.color.gray));
        snackbarUtils.setDuration(SnackbarUtils.LENGTH_LONG);
        snackbarUtils.setMessage(viewTag);
        snackbarUtils.show();
    }

    public void showToast(CharSequence message) {
        ToastUtils toastUtils = ToastUtils.make();
        toastUtils.setBgColor(getResources().getColor(R.color.app_color_toast));
        toastUtils.setTextColor(getResources().getColor(R.color.app_color_content_bg));
        toastUtils.show(message);
    }

    /**
     * Same as showToast but with the warn background colour.
     */
    public void showErrorToast(CharSequence message) {
        ToastUtils toastUtils = ToastUtils.make();
        toastUtils.setBgColor(getResources().getColor(R.color.app_color_toast_warn));
        toastUtils.setTextColor(getResources().getColor(R.color.app_color_content_bg));
        toastUtils.show(message);
    }

    /**
     * A warning shows in the warn colour, as an error toast does.
     */
    public void showWarnToast(CharSequence message) {
        showErrorToast(message);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleSavedState(savedInstanceState);
        readArguments();
        // The binding step that follows looks up views in the inflated layout, so it has to come
        // after setContentView. initTopBar and initViews then rely on the bound fields.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initTopBar();
        subscriber = createSubscriber();
        if (subscriber != null) {
            RxBus.get().register(subscriber);
        }
        initViews();
        afterInit();
    }

    @Override
    protected void onDestroy() {
        // The presenter is unregistered before it is detached, so no bus event reaches it after
        // detachView.
        if (subscriber != null) {
            RxBus.get().unregister(subscriber);
            subscriber.detachView();
        }
        // Closes a loading dialog that is still showing before the activity is torn down.
        dismissLoadingDialog();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported to the analytics agent after the framework callbacks.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
