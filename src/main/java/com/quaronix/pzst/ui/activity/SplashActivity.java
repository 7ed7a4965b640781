/*
 * Runs the launch sequence. initViews asks LaunchPresenter to load servers, and afterInit either
 * shows the privacy dialog or goes straight to nextStep. nextStep calls UMConfigure.init, then
 * either sends the user to ApplyPermissionActivity with request code 4 or, when storage
 * permissions are held, shows a splash ad or waits 2000 ms through presenter.delayLoad.
 * onDelayDone, a getVip() of 1 in onServersLoaded and a resume after a pause each call
 * startMainActivity, which passes on whether the no-ad button was tapped.
 */
package com.quaronix.pzst.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.ifmvo.togetherad.core.custom.splashSkip.SplashSkipViewSimple2;
import com.ifmvo.togetherad.core.helper.AdHelperSplash;
import com.ifmvo.togetherad.core.listener.SplashListener;
import com.ifmvo.togetherad.csj.provider.CsjProvider;
import com.ifmvo.togetherad.gdt.provider.GdtProvider;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quaronix.pzst.R;
import com.quaronix.pzst.common.data.PermissionList;
import com.quaronix.pzst.common.image.KvSettings;
import com.quaronix.pzst.common.image.PrefsStore;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.LaunchPresenter;
import com.quaronix.pzst.presenter.view.LaunchView;
import com.umeng.commonsdk.UMConfigure;

public class SplashActivity extends BaseActivity implements LaunchView {
    @BindView(R.id.splash_container)
    QMUIFrameLayout mSplashContainer;
    @BindView(R.id.holder_layout)
    QMUIRelativeLayout mHolderLayout;
    @BindView(R.id.splash_holder_view)
    ImageView mSplashHolderView;
    @BindView(R.id.btn_no_ad)
    QMUIRoundButton mNoAdBtn;

    private LaunchPresenter presenter;

    /**
     * Cleared in onPause and set at the end of onResume, so it is true only on a resume that
     * follows a pause, and that resume opens main.
     */
    private boolean resumedBefore = false;
    /**
     * Set by the no-ad button; startMainActivity turns it into the redirect argument.
     */
    private boolean noAdClicked = false;


    /**
     * Reached once privacy consent is stored, whether earlier or just now; without storage
     * permissions the flow moves to onActivityResult.
     */
    private void nextStep() {
        //初始化友盟
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        if (AppHelper.hasNecessaryPermissions(PermissionList.storagePermissions)){
            if (KvSettings.getInstance().isShowAd()){
                showSplashAd();
            }else{
                presenter.delayLoad(2000);
            }
        }else{
            // 4: 权限申请的请求码
            ApplyPermissionActivity.start(this,
                    4,
                    PermissionList.storagePermissions);
        }
    }

    private void startMainActivity() {
        // Redirect is 1 if the no-ad button was tapped, else 0; the splash then finishes with a
        // fade-in and a fade-out.
        MainActivity.startWithRedirect(SplashActivity.this,noAdClicked? 1:0);
        ActivityUtils.finishActivity(this, android.R.anim.fade_in, android.R.anim.fade_out);
    }


    /**
     * Consent is not stored, so the privacy dialog shows again on the next launch.
     */
    private void onPrivacyDisagree(QMUIDialog dialog, int which) {
        dialog.dismiss();
        finish();
    }

    private void onPrivacyAgree(QMUIDialog dialog, int which) {
        // Consent is stored before nextStep so later launches skip the dialog.
        PrefsStore.putDefaultBoolean("key_agree_privacy_policy", true);
        nextStep();
        dialog.dismiss();
    }

    /**
     * Same request code 4, so the new result comes back to onActivityResult and is checked again.
     */
    private void onRetryPermission(QMUIDialog dialog,int which){
        ApplyPermissionActivity.start(this,
                4,
                PermissionList.storagePermissions);
        dialog.dismiss();
    }

    /**
     * Goes on without permissions and makes the same ad-or-delay choice as nextStep, with no
     * permission check.
     */
    private void onSkipToMain(QMUIDialog dialog,int which){
        if (KvSettings.getInstance().isShowAd()){
            showSplashAd();
        }else{
            presenter.delayLoad(2000);
        }
        dialog.dismiss();
    }

