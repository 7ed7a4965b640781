/*
 * Cash capture screen at tab index 7 with the default camera preview: a captured or picked photo
 * goes directly to RetCashActivity. Capture results come through RxBus, so the activity is
 * registered on the bus from the start of initViews until onDestroy, and the subscriber methods
 * receive events only in that span.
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

public class CaptureCashActivity extends BaseImageCaptureActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture_cash;
    }

    @Override
    protected int getTabIndex() {
        // Must equal the cash entry's position in categoryNames so this tab is shown selected.
        return 7;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CaptureCashActivity.class);
        ActivityUtils.startActivity(intent, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void initViews() {
        // Registered before super.initViews so the subscribers below are live for the rest of the
        // screen's life.
        RxBus.get().register(this);
        super.initViews();

        mCameraView.initDefaultPreview();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 carries a picked image; an empty path only shows a toast and opens no
        // result.
        if (requestCode == 2) {
            photoPath = getPathFromIntent(data);
            if (StringUtils.isEmpty(photoPath)) {
                showToast("图片选择失败");
            } else {
                RetCashActivity.start(this, photoPath);
            }
        }
    }

    @Subscribe(tags = {@Tag("take_picture_success")}, thread = EventThread.MAIN_THREAD)
    public void onTakePictureSuccess(String image) {
        // Done before navigating, the same step as in the failure handler.
        resetTakeButton();
        photoPath = image;
        RetCashActivity.start(this, photoPath);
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
        // Unregistered so no picture event reaches a destroyed screen.
        RxBus.get().unregister(this);
    }
}
