/*
 * Flower capture screen at tab index 0: unlike most tabbed screens it uses the wide camera
 * preview, and a captured or picked photo goes straight to RetFlowerActivity. Capture results
 * arrive through RxBus, so the activity is registered on the bus from the start of initViews until
 * onDestroy, and the subscriber methods fire only in that span.
 */
package com.quaronix.pzst.ui.activity;

import com.hwangjr.rxbus.RxBus;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quaronix.pzst.R;

public class CaptureFlowerActivity extends BaseImageCaptureActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture_flower;
    }

    @Override
    protected int getTabIndex() {
        // First position in categoryNames; must match the flower entry so this tab is shown
        // selected.
        return 0;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CaptureFlowerActivity.class);
        ActivityUtils.startActivity(intent, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
    }

    @Override
    protected void initViews() {
        // Registered before super.initViews so the subscribers are live for the rest of the
        // screen's life.
        RxBus.get().register(this);
        super.initViews();
        mCameraView.initWidePreview();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 carries a picked image; an empty path from getPathFromIntent only shows a
        // toast.
        if (requestCode == 2) {
            photoPath = getPathFromIntent(data);
            if (StringUtils.isEmpty(photoPath)) {
                showToast("图片选择失败");
            } else {
                RetFlowerActivity.start(this, photoPath);
            }
        }
    }

    @Subscribe(tags = {@Tag("take_picture_success")}, thread = EventThread.MAIN_THREAD)
    public void onTakePictureSuccess(String image) {
        // Done before the result screen opens, the same step the failure handler takes.
        resetTakeButton();
        photoPath = image;
        RetFlowerActivity.start(this, photoPath);
    }

    @Subscribe(tags = {@Tag("take_picture_failed")}, thread = EventThread.MAIN_THREAD)
    public void onTakePictureFailed(Throwable throwable) {
        resetTakeButton();
        // A throwable without a message shows as "Error:null".
        showToast("Error:" + throwable.getMessage());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered so the bus stops delivering to a destroyed screen.
        RxBus.get().unregister(this);
    }
}
