/*
 * Base for camera screens, with a SquareCameraContainer preview, a flash toggle, an album shortcut
 * and a debounced shutter button. The camera runs only while every permission in
 * PermissionList.permissions is granted. On the first resume without them, it opens
 * ApplyPermissionActivity with request code 4, and on result 3 it either starts the camera or
 * shows a dialog that closes the screen. startTakeAnimation locks the shutter and preview, and
 * resetTakeButton unlocks them.
 */
package com.quaronix.pzst.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.UriUtils;
import com.google.android.cameraview.AspectRatio;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quaronix.pzst.R;
import com.quaronix.pzst.common.data.PermissionList;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.ui.custom.camera.SquareCameraContainer;
import com.quaronix.pzst.ui.custom.rectview.RectView;

import java.io.File;

public abstract class BaseCaptureActivity extends BaseActivity {

    @BindView(R.id.camera)
    @NonNull
    SquareCameraContainer mCameraView;

    @BindView(R.id.album_cover)
    ImageView mAlbumView;

    @BindView(R.id.rect_container)
    QMUIRelativeLayout mRectContainer;

    @BindView(R.id.rectView)
    RectView mRectView;

    @BindView(R.id.light)
    ImageView mLightView;

    @BindView(R.id.album_container)
    QMUIRelativeLayout mAlbumContainer;

    @BindView(R.id.take)
    @NonNull
    ImageView mTakeView;

    /**
     * Read from the shutter's drawable at each capture so that resetTakeButton can stop it.
     */
    private Animatable takeAnimation;
    protected String photoPath;

    /**
     * Makes sure the permission screen opens at most once per activity instance. After that,
     * missing permissions are handled by the dialog in onActivityResult.
     */
    private boolean cameraPermissionAsked = false;

    /**
     * The controls are locked first. If tryStartCamera returns false, the user sees a toast and
     * the shutter is unlocked again.
     */
    private void onTakePhotoClick(View view) {
        startTakeAnimation();
        if (!mCameraView.tryStartCamera()) {
            showToast("拍照失败");
            resetTakeButton();
        }
    }

    /**
     * Closing the permission dialog also leaves the screen, because the camera cannot run without
     * the permissions.
     */
    private void onCloseDialog(QMUIDialog dialog, int index) {
        exitWithAnimation();
        dialog.dismiss();
    }

