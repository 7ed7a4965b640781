/*
 * Looks up wine details for a picture and shows them as labelled rows. start passes an image path
 * in the intent and readArguments reads it. afterInit asks WinePresenter to compress the image,
 * showFile keeps the compressed file and requests a lookup, and showWines fills in the rows. The
 * result is kept in wineDto and hasResult, which the top-bar button and the back press read later:
 * back offers to publish a post when a wine was found and otherwise closes the screen.
 * onActivityResult may repeat the lookup or close the screen, depending on the codes it gets.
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
import com.quaronix.pzst.bean.dto.bd.image.WineDto;
import com.quaronix.pzst.bean.vo.ShareVo;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.WinePresenter;
import com.quaronix.pzst.presenter.view.WineImageView;

import io.nlopez.smartadapters.utils.ViewEventListener;

import java.io.File;

/**
 * 识别图片中的红酒信息
 */
public class RetWineActivity extends BaseActivity implements WineImageView, ViewEventListener {

    @BindView(R.id.mNameCnContainer)
    QMUIConstraintLayout mNameCnContainer;
    @BindView(R.id.mNameCnTitle)
    TextView mNameCnTitle;
    @BindView(R.id.mNameCn)
    TextView mNameCn;
    @BindView(R.id.mNameEnContainer)
    QMUIConstraintLayout mNameEnContainer;
    @BindView(R.id.mNameEnTitle)
    TextView mNameEnTitle;
    @BindView(R.id.mNameEn)
    TextView mNameEn;
    @BindView(R.id.mCountryContainer)
    QMUIConstraintLayout mCountryContainer;
    @BindView(R.id.mCountryTitle)
    TextView mCountryTitle;
    @BindView(R.id.mCountry)
    TextView mCountry;
    @BindView(R.id.mRegionContainer)
    QMUIConstraintLayout mRegionContainer;
    @BindView(R.id.mRegionTitle)
    TextView mRegionTitle;
    @BindView(R.id.mRegion)
    TextView mRegion;
    @BindView(R.id.mSubRegionContainer)
    QMUIConstraintLayout mSubRegionContainer;
    @BindView(R.id.mSubRegionTitle)
    TextView mSubRegionTitle;
    @BindView(R.id.mSubRegion)
    TextView mSubRegion;
    @BindView(R.id.mWineryContainer)
    QMUIConstraintLayout mWineryContainer;
    @BindView(R.id.mWineryTitle)
    TextView mWineryTitle;
    @BindView(R.id.mWinery)
    TextView mWinery;
    @BindView(R.id.mGrapeContainer)
    QMUIConstraintLayout mGrapeContainer;
    @BindView(R.id.mGrapeTitle)
    TextView mGrapeTitle;
    @BindView(R.id.mGrape)
    TextView mGrape;
    @BindView(R.id.mClsColorContainer)
    QMUIConstraintLayout mClsColorContainer;
    @BindView(R.id.mClsColorTitle)
    TextView mClsColorTitle;
    @BindView(R.id.mClsColor)
    TextView mClsColor;
    @BindView(R.id.mClsSugarContainer)
    QMUIConstraintLayout mClsSugarContainer;
    @BindView(R.id.mClsSugarTitle)
    TextView mClsSugarTitle;
    @BindView(R.id.mClsSugar)
    TextView mClsSugar;
    @BindView(R.id.mColorContainer)
    QMUIConstraintLayout mColorContainer;
    @BindView(R.id.mColorTitle)
    TextView mColorTitle;
    @BindView(R.id.mColor)
    TextView mColor;
    @BindView(R.id.mTmpContainer)
    QMUIConstraintLayout mTmpContainer;
    @BindView(R.id.mTmpTitle)
    TextView mTmpTitle;
    @BindView(R.id.mTmp)
    TextView mTmp;
    @BindView(R.id.mDescContainer)
    QMUIConstraintLayout mDescContainer;
    @BindView(R.id.mDescTitle)
    TextView mDescTitle;
    @BindView(R.id.mDesc)
    TextView mDesc;