    private void showSplashAd() {
        // Both providers get the same custom skip view; the CSJ ad image size is full screen width
        // by screen height minus 80 dp.
        GdtProvider.Splash.INSTANCE.setCustomSkipView(new SplashSkipViewSimple2());
        CsjProvider.Splash.INSTANCE.setCustomSkipView(new SplashSkipViewSimple2());
        CsjProvider.Splash.INSTANCE.setImageAcceptedSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() - QMUIDisplayHelper.dpToPx(80));

        AdHelperSplash.INSTANCE.show(
                this, "ad_splash", mSplashContainer, new SplashListener() {


            @Override
            public void onAdStartRequest(String from) {
            }

            @Override
            public void onAdLoaded(String from) {
            }

            @Override
            public void onAdFailed(String from, String error) {
            }

            @Override
            public void onAdFailedAll(String error) {
                // The flow only continues, after 1000 ms, when all providers fail; single failures
                // in onAdFailed do nothing.
                presenter.delayLoad(1000);
            }

            @Override
            public void onAdExposure(String from) {
                // Once the ad is shown, the placeholder layout is hidden and the no-ad button
                // appears.
                mHolderLayout.setVisibility(View.INVISIBLE);
                mNoAdBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(String s) {

            }

            @Override
            public void onAdDismissed(String from) {
                // After the ad is dismissed, main opens 800 ms later through onDelayDone.
                presenter.delayLoad(800);
            }
        });
    }

    private void showPermissionDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(SplashActivity.this);
        // The dialog cannot be cancelled, so the user must pick retry or enter without permission.
        builder.setTitle(R.string.dialog_title_warning)
                .setMessage(R.string.dialog_hint_apply_permission)
                .addAction("重试", (dialog, index) -> {
                    onRetryPermission(dialog,index);
                })
                .addAction("直接进入", (dialog, index) -> {
                    onSkipToMain(dialog,index);
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    @Override
    public void onDelayDone() {
        startMainActivity();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
    }

    @Override
    protected void afterInit(){
        super.afterInit();

        // The stored flag defaults to false, so the first launch shows the non-cancelable privacy
        // dialog.
        if (!PrefsStore.getDefaultBoolean("key_agree_privacy_policy", false)) {
            QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(SplashActivity.this);
            builder.setTitle(R.string.dialog_title_privacy)
                    .setMessage(AppHelper.spanPolicyLinks(this,getResources().getString(R.string.privacy_policy_explanation)))
                    .addAction("不同意", (dialog, index) -> {
                        onPrivacyDisagree(dialog,index);
                    })
                    .addAction("同意",(dialog, index) -> {
                        onPrivacyAgree(dialog,index);
                    })
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create()
                    .show();
        }else{
            nextStep();
        }
    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new LaunchPresenter();
        presenter.attachView(this);

        return presenter;
    }

    @OnClick(R.id.btn_no_ad)
    void clickNoAd(){
        noAdClicked = true;
    }

    @Override
    protected void initViews() {
        super.initViews();
        // onServersLoaded opens main as soon as getVip() returns 1, whatever dialog or ad is
        // showing.
        presenter.loadServers();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 4 with result code 3 is handled; any other result does nothing here.
        if (requestCode == 4){
            if (resultCode == 3) {
                // Permissions are checked again instead of trusting the result code; if they are
                // still missing, the retry/skip dialog is shown.
                if (AppHelper.hasNecessaryPermissions(PermissionList.storagePermissions)) {
                    if (KvSettings.getInstance().isShowAd()) {
                        showSplashAd();
                    } else {
                        presenter.delayLoad(2000);
                    }
                } else {
                    showPermissionDialog();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Home key presses are consumed and do nothing; other keys go to the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumedBefore = false;
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (resumedBefore){
            startMainActivity();
        }
        resumedBefore = true;
    }

    @Override
    public void onServersLoaded() {
        // A getVip() of 1 skips any pending ad or delay and opens main at once.
        if (KvSettings.getInstance().getVip()==1){
            startMainActivity();
        }
    }
}