    private void showPermissionDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.camera_permission_title)
                .setMessage(R.string.camera_permission_msg)
                .addAction("关闭", (dialog, index) -> onCloseDialog(dialog, index))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    @Override
    protected void readArguments() {
        super.readArguments();
    }

    /**
     * The selected state tracks the flash mode, toggling between setFlash(2) and setFlash(0).
     * initViews starts it at 0, unselected.
     */
    @OnClick(R.id.light) void clickLight() {
        if (!mLightView.isSelected()) {
            mLightView.setSelected(true);
            mCameraView.setFlash(2);
        } else {
            mLightView.setSelected(false);
            mCameraView.setFlash(0);
        }
    }

    @OnClick(R.id.album_cover) void clickOpenAlbum() {
        // Opens the album with request code 2. The returned intent can be turned into a file path
        // with getPathFromIntent.
        AppHelper.openAlbum(this, 2);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTakeView.setEnabled(true);
        mAlbumContainer.setRadius(com.qmuiteam.qmui.util.QMUIDisplayHelper.dpToPx(15));
        mCameraView.setFlash(0);
        // The layout starts at a 4:3 ratio.
        adjustCameraLayout(AspectRatio.of(4, 3));
        // Single debouncing ignores repeat taps within the library's default interval, so one tap
        // starts one capture.
        ClickUtils.applySingleDebouncing(mTakeView, this::onTakePhotoClick);
    }

    /**
     * Sets the ratio, then moves the overlay rectangle and the preview down by the status bar
     * height plus 50 dp, with the overlay as tall as the preview. For example, a 72 px status bar
     * plus 50 dp at density 3 (150 px) gives a top margin of 222 px for both. If the preview is at
     * least as tall as the screen, it returns early and the margins stay unchanged.
     */
    public void adjustCameraLayout(AspectRatio ratio) {
        mCameraView.setAspectRatio(ratio);
        int previewHeight = mCameraView.getViewHeight();
        int pageHeight = ScreenUtils.getScreenHeight();
        int statusBarHeight = com.blankj.utilcode.util.BarUtils.getStatusBarHeight();
        if (pageHeight - previewHeight <= 0) return;
        int offset = com.qmuiteam.qmui.util.QMUIDisplayHelper.dpToPx(50);
        int topMargin = statusBarHeight + offset;
        int rectHeight = previewHeight;
        FrameLayout.LayoutParams rectLayoutParams
                = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                rectHeight);
        rectLayoutParams.topMargin = topMargin;
        mRectContainer.setLayoutParams(rectLayoutParams);
        FrameLayout.LayoutParams cameraLayoutParams
                = (FrameLayout.LayoutParams) mCameraView.getLayoutParams();
        // The preview's existing layout params are edited in place rather than replaced.
        cameraLayoutParams.topMargin = topMargin;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 4 and result code 3 match ApplyPermissionActivity.start and its
        // exitWithAnimation.
        if (requestCode == 4 &&
                resultCode == 3) {
            if (AppHelper.isAllGranted(PermissionList.permissions)) {
                try {
                    mCameraView.onResume();
                } catch (Exception e) {
                    showToast("相机打开失败");
                }
            } else {
                showPermissionDialog();
            }
        }
    }

    @Override
    protected void onPause() {
        // Camera errors are swallowed so that super.onPause always runs, which the Activity
        // lifecycle requires.
        try {
            mCameraView.onPause();
        } catch (Exception e) {
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With the permissions granted, the preview is resumed and the album thumbnail is
        // refreshed from the latest photo. Its backing turns white behind a photo and transparent
        // when there is none.
        if (AppHelper.isAllGranted(PermissionList.permissions)) {
            try {
                mCameraView.onResume();
            } catch (Exception e) {
                showToast("相机打开失败");
            }
            String cover = AppHelper.getLatestPhotoPath(this);
            if (!StringUtils.isEmpty(cover)) {
                mAlbumContainer.setBackgroundColor(getResources().getColor(R.color.app_color_white));
                ImageLoader.loadImage(this, cover, mAlbumView, true, true);
            } else {
                mAlbumContainer.setBackgroundColor(getResources().getColor(R.color.app_color_transparent));
            }
        } else if (!cameraPermissionAsked) {
            // On return from the permission screen, onActivityResult runs before this onResume.
            // The flag set below stops a second launch if permissions are still missing.
            ApplyPermissionActivity.start(this, 4,
                    PermissionList.permissions);
            cameraPermissionAsked = true;
        }
    }

    /**
     * Returns null when there is no intent or Uri, when the Uri cannot be converted, or when the
     * file does not exist; otherwise it returns the absolute path.
     */
    protected String getPathFromIntent(@Nullable Intent data) {
        if (data == null || data.getData() == null) return null;
        String path = null;
        Uri fileUri = data.getData();
        try {
            File file = UriUtils.uri2File(fileUri);
            if (file.exists()) {
                path = file.getAbsolutePath();
            }
        } catch (Exception ex) {
        }
        return path;
    }

    protected void resetTakeButton() {
        mTakeView.setEnabled(true);
        if (takeAnimation != null && takeAnimation.isRunning()) {
            takeAnimation.stop();
        }
        // Putting back ic_anim_take gives the next startTakeAnimation a fresh drawable to start.
        mTakeView.setImageResource(R.drawable.ic_anim_take);
        mCameraView.setEnabled(true);
    }

    /** 显示开始拍摄动画 */
    protected void startTakeAnimation() {
        mTakeView.setEnabled(false);
        // The cast requires the shutter's drawable to be Animatable, as the ic_anim_take image set
        // by resetTakeButton is used here.
        takeAnimation = (Animatable) mTakeView.getDrawable();
        takeAnimation.start();
        mCameraView.setEnabled(false);
    }
}
