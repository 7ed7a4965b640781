/*
 * Full-frame camera screen that hands the path of a taken or picked photo to RetGeneralActivity.
 * It registers on RxBus in initViews and unregisters in onDestroy, and in between receives
 * "take_picture_success" with the saved path or "take_picture_failed" with the error, both
 * delivered on the main thread. A gallery pick comes back through onActivityResult with request
 * code 2 and goes to the same result screen, or shows a toast when no path comes back.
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

public class CaptureGeneralActivity extends BaseImageCaptureActivity {

    /**
     * Starts this screen from the given activity with the system fade-in and fade-out animations.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, CaptureGeneralActivity.class);
        ActivityUtils.startActivity(intent, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture_general;
    }

    @Override
    protected void initViews() {
        // Paired with unregister in onDestroy; the bus keeps this subscriber until then, so the
        // two handlers below fire only while the screen is registered.
        RxBus.get().register(this);
        super.initViews();
        mCameraView.setupFullFrameMode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择图片的返回结果
        if (requestCode == 2) {
            photoPath = getPathFromIntent(data);
            // The result screen opens only when the returned path passes the StringUtils.isEmpty check; otherwise
            // the user sees a toast.
            if (!StringUtils.isEmpty(photoPath)) {
                RetGeneralActivity.start(this, photoPath);
            } else {
                showToast("图片选择失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Subscribe(tags = {@Tag("take_picture_failed")}, thread = EventThread.MAIN_THREAD)
    public void onTakePictureFailed(Throwable e) {
        resetTakeButton();
        showToast("Error:" + e.getMessage());
    }

    @Subscribe(tags = {@Tag("take_picture_success")}, thread = EventThread.MAIN_THREAD)
    public void onTakePictureSuccess(String result) {
        resetTakeButton();
        photoPath=result;
        RetGeneralActivity.start(this,photoPath);
    }

    @Override
    protected int getTabIndex() {
        return 1;
    }
}