    /**
     * Loaded from the app's assets in readArguments and set on each of the twelve row titles in
     * initViews.
     */
    private Typeface typeface;
    /**
     * Set by createSubscriber; afterInit, showFile and onActivityResult all call it, so it must
     * exist before afterInit runs.
     */
    private WinePresenter presenter;
    /**
     * The compressed image from showFile; later lookups, the share button and the post cover all
     * read this path rather than imagePath.
     */
    private File imageFile;
    /**
     * Path passed to start; used only for the first compress call.
     */
    private String imagePath;
    /**
     * Set only when a lookup returns a wine with a Chinese name; while it is null the top-bar
     * button does nothing.
     */
    private WineDto wineDto;
    /**
     * Set to true only by showWines after the name check; decides whether back shows the share
     * dialog.
     */
    private boolean hasResult = false;

    /**
     * Set when request 8 returns result 7; request 1 with result 1 repeats the lookup only once
     * this is true.
     */
    private boolean shareReady = false;

    /**
     * The extra key here must match the one readArguments reads, or imagePath ends up null.
     */
    public static void start(Context context, String sourceImagePath) {
        Intent intent = new Intent(context, RetWineActivity.class);
        intent.putExtra("extra_key_source_image_path", sourceImagePath);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ret_wine;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        imagePath = getIntent().getStringExtra("extra_key_source_image_path");
        // Loaded here so that initViews can apply it to the titles.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/pingfang.ttf");
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // The loading dialog stays up through compression and lookup; showFile does not dismiss
        // it, while showFileError, showWineError and showWines do.
        showLoading("识别中");
        presenter.compressImage(this, imagePath);
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        // The right button's listener is onBackClick, which opens the share screen rather than
        // leaving.
        mTopbar.addRightImageButton(R.drawable.pz_icon_back_share, R.id.topbar_right_share_button)
                .setOnClickListener(this::onBackClick);
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy, so RxBus holds this activity only between
        // those two calls.
        RxBus.get().register(this);
        super.initViews();
        // Only the titles take the custom font; the value views keep the layout's font.
        mNameCnTitle.setTypeface(typeface);
        mNameEnTitle.setTypeface(typeface);
        mCountryTitle.setTypeface(typeface);
        mRegionTitle.setTypeface(typeface);
        mSubRegionTitle.setTypeface(typeface);
        mWineryTitle.setTypeface(typeface);
        mGrapeTitle.setTypeface(typeface);
        mClsColorTitle.setTypeface(typeface);
        mClsSugarTitle.setTypeface(typeface);
        mColorTitle.setTypeface(typeface);
        mTmpTitle.setTypeface(typeface);
        mDescTitle.setTypeface(typeface);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 8 and 1 are handled; any other code gets just the superclass's
        // handling. In both cases one result code repeats the lookup on imageFile with true as the
        // second argument and another closes the screen.
        switch (requestCode) {
            case 8:
                if (resultCode == 7) {
                    shareReady = true;
                    showLoading();
                    presenter.loadWine(imageFile.getAbsolutePath(), true);
                }
                else if (resultCode == 8) {
                    exitWithAnimation();
                }
                break;
            case 1:
                if (resultCode == 1) {
                    // Without an earlier request-8 result of 7, nothing happens here, not even a
                    // loading dialog.
                    if (!shareReady) return;
                    showLoading();
                    presenter.loadWine(imageFile.getAbsolutePath(), true);
                } else if (resultCode == 2) {
                    exitWithAnimation();
                }
                break;
        }
    }

    @Override
    public void showFile(File file) {
        // Stored before the lookup so later lookups, sharing and posting all read this same
        // compressed file.
        imageFile = file;
        // The first lookup passes false; the repeat lookups in onActivityResult pass true.
        presenter.loadWine(file.getAbsolutePath(), false);
    }

    @Override
    public void showFileError(Throwable ex) {
        // No lookup follows a compression error, so hasResult stays false and back simply closes
        // the screen.
        dismissLoadingDialog();
        showToast("compress error");
    }

    @Override
    public void showServerLogId(int logId) {
        // The log id is ignored; each call posts the same event.
        RxBus.get().post("add_log_success", "event");
    }

