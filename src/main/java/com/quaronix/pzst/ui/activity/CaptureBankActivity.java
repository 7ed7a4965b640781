/*
 * Bank capture screen without the category tab row: it slides in from the bottom, uses the wide
 * camera preview, and sends each captured or picked photo to RetBankActivity. Capture results
 * arrive as RxBus events, so the activity is registered on the bus from initViews until onDestroy.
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

public class CaptureBankActivity extends BaseCaptureActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture_bank;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CaptureBankActivity.class);
        // Slides up from the bottom, unlike the tabbed screens, which fade in.
        ActivityUtils.startActivity(intent, R.anim.slide_in_bottom, android.R.anim.fade_out);
    }

    @Override
    protected void initViews() {
        // Registered before super.initViews so the subscribers below are live for the screen's
        // whole life.
        RxBus.get().register(this);
        super.initViews();

        mCameraView.initWidePreview();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 brings back a picked image; an empty path only shows a toast.
        if (requestCode == 2) {
            photoPath = getPathFromIntent(data);
            if (StringUtils.isEmpty(photoPath)) {
                showToast("图片选择失败");
            } else {
                RetBankActivity.start(this, photoPath);
            }
        }
    }

    @Subscribe(tags = {@Tag("take_picture_success")}, thread = EventThread.MAIN_THREAD)
    public void onTakePictureSuccess(String image) {
        // Done first, the same step as in the failure handler, before the result screen opens.
        resetTakeButton();
        photoPath = image;
        RetBankActivity.start(this, photoPath);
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
        // Unregistered so no event reaches this screen after it is destroyed.
        RxBus.get().unregister(this);
    }
}
