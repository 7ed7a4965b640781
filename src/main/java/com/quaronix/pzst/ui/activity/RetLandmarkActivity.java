/*
 * Recognizes a landmark in one image and shows its name in a container that is revealed only on
 * success, adding a top-bar share button and a back-press offer to post. It follows the same
 * presenter chain: afterInit compresses through LandmarkPresenter, showFile requests recognition,
 * and showLandmarks either updates the view or shows a one-button dialog that exits. landmark and
 * hasResult are set together on success. onShareClick and publishPost read landmark and
 * sourceImage.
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

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.bean.dto.bd.base.DataRet;
import com.quaronix.pzst.bean.dto.bd.image.LandmarkDto;
import com.quaronix.pzst.bean.vo.ShareVo;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.LandmarkPresenter;
import com.quaronix.pzst.presenter.view.LandmarkImageView;

import java.io.File;

public class RetLandmarkActivity extends BaseActivity implements LandmarkImageView {
    @BindView(R.id.mNameTitle)
    TextView mNameTitle;
    @BindView(R.id.mName)
    TextView mName;
    @BindView(R.id.mNameContainer)
    QMUIConstraintLayout mNameContainer;
    private String sourceImagePath;
    private LandmarkPresenter presenter;
    private File sourceImage;
    private Typeface typeface;
    /**
     * Holds the last successful result. It stays null until one arrives, which is what
     * onShareClick checks.
     */
    private LandmarkDto landmark;
    private boolean hasResult = false;
    /**
     * Set only by the requestCode 8 / resultCode 7 branch and never reset.
     */
    private boolean imageEdited = false;

    public static void start(Context context, String sourceImagePath) {
        Intent intent = new Intent(context, RetLandmarkActivity.class);
        intent.putExtra("extra_key_source_image_path", sourceImagePath);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ret_landmark;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        sourceImagePath = getIntent().getStringExtra("extra_key_source_image_path");
        // The typeface is loaded here and applied to mNameTitle in initViews, so this must run
        // before initViews.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/pingfang.ttf");
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        showLoading("识别中");
        presenter.compressImage(this, sourceImagePath);
    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new LandmarkPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        // Adds the share button with the topbar_right_share id; its click goes to onShareClick.
        mTopbar.addRightImageButton(R.drawable.icon_share, R.id.topbar_right_share)
                .setOnClickListener(this::onShareClick);
    }

    private void onShareClick(View view) {
        // Without a result the button does nothing. The shared image is the local compressed file,
        // not a URL built from the result.
        if (landmark != null) {
            ShareVo shareVo = new ShareVo(2);
            shareVo.setImage(sourceImage.getAbsolutePath());
            if (AccountPrefs.getInstance().isLoggedIn()) {
                shareVo.setAvatar(AccountPrefs.getInstance().getAvatar());
                shareVo.setUsername(AccountPrefs.getInstance().getUsername());
            }
            // For a landmark name "Eiffel Tower", the text becomes "快来看 Eiffel Tower".
            shareVo.setText(String.format("快来看 %s", landmark.getLandmark()));
            ShareActivity.start(RetLandmarkActivity.this, shareVo);
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    private void handleBack() {
        // Back opens the share dialog only after a successful result; otherwise the screen exits.
        if (hasResult) {
            showShareDialog();
        } else {
            exitWithAnimation();
        }
    }

    @Override
    protected void initViews() {
        // Registered before super.initViews(); onDestroy unregisters.
        RxBus.get().register(this);
        super.initViews();
        mNameTitle.setTypeface(typeface);
    }

    @Override
    public void showFile(File file) {
        sourceImage = file;
        // Passes false on this first pass; onActivityResult passes true on re-runs.
        presenter.recognize(sourceImage.getAbsolutePath(), false);
    }

    @Override
    public void showLandmarks(DataRet<LandmarkDto> ret) {
        dismissLoadingDialog();
        String msg = null;
        boolean success = false;
        if (ret.getError_code() == 0) {
            LandmarkDto result = ret.getResult();
            // A result counts only when StringUtils.isTrimEmpty returns false for its landmark name. Otherwise the
            // not-found message is shown.
            if (result != null && !StringUtils.isTrimEmpty(result.getLandmark())) {
                success = true;
                // The container is revealed only here. A later failed call leaves the earlier name
                // visible and landmark unchanged.
                mNameContainer.setVisibility(View.VISIBLE);
                mName.setText(result.getLandmark());
                landmark = result;
                hasResult = true;
            } else {
                msg = "当前图片中未识别到地标信息";
            }
        } else {
            msg = "很抱歉，识别地标失败";
        }
        if (!success)
            showMessage("提示", msg);
    }

    @Override
    public void showLandmarkError(Throwable e) {
        // Only the loading dialog is closed; no message is shown.
        dismissLoadingDialog();
    }

    @Override
    public void showFileError(Throwable e) {
        dismissLoadingDialog();
        showToast("compress error");
    }

    @Override
    public void showServerLogId(int logId) {
        // The log id is ignored. Each call posts "add_log_success" on the bus.
        RxBus.get().post("add_log_success", "event");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the same pairs as the other result screens, but writes request code 1 as a
        // literal. (8,7) and (1,1) fall through to a re-run that happens only when imageEdited is
        // set; (8,8) and (1,2) exit; everything else returns.
        if (requestCode == 8 && resultCode == 7) {
            imageEdited = true;
        } else if (requestCode == 8 && resultCode == 8) {
            exitWithAnimation();
            return;
        } else if (requestCode == 1 && resultCode == 1) {
        } else if (requestCode == 1 && resultCode == 2) {
            exitWithAnimation();
            return;
        } else {
            return;
        }
        if (!imageEdited)
            return;
        // Closed again in showLandmarks or showLandmarkError.
        showLoadingDialog();
        presenter.recognize(sourceImage.getAbsolutePath(), true);
    }

    private void showShareDialog() {
        // Neither cancelable nor dismissed by an outside touch; both actions end by exiting.
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(RetLandmarkActivity.this);
        builder.setTitle("提示");
        builder.setMessage("是否分享这个标志建筑，让更多人了解?")
                .addAction("取消", this::onDialogCancel)
                .addAction("确定", this::publishPost)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    private void publishPost(QMUIDialog dialog, int index) {
        // landmark is non-null here, because this dialog opens only when hasResult is true, and
        // both are set in the same success branch.
        Post post = new Post();
        post.setTopicId(AppConstants.typeFifteen);
        post.setTopicIds(AppHelper.joinIds(AppConstants.typeFifteen));
        post.setCover(sourceImage.getAbsolutePath());
        post.setTitle(String.format("漂亮的 %s,你想来看看吗？", landmark.getLandmark()));
        // Launches the post screen before dismissing the dialog and exiting.
        PostPubActivity.launch(RetLandmarkActivity.this, post);
        dialog.dismiss();
        exitWithAnimation();
    }

    private void onDialogConfirm(QMUIDialog dialog, int index) {
        // The only action of the failure dialog, so acknowledging it closes the screen.
        exitWithAnimation();
        dialog.dismiss();
    }

    private void onDialogCancel(QMUIDialog dialog, int index) {
        dialog.dismiss();
        exitWithAnimation();
    }

    private void showMessage(String title, String msg) {
        // Offers a single action that exits, so any failed recognition ends the screen.
        QMUIDialog.MessageDialogBuilder builder1 = new QMUIDialog.MessageDialogBuilder(RetLandmarkActivity.this);
        builder1.setTitle(title);
        builder1.setMessage(msg)
                .addAction("确定", this::onDialogConfirm)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the RxBus registration made in initViews.
        RxBus.get().unregister(this);
    }
}
