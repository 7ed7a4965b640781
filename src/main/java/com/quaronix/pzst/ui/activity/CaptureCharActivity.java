/*
 * Text-recognition capture screen: the user picks a recognition language from a bottom sheet, and
 * each photo taken or picked first goes through ImageProcessActivity under request code 6. Only a
 * processed image returned with result code 4 opens RetCharActivity. The chosen language index is
 * stored in PrefsStore under key_ocr_language_index and announced on RxBus, while photoPath keeps
 * the unprocessed image so a retry event can restart processing. The activity is registered on the
 * bus from initViews until onDestroy.
 */
package com.quaronix.pzst.ui.activity;

import com.hwangjr.rxbus.RxBus;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.cameraview.AspectRatio;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.quaronix.pzst.R;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.image.PrefsStore;

public class CaptureCharActivity extends BaseCaptureActivity {

    @BindView(R.id.language_tag)
    TextView mLangugeTagView;
    @BindView(R.id.language_flag)
    ImageView mLangugeFlagView;

    /**
     * Indexed by the stored language index and by sheet positions, so it must be filled before
     * initViews or the sheet use it.
     */
    private String[] languageNames;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture_character;
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CaptureCharActivity.class);
        ActivityUtils.startActivity(intent, R.anim.slide_in_bottom, android.R.anim.fade_out);
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        languageNames = getResources().getStringArray(R.array.language_names);
    }

    @Override
    protected void initTopBar() {
        // Replaces the base top bar setup: a translucent status bar and a fully transparent top
        // bar.
        QMUIStatusBarHelper.translucent(this);
        mTopbar.setBackgroundAlpha(0);
    }

    @Override
    protected void initViews() {
        RxBus.get().register(this);
        super.initViews();
        // The 16:9 layout adjustment is made before the wide preview starts.
        adjustCameraLayout(AspectRatio.of(16, 9));

        mCameraView.initWidePreview();

        // With no stored choice, index 0 (the first language) is used; the same index picks the
        // name and the icon, so menuIconIds must be at least as long as languageNames.
        int languageIndex = PrefsStore.getDefaultInt("key_ocr_language_index", 0);
        mLangugeTagView.setText(languageNames[languageIndex]);
        mLangugeFlagView.setImageResource(AppConstants.menuIconIds[languageIndex]);
    }

    @OnClick(R.id.language_area)
    void selectLanguage(){
        // The stored index is read again at each opening so the sheet marks the current choice.
        showLanguageDialog(PrefsStore.getDefaultInt("key_ocr_language_index", 0),
                (dialog, v, index, text) -> onLanguageSelected(dialog, v, index, text));
    }

    private void showLanguageDialog(int defaultCheckIndex, QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener listener) {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this, true);

        // Items are added in array order, so a clicked position is also an index into
        // languageNames and menuIconIds.
        for (int i = 0; i  < languageNames.length; i++) {
            builder.addItem(AppConstants.menuIconIds[i], languageNames[i], languageNames[i]);
        }

        builder.setTitle("请选择识别语言");
        builder.setOnSheetItemClickListener(listener);
        builder.setCheckedIndex(defaultCheckIndex);
        builder.build().show();
    }

    private void onLanguageSelected(QMUIBottomSheet dialog, View itemView, int position, String text) {
        mLangugeTagView.setText(languageNames[position]);
        mLangugeFlagView.setImageResource(AppConstants.menuIconIds[position]);
        // Stored before the bus post, so a subscriber reading the preference sees the new index.
        PrefsStore.putDefaultInt("key_ocr_language_index", position);
        // Subscribers must use this exact tag, including its trailing space, to receive the
        // change.
        RxBus.get().post("change_langauge ", "change_langauge ");
        dialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picked image (request code 2) is processed before recognition, like a captured one; an
        // empty path only shows a toast.
        if (requestCode == 2) {
            photoPath = getPathFromIntent(data);
            if (StringUtils.isEmpty(photoPath)) {
                showToast("图片选择失败");
            } else {
                ImageProcessActivity.start(this, photoPath, 6);
            }
        } else if (requestCode == 6) {
            // Image processing finished; show the recognition result of the processed image
            if (resultCode == 4) {
                // The processed image's path comes from the result extra, not from photoPath,
                // which keeps the unprocessed original.
                String image = data.getStringExtra("result_key_process_image_path");
                RetCharActivity.start(this, image);
            }
        }
    }

    @Subscribe(tags = {@Tag("take_picture_success")}, thread = EventThread.MAIN_THREAD)
    public void onTakePictureSuccess(String image) {
        resetTakeButton();
        // Kept so the retry event can send the same original image through processing again.
        photoPath = image;
        ImageProcessActivity.start(this, photoPath, 6);
    }

    @Subscribe(tags = {@Tag("take_picture_failed")}, thread = EventThread.MAIN_THREAD)
    public void onTakePictureFailed(Throwable throwable) {
        resetTakeButton();
        // A throwable without a message shows as "Error:null".
        showToast("Error:" + throwable.getMessage());
    }

    @Subscribe(tags = {@Tag("take_retry_image_process")}, thread = EventThread.MAIN_THREAD)
    public void onRetryImageProcess(String source) {
        // Does nothing until a photo has been taken or picked on this screen.
        if (!StringUtils.isEmpty(photoPath)) {
            ImageProcessActivity.start(this, photoPath, 6);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }
}
