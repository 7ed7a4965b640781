/*
 * Shows a crop screen for one image file and sends back the path of the result. Callers launch it
 * with request code 5 through start or startWithSaveOption. readArguments turns the extras into a
 * crop type, a path, a save flag and a file Uri. initViews sets the frame ratio and asks the
 * presenter for a preview. clickCrop either returns a GIF unchanged or asks the presenter to crop
 * and compress, and the presenter answers through showCropped or showCropError.
 */
package com.quaronix.pzst.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.isseiaoki.simplecropview.CropImageView;
import com.quaronix.pzst.R;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.CropPresenter;
import com.quaronix.pzst.presenter.view.CropView;

import java.io.File;

/**
 * Crops the image at the path given in the start intent and returns the resulting path with result
 * code 6. The CropView callbacks carry the crop outcome here.
 */
public class CropActivity extends BaseActivity implements CropView {
    /**
     * Built from imagePath in readArguments; both the preview and the crop read from this Uri.
     */
    private Uri sourceUri;
    @BindView(R.id.cropImageView)
    CropImageView mCropImageView;
    /**
     * Passed through to cropAndCompress; it stays false unless the caller used startWithSaveOption
     * with true.
     */
    private boolean saveResult = false;

    private CropPresenter cropPresenter;
    /**
     * A value of 1 selects a square frame and 2 a 16:9 frame; any other value, including the
     * default 0, gives a free frame (see applyCropMode).
     */
    private int cropType;
    private String imagePath;

    public static void start(final Activity activity, final String imagePath,
        final int cropType) {
        // Delegates with the save flag off.
        startWithSaveOption(activity, imagePath, cropType, false);
    }

    public static void startWithSaveOption(final Activity activity, final String imagePath,
        final int cropType, final boolean isSave) {
        final Intent intent = new Intent(activity, CropActivity.class);
        intent.putExtra("extra_key_image_path", imagePath);
        intent.putExtra("extra_key_crop_type", cropType);
        intent.putExtra("extra_key_is_save", isSave);
        // The caller matches request code 5 together with result code 6 in onActivityResult to
        // read "result_key_crop_image_path"; DoCommentActivity does exactly this.
        ActivityUtils.startActivityForResult(activity, intent,
            5);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crop;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        cropType = getIntent().getIntExtra("extra_key_crop_type", 0);
        imagePath = getIntent().getStringExtra("extra_key_image_path");
        saveResult = getIntent().getBooleanExtra("extra_key_is_save", false);
        // The path extra is required here, because a File built from a null path throws.
        sourceUri = Uri.fromFile(new File(imagePath));
    }

    @Override
    protected BasePresenter createSubscriber() {
        // The presenter is attached to this activity before it is handed to the base class, so its
        // callbacks can reach showCropped and showCropError.
        cropPresenter = new CropPresenter();
        cropPresenter.attachView(this);
        return cropPresenter;
    }

    @OnClick(R.id.close)
    void clickClose() {
        exitWithAnimation();
    }

    @OnClick(R.id.crop)
    void clickCrop() {
        final ImageUtils.ImageType type = ImageUtils.getImageType(imagePath);
        // A GIF is not cropped: its original path goes back under the same result code and extra
        // key as a cropped image, so the caller handles both cases alike.
        if (type != null && type.equals(ImageUtils.ImageType.TYPE_GIF)) {
            final Intent intent = new Intent();
            intent.putExtra("result_key_crop_image_path", imagePath);
            setResult(6, intent);
            finish();
        } else {
            showLoading("裁剪中...");
            // The loading dialog stays up until showCropped or showCropError dismisses it.
            cropPresenter.cropAndCompress(mCropImageView, sourceUri, saveResult);
        }
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
    }

    @Override
    protected void initViews() {
        super.initViews();
        applyCropMode();
        cropPresenter.cropPreview(mCropImageView, sourceUri);
    }

    @Override
    public void showCropError(final Throwable t) {
        // Only the dialog is dismissed and a toast shown; the activity stays open so the user can
        // try again or close.
        dismissLoadingDialog();
        showToast("裁剪失败");
    }

    @Override
    public void showCropped(final String result) {
        // The presenter's result path is returned the same way as the GIF shortcut in clickCrop.
        dismissLoadingDialog();
        final Intent intent = new Intent();
        intent.putExtra("result_key_crop_image_path", result);
        setResult(6, intent);
        finish();
    }

    /**
     * apply the crop mode
     */
    private void applyCropMode() {
        // choose the cropping ratio
        if (cropType == 1) {
            mCropImageView.setCropMode(CropImageView.CropMode.SQUARE);
        } else if (cropType == 2) {
            mCropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
        } else {
            mCropImageView.setCropMode(CropImageView.CropMode.FREE);
        }
    }
}
