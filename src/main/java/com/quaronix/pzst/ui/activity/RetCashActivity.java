/*
 * Shows currency recognition for one image as labelled rows for name, code, denomination and year.
 * The source path from the intent is compressed by the presenter, the returned file is recognized,
 * and showCash fills the rows and stores the result in cash. A non-null cash marks that a result
 * exists: it enables the top-bar share button and makes back ask whether to publish a post. The
 * four title labels use a typeface loaded from assets in readArguments and applied in initViews.
 */
package com.quaronix.pzst.ui.activity;

import com.hwangjr.rxbus.RxBus;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.CashDto;
import com.quaronix.pzst.bean.vo.ShareVo;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.CurrencyPresenter;
import com.quaronix.pzst.presenter.view.CashImageView;

import java.io.File;

public class RetCashActivity extends BaseActivity implements CashImageView {
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_name_title)
    TextView mNameTitle;
    @BindView(R.id.c_name)
    QMUIConstraintLayout mNameContainer;
    @BindView(R.id.tv_year)
    TextView mYear;
    @BindView(R.id.tv_year_title)
    TextView mYearTitle;
    @BindView(R.id.c_year)
    QMUIConstraintLayout mYearContainer;
    @BindView(R.id.tv_code)
    TextView mCode;
    @BindView(R.id.tv_code_title)
    TextView mCodeTitle;
    @BindView(R.id.c_code)
    QMUIConstraintLayout mCodeContainer;
    @BindView(R.id.tv_deno)
    TextView mDeno;
    @BindView(R.id.tv_deno_title)
    TextView mDenoTitle;
    @BindView(R.id.c_deno)
    QMUIConstraintLayout mDenoContainer;

    private String sourceImagePath;
    private CurrencyPresenter presenter;
    /**
     * Set in showFile; sharing, posting and re-recognition call getAbsolutePath on it, so they
     * rely on compression having succeeded.
     */
    private File imageFile;
    /**
     * Set by an 8/7 result and never cleared here, so once set, every later 1/1 result re-runs
     * recognition.
     */
    private boolean needsRefresh = false;

    /**
     * Assigned only when a result has a non-blank currency name; onBackClick, handleBack and
     * onConfirmShare all read it.
     */
    private CashDto cash;

    /**
     * Despite its name, this handles the top-bar share button wired in initTopBar; it does nothing
     * until cash is set, and it shares the local compressed image.
     */
    private void onBackClick(View view) {
        if (cash != null) {
            ShareVo shareVo = new ShareVo(2);
            shareVo.setImage(imageFile.getAbsolutePath());
            if (AccountPrefs.getInstance().isLoggedIn()) {
                shareVo.setAvatar(AccountPrefs.getInstance().getAvatar());
                shareVo.setUsername(AccountPrefs.getInstance().getUsername());
            }
            shareVo.setText(String.format("快来看 %s", cash.getCurrencyName()));
            ShareActivity.start(this, shareVo);
        }
    }

    /**
     * A non-null cash means there is a result worth posting, so back offers the share dialog;
     * otherwise the page closes at once.
     */
    private void handleBack() {
        if (cash != null) {
            showShareDialog();
        } else {
            exitWithAnimation();
        }
    }

    private void confirmDialogExit(QMUIDialog dialog, int index) {
        exitWithAnimation();
        dialog.dismiss();
    }

    private void cancelDialogExit(QMUIDialog dialog, int index) {
        dialog.dismiss();
        exitWithAnimation();
    }

    /**
     * 提交帖子
     */
    private void onConfirmShare(QMUIDialog dialog, int index) {
        // Only showShareDialog reaches this, and handleBack shows that dialog only when cash is
        // non-null, so cash and imageFile are both set here.
        Post post = new Post();
        Integer topicId = AppConstants.typeFourteen;
        post.setTopicId(topicId);
        post.setTopicIds(AppHelper.joinIds(topicId));
        post.setCover(imageFile.getAbsolutePath());
        post.setTitle(String.format("这个钱是 %s吗？", cash.getCurrencyName()));
        PostPubActivity.launch(this, post);
        dialog.dismiss();
        exitWithAnimation();
    }

    /**
     * Loaded in readArguments and applied in initViews, so readArguments must run first or the
     * titles get a null typeface.
     */
    private Typeface iconTypeface;

    /**
     * The extra key must match the one readArguments reads; the context only builds the Intent,
     * and ActivityUtils performs the launch.
     */
    public static void start(Context context, String sourceImagePath) {
        Intent starter = new Intent(context, RetCashActivity.class);
        starter.putExtra("extra_key_source_image_path", sourceImagePath);
        com.blankj.utilcode.util.ActivityUtils.startActivity(starter);
    }

    /**
     * Used for the no-currency and failure cases; its only button closes the page.
     */
    private void showDialog(String title, String message) {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(title)
                .setMessage(message)
                .addAction("确定", this::confirmDialogExit)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    /**
     * Neither back nor an outside touch can cancel the dialog, so the user must choose, and both
     * actions leave the page.
     */
    private void showShareDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("是否分享这个货币，让更多人知道帮您鉴定?")
                .addAction("取消", this::cancelDialogExit)
                .addAction("确定", this::onConfirmShare)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    @Override
    public void showFileError(Throwable throwable) {
        dismissLoadingDialog();
        showToast("compress error");
    }

    @Override
    public void showServerLogId(int logId) {
        // Notifies RxBus subscribers of the tag "add_log_success" with the string "event"; logId
        // itself is not sent.
        RxBus.get().post("add_log_success", "event");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recognize_cash;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        sourceImagePath = getIntent().getStringExtra("extra_key_source_image_path");
        iconTypeface = Typeface.createFromAsset(getAssets(), "fonts/pingfang.ttf");
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        showLoading("识别中");
        // Recognition has two steps: compressImage delivers a file to showFile, which calls
        // recognizeCurrency. showCash or showCashError then dismisses the loading.
        presenter.compressImage(this, sourceImagePath);
    }

    @Override
    protected BasePresenter createSubscriber() {
        // presenter is assigned only here, and afterInit, showFile and onActivityResult all call
        // it.
        presenter = new CurrencyPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        // The button uses id top_action and opens sharing through onBackClick.
        mTopbar.addRightImageButton(R.drawable.ic_share, R.id.top_action).setOnClickListener(this::onBackClick);
    }

    @Override
    protected void initViews() {
        // Registered before super.initViews and unregistered in onDestroy.
        RxBus.get().register(this);
        super.initViews();
        mNameTitle.setTypeface(iconTypeface);
        mCodeTitle.setTypeface(iconTypeface);
        mDenoTitle.setTypeface(iconTypeface);
        mYearTitle.setTypeface(iconTypeface);
    }

    @Override
    public void showFile(File file) {
        // Stored before recognizing so later sharing and re-recognition reuse the same file; this
        // first pass passes false, while onActivityResult passes true.
        imageFile = file;
        presenter.recognizeCurrency(imageFile.getAbsolutePath(), false);
    }

    @Override
    public void showCash(DataRet<CashDto> ret) {
        dismissLoadingDialog();
        // Only error_code 0 counts as success; any other value shows the failure dialog, which
        // closes the page.
        if (ret.getError_code() == 0) {
            CashDto cashDto = ret.getResult();
            // A result is accepted only with a non-blank currency name; a null result or a blank
            // name shows the no-currency dialog instead.
            if (cashDto != null && !StringUtils.isTrimEmpty(cashDto.getCurrencyName())) {
                mNameContainer.setVisibility(View.VISIBLE);
                mName.setText(cashDto.getCurrencyName());

                cash = cashDto;
                // Detail rows are considered only when hasdetail is 1, and each row is shown only
                // for a non-blank value; for example a non-blank code with a blank year shows the
                // code row and leaves the year row untouched.
                if (cashDto.getHasdetail() == 1) {
                    if (!StringUtils.isTrimEmpty(cashDto.getCurrencyCode())) {
                        mCodeContainer.setVisibility(View.VISIBLE);
                        mCode.setText(cashDto.getCurrencyCode());
                    }
                    if (!StringUtils.isTrimEmpty(cashDto.getCurrencyDenomination())) {
                        mDenoContainer.setVisibility(View.VISIBLE);
                        mDeno.setText(cashDto.getCurrencyDenomination());
                    }
                    if (!StringUtils.isTrimEmpty(cashDto.getYear())) {
                        mYearContainer.setVisibility(View.VISIBLE);
                        mYear.setText(cashDto.getYear());
                    }
                }
            } else {
                showDialog("提示", "当前图片中未识别到货币信息");
            }
        } else {
            showDialog("提示", "很抱歉，识别货币失败");
        }
    }

    @Override
    public void showCashError(Throwable throwable) {
        // Only the loading is dismissed: cash stays null, so the share button does nothing and
        // back exits directly.
        dismissLoadingDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 8/7 触发重新识别，8/8 与 1/2 关闭页面，1/1 仅在已标记时重新识别
        if (requestCode == 8 && resultCode == 7) {
            // With no return, this branch falls through to the re-recognition below, so 8/7 both
            // sets the flag and refreshes at once.
            needsRefresh = true;
        } else if (requestCode == 8 && resultCode == 8) {
            exitWithAnimation();
            return;
        } else if (requestCode != 1 || resultCode != 1) {
            // Reached by every pair other than 8/7, 8/8 and 1/1; for example 1/3 returns here with
            // nothing done, and only 1/2 goes on to exit.
            if (requestCode != 1 || resultCode != 2) {
                return;
            }
            exitWithAnimation();
            return;
        } else if (!needsRefresh) {
            return;
        }
        // Re-recognizes the stored file with true; the result returns through showCash, which
        // rewrites the rows.
        showLoading();
        presenter.recognizeCurrency(imageFile.getAbsolutePath(), true);
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the RxBus registration needs undoing here, since this page adds no bottom sheet
        // callback.
        RxBus.get().unregister(this);
    }
}