    /**
     * Reached only from the share dialog, which back shows only after hasResult is set, so wineDto
     * is present. Builds a post under topic typeThirteen with the compressed image as cover and a
     * title from the Chinese name, e.g. name X gives "这瓶美酒的名字是 X", opens the publish screen, then
     * closes this one.
     */
    private void onShareConfirmed(QMUIDialog dialog, int it) {
        Post post = new Post();
        post.setTopicId(AppConstants.typeThirteen);
        post.setTopicIds(AppHelper.joinIds(AppConstants.typeThirteen));
        post.setCover(imageFile.getAbsolutePath());
        post.setTitle(String.format("这瓶美酒的名字是 %s", wineDto.getWineNameCn()));
        PostPubActivity.launch(this, post);
        dialog.dismiss();
        exitWithAnimation();
    }

    /**
     * Declining to share still closes the screen.
     */
    private void onDeclineShare(QMUIDialog dialog, int it) {
        dialog.dismiss();
        exitWithAnimation();
    }

    /**
     * The only action of every dialog from showMessageDialog, so the no-wine and failure notices
     * both end by closing the screen.
     */
    private void onConfirmDismiss(QMUIDialog dialog, int it) {
        exitWithAnimation();
        dialog.dismiss();
    }

    @Override
    public void showWineError(Throwable ex) {
        // Only the loading dialog goes away; no message is shown and hasResult stays false.
        dismissLoadingDialog();
    }

    /**
     * error_code 0 counts as success and anything else shows a failure notice. On success with a
     * name the Chinese name row is shown; the other rows appear only when hasdetail is 1, each one
     * only if its text passes StringUtils.isTrimEmpty. This method only ever makes rows visible,
     * so a repeat lookup keeps rows shown by an earlier one.
     */
    @Override
    public void showWines(DataRet<WineDto> data) {
        dismissLoadingDialog();
        String msg = "";
        if (data.getError_code() == 0) {
            WineDto wineDto = data.getResult();
            // A null result, or a Chinese name for which StringUtils.isTrimEmpty is true, counts as no wine.
            // hasResult then stays false, so back exits without offering to share.
            if (wineDto == null || StringUtils.isTrimEmpty(wineDto.getWineNameCn())) {
                msg = "当前图片中未识别到红酒信息";
                showMessageDialog("提示", msg);
                return;
            }
            mNameCnContainer.setVisibility(View.VISIBLE);
            mNameCn.setText(wineDto.getWineNameCn());
            // Both fields are set only after the name check, so back and the share button act only
            // on a wine that has a name.
            hasResult = true;
            this.wineDto = wineDto;
            if (wineDto.getHasdetail() == 1) {
                if (!StringUtils.isTrimEmpty(wineDto.getWineNameEn())) {
                    mNameEnContainer.setVisibility(View.VISIBLE);
                    mNameEn.setText(wineDto.getWineNameEn());
                }

                // A row appears when either half passes the check, and the present halves are joined
                // with a slash. For example, "法国" and "France" give "法国/France".
                if (!StringUtils.isTrimEmpty(wineDto.getCountryCn()) || !StringUtils.isTrimEmpty(wineDto.getCountryEn())) {
                    mCountryContainer.setVisibility(View.VISIBLE);
                    mCountry.setText(joinNames(wineDto.getCountryCn(), wineDto.getCountryEn()));
                }

                if (!StringUtils.isTrimEmpty(wineDto.getRegionCn()) || !StringUtils.isTrimEmpty(wineDto.getRegionEn())) {
                    mRegionContainer.setVisibility(View.VISIBLE);
                    mRegion.setText(joinNames(wineDto.getRegionCn(), wineDto.getRegionEn()));
                }

                if (!StringUtils.isTrimEmpty(wineDto.getSubRegionCn()) || !StringUtils.isTrimEmpty(wineDto.getSubRegionEn())) {
                    mSubRegionContainer.setVisibility(View.VISIBLE);
                    mSubRegion.setText(joinNames(wineDto.getSubRegionCn(), wineDto.getSubRegionEn()));
                }

                if (!StringUtils.isTrimEmpty(wineDto.getWineryCn()) || !StringUtils.isTrimEmpty(wineDto.getWineryEn())) {
                    mWineryContainer.setVisibility(View.VISIBLE);
                    mWinery.setText(joinNames(wineDto.getWineryCn(), wineDto.getWineryEn()));
                }

                if (!StringUtils.isTrimEmpty(wineDto.getGrapeCn()) || !StringUtils.isTrimEmpty(wineDto.getGrapeEn())) {
                    mGrapeContainer.setVisibility(View.VISIBLE);
                    mGrape.setText(joinNames(wineDto.getGrapeCn(), wineDto.getGrapeEn()));
                }

                // Classification, color, temperature and description have a single text each, so
                // they are shown without joinNames.
                if (!StringUtils.isTrimEmpty(wineDto.getClassifyByColor())) {
                    mClsColorContainer.setVisibility(View.VISIBLE);
                    mClsColor.setText(wineDto.getClassifyByColor());
                }

                if (!StringUtils.isTrimEmpty(wineDto.getClassifyBySugar())) {
                    mClsSugarContainer.setVisibility(View.VISIBLE);
                    mClsSugar.setText(wineDto.getClassifyBySugar());
                }

                if (!StringUtils.isTrimEmpty(wineDto.getColor())) {
                    mColorContainer.setVisibility(View.VISIBLE);
                    mColor.setText(wineDto.getColor());
                }

                if (!StringUtils.isTrimEmpty(wineDto.getTasteTemperature())) {
                    mTmpContainer.setVisibility(View.VISIBLE);
                    mTmp.setText(wineDto.getTasteTemperature());
                }

                if (!StringUtils.isTrimEmpty(wineDto.getDescription())) {
                    mDescContainer.setVisibility(View.VISIBLE);
                    mDesc.setText(wineDto.getDescription());
                }
            }
            // Success ends here without any dialog; only a non-zero error_code falls through to
            // the failure notice.
            return;
        }
        showMessageDialog("提示", "很抱歉，识别红酒失败");
    }

