/*
 * Full-frame camera screen that hands the path of a taken or picked photo to RetLandmarkActivity.
 * Between RxBus registration in initViews and unregistration in onDestroy, it handles
 * "take_picture_success" (a path) and "take_picture_failed" (a Throwable) on the main thread. A
 * gallery pick comes back through onActivityResult with request code 2 and takes the same route,
 * or shows a toast when the path is empty.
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

public class CaptureLandActivity extends BaseImageCaptureActivity {

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, CaptureLandActivity.class);
        ActivityUtils.startActivity(intent, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture_land;
    }

    @Override
    protected void initViews() {
        // Paired with unregister in onDestroy; until then the bus delivers the tagged events below
        // to this instance.
        RxBus.get().register(this);
        super.initViews();
        mCameraView.setupFullFrameMode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择图片的返回结果
        if (requestCode == 2) {
            photoPath = getPathFromIntent(data);
            // The landmark result opens only when the path passes the StringUtils.isEmpty check; otherwise a
            // toast is shown.
            if (!StringUtils.isEmpty(photoPath)) {
                RetLandmarkActivity.start(this, photoPath);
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
        RetLandmarkActivity.start(this,photoPath);
    }

    @Override
    protected int getTabIndex() {
        // Fixed number reported to the base class; each capture screen here returns its own value
        // (1, 8, 5, 6).
        return 8;
    }
}