    @Override
    protected BasePresenter createSubscriber() {
        // Attached with this activity as its view; the callbacks in this class implement
        // WineImageView.
        presenter = new WinePresenter();
        presenter.attachView(this);
        return presenter;
    }

    /**
     * Joins a Chinese and an English name with a slash, falling back to whichever one is present:
     * ("法国", "  ") gives "法国" and (null, "France") gives "France". If both are trim-empty, en is
     * returned as is; callers test first, so that case does not arise here.
     */
    private static String joinNames(String cn, String en) {
        if (StringUtils.isTrimEmpty(cn)) return en;
        if (StringUtils.isTrimEmpty(en)) return cn;
        return cn + "/" + en;
    }

    /**
     * Back and outside touches cannot close the dialog, so the user must press 确定, which also
     * closes the activity.
     */
    private void showMessageDialog(String title, String msg) {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder
            .setTitle(title)
            .setMessage(msg)
            .addAction("确定", this::onConfirmDismiss)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .create()
            .show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so every back press goes through handleBackPress.
        handleBackPress();
    }

    /**
     * 处理退出请求：
     * 1. 未识别出红酒时，直接退出
     * 2. 识别到红酒，则提示用户分享信息
     */
    private void handleBackPress() {
        if (hasResult) {
            showShareDialog();
        } else {
            exitWithAnimation();
        }
    }

    /**
     * Not cancelable, so the user must pick one; both choices close the screen.
     */
    private void showShareDialog() {
        QMUIDialog.MessageDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        builder
            .setTitle("提示")
            .setMessage("是否分享这个红酒，让更多人了解?")
            .addAction("取消", this::onDeclineShare)
            .addAction("确定", this::onShareConfirmed)
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .create()
            .show();
    }

    /**
     * Shares the compressed image with a caption from the Chinese name, e.g. X gives "快来看 X"; the
     * account's avatar and username are added only when logged in.
     */
    private void onBackClick(View v) {
        // 分享
        if (wineDto != null) {
            ShareVo shareVo = new ShareVo(2);
            shareVo.setImage(imageFile.getAbsolutePath());
            if (AccountPrefs.getInstance().isLoggedIn()) {
                shareVo.setAvatar(AccountPrefs.getInstance().getAvatar());
                shareVo.setUsername(AccountPrefs.getInstance().getUsername());
            }
            shareVo.setText(String.format("快来看 %s", wineDto.getWineNameCn()));
            ShareActivity.start(this, shareVo);
        }
    }

    /**
     * Required by ViewEventListener; no event is handled.
     */
    @Override
    public void onViewEvent(int event, Object data, int position, View view) {

    }

    @Override
    protected void onDestroy() {
        // Matches the register in initViews.
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
