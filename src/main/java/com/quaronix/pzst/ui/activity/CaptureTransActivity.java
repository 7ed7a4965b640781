/*
 * Translation capture screen: the camera runs in rect mode, and a photo is cropped by
 * ClipPresenter before RetTransActivity opens with the cropped path. The source and target
 * language indexes live in PrefsStore under the from and to keys. The flag and tag views on each
 * side, the swap arrow and the bottom-sheet picker all read and write those keys, then post a
 * "change_langauge " bus event. The picker handlers refuse a choice equal to the other side's
 * language, so the two sides stay different. readArguments must load languageNames before
 * initViews and the picker index into it.
 */
package com.quaronix.pzst.ui.activity;

import com.hwangjr.rxbus.RxBus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.quaronix.pzst.R;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.image.PrefsStore;
import com.quaronix.pzst.presenter.view.ClipView;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.ClipPresenter;

public class CaptureTransActivity extends BaseCaptureActivity implements ClipView {

    /**
     * Created in createSubscriber and used in onTakePictureSuccess to crop the photo; it reports
     * back through showClipped or showClipError.
     */
    private ClipPresenter presenter;

    @BindView(R.id.left_flag)
    ImageView mLeftFlagView;
    @BindView(R.id.right_flag)
    ImageView mRightFlagView;

    @BindView(R.id.left_tag)
    TextView mLeftTagView;
    @BindView(R.id.right_tag)
    TextView mRightTagView;

    /**
     * Display names from R.array.trans_languages; a position in this array is also the index
     * stored in PrefsStore and the index into AppConstants.menuIconIds.
     */
    private String[] languageNames;

    /**
     * Unlike the other capture screens, this one enters with R.anim.snap instead of a fade-in.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, CaptureTransActivity.class);
        ActivityUtils.startActivity(intent,R.anim.snap,android.R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_capture_trans;
    }

    /**
     * defaultTo is the target index read when the sheet opened. For example, with from=0 and to=1,
     * tapping row 1 only closes the sheet, while tapping row 2 makes 2 the source.
     */
    private void onLeftFlagPicked(int defaultTo,QMUIBottomSheet dialog, View itemView, int position, String tag) {
        if (position != defaultTo) {
            mLeftTagView.setText(languageNames[position]);
            mLeftFlagView.setImageResource(AppConstants.menuIconIds[position]);
            PrefsStore.putDefaultInt("key_pic_trans_from_lang_index",position);
            // Tag and payload are the same string, trailing space included; a subscriber must use
            // exactly this tag to receive it.
            RxBus.get().post("change_langauge ","change_langauge ");
        }//选中的语言与另一侧相同时不做改变
        dialog.dismiss();
    }

    /**
     * Same behaviour as onLeftFlagPicked, reached from the left text label instead of the flag.
     */
    private void onLeftTagPicked(int defaultTo,QMUIBottomSheet dialog, View itemView, int position, String tag) {
        if (position != defaultTo) {
            mLeftTagView.setText(languageNames[position]);
            mLeftFlagView.setImageResource(AppConstants.menuIconIds[position]);
            PrefsStore.putDefaultInt("key_pic_trans_from_lang_index",position);
            RxBus.get().post("change_langauge ","change_langauge ");
        }//选中的语言与另一侧相同时不做改变
        dialog.dismiss();
    }

    /**
     * defaultFrom is the source index read when the sheet opened; a pick equal to it is ignored,
     * so the target never matches the source.
     */
    private void onRightFlagPicked(int defaultFrom,QMUIBottomSheet dialog, View itemView, int position, String tag) {
        if (position != defaultFrom) {
            mRightTagView.setText(languageNames[position]);
            mRightFlagView.setImageResource(AppConstants.menuIconIds[position]);
            PrefsStore.putDefaultInt("key_pic_trans_to_lang_index",position);
            RxBus.get().post("change_langauge ","change_langauge ");
        }//选中的语言与另一侧相同时不做改变
        dialog.dismiss();
    }

    /**
     * Same behaviour as onRightFlagPicked, reached from the right text label.
     */
    private void onRightTagPicked(int defaultFrom,QMUIBottomSheet dialog, View itemView, int position, String tag) {
        if (position != defaultFrom) {
            mRightTagView.setText(languageNames[position]);
            mRightFlagView.setImageResource(AppConstants.menuIconIds[position]);
            PrefsStore.putDefaultInt("key_pic_trans_to_lang_index",position);
            RxBus.get().post("change_langauge ","change_langauge ");
        }//选中的语言与另一侧相同时不做改变
        dialog.dismiss();
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        languageNames = getResources().getStringArray(R.array.trans_languages);
    }

    /**
     * Keeps the presenter in a field and attaches this view before returning it, so clip results
     * come back to showClipped or showClipError.
     */
    @Override
    protected BasePresenter createSubscriber() {
        presenter = new ClipPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @OnClick(R.id.left_flag)
    void clickLeftFlag(){
        // Defaults 0 and 1 mean that, with nothing stored, the two sides start on different
        // languages.
        int defaultFrom = PrefsStore.getDefaultInt("key_pic_trans_from_lang_index", 0);
        int defaultTo = PrefsStore.getDefaultInt("key_pic_trans_to_lang_index", 1);
        showLanguagePicker("请选择源文本语言", defaultFrom, (dialog, itemView, position, tag) -> {
            onLeftFlagPicked(defaultTo,dialog,itemView,position,tag);
        });
    }

    @OnClick(R.id.left_tag)
    void clickLeftTag(){
        int defaultFrom = PrefsStore.getDefaultInt("key_pic_trans_from_lang_index", 0);
        int defaultTo = PrefsStore.getDefaultInt("key_pic_trans_to_lang_index", 1);
        showLanguagePicker("请选择源文本语言", defaultFrom, (dialog, itemView, position, tag) -> {
            onLeftTagPicked(defaultTo,dialog,itemView,position,tag);
        });
    }

    @OnClick(R.id.right_flag)
    void clickRightFlag(){
        int defaultFrom = PrefsStore.getDefaultInt("key_pic_trans_from_lang_index",0);
        int defaultTo = PrefsStore.getDefaultInt("key_pic_trans_to_lang_index",1);
        // The target sheet opens with the current target checked, and the source index is passed
        // on for the equality guard.
        showLanguagePicker("请选择译文语言", defaultTo, (dialog, itemView, position, tag) -> {
            onRightFlagPicked(defaultFrom,dialog,itemView,position,tag);
        });
    }

    @OnClick(R.id.right_tag)
    void clickRightTag(){
        int defaultFrom = PrefsStore.getDefaultInt("key_pic_trans_from_lang_index",0);
        int defaultTo = PrefsStore.getDefaultInt("key_pic_trans_to_lang_index",1);
        showLanguagePicker("请选择译文语言", defaultTo, (dialog, itemView, position, tag) -> {
            onRightTagPicked(defaultFrom,dialog,itemView,position,tag);
        });
    }

    /**
     * Swaps the two sides. For example, from=0 and to=1 becomes a left label of languageNames[1],
     * a right label of languageNames[0], and stored values from=1 and to=0, followed by the change
     * event.
     */
    @OnClick(R.id.mid_arrow)
    void clickMidArrow(){
        int defaultFrom = PrefsStore.getDefaultInt("key_pic_trans_from_lang_index",0);
        int defaultTo = PrefsStore.getDefaultInt("key_pic_trans_to_lang_index",1);
        mLeftTagView.setText(languageNames[defaultTo]);
        mLeftFlagView.setImageResource(AppConstants.menuIconIds[defaultTo]);
        mRightTagView.setText(languageNames[defaultFrom]);
        mRightFlagView.setImageResource(AppConstants.menuIconIds[defaultFrom]);
        PrefsStore.putDefaultInt("key_pic_trans_from_lang_index",defaultTo);
        PrefsStore.putDefaultInt("key_pic_trans_to_lang_index",defaultFrom);
        RxBus.get().post("change_langauge ","change_langauge ");
    }

    /**
     * Builds one row per language name, with the name also used as the row tag, and checks the row
     * at itemSelect. AppConstants.menuIconIds must be at least as long as languageNames, or the
     * loop throws on a missing index.
     */
    private void showLanguagePicker(String promptText, int itemSelect, QMUIBottomSheet.BottomListSheetBuilder.OnSheetItemClickListener clickListener) {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this,true);
        for (int i = 0; i < languageNames.length; i++) {
            builder.addItem(AppConstants.menuIconIds[i], languageNames[i], languageNames[i]);
        }
        QMUIBottomSheet dialog=builder
                .setTitle(promptText)
                .setOnSheetItemClickListener(clickListener)
                .setCheckedIndex(itemSelect)
                .build();
        dialog.show();
    }


    @Override
    protected void initTopBar() {
        // Makes the status bar translucent and the top bar fully transparent, so the camera
        // preview shows beneath them.
        QMUIStatusBarHelper.translucent(this);
        mTopbar.setBackgroundAlpha(0);
    }

    @Override
    protected void initViews() {
        RxBus.get().register(this);
        super.initViews();
        // Rect mode with a visible rect view; when a move of the rect completes, the camera
        // refocuses at the reported point through captureInRect.
        mCameraView.setupRectMode();
        mRectView.setVisibility(View.VISIBLE);
        mRectView.setOnMoveCompleteListener(point -> {
            captureInRect(point);
        });
        // Initial labels and flags come from the stored indexes, with the same defaults as the
        // click handlers.
        int defaultFrom = PrefsStore.getDefaultInt("key_pic_trans_from_lang_index",0);
        int defaultTo = PrefsStore.getDefaultInt("key_pic_trans_to_lang_index",1);
        mLeftTagView.setText(languageNames[defaultFrom]);
        mLeftFlagView.setImageResource(AppConstants.menuIconIds[defaultFrom]);
        mRightTagView.setText(languageNames[defaultTo]);
        mRightFlagView.setImageResource(AppConstants.menuIconIds[defaultTo]);
    }

    private void captureInRect(Point point) {
        mCameraView.focusAt(point,false);
    }

    /**
     * Ends the loading started in onTakePictureSuccess and shows the error message to the user.
     */
    @Override
    public void showClipError(Throwable e) {
        dismissLoadingDialog();
        showToast("Error:" + e.getMessage());
    }

    /**
     * Called by the presenter when cropping succeeds; it closes the loading dialog and opens the
     * result screen with the cropped file path.
     */
    @Override
    public void showClipped(String clipPath) {
        dismissLoadingDialog();
        RetTransActivity.launch(this,clipPath);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择图片的返回结果
        if (requestCode == 2) {
            // A picked image goes straight to RetTransActivity without passing through the
            // presenter crop that camera photos get.
            photoPath = getPathFromIntent(data);
            if (!StringUtils.isEmpty(photoPath)) {
                RetTransActivity.launch(this,photoPath);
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
        // Resetting the take button first leaves it ready, whichever way the crop below ends.
        resetTakeButton();
        photoPath = result;
        // Loading stays visible until the presenter calls showClipped or showClipError. The
        // view height is passed along with the rect view for the clip.
        showLoading();
        presenter.clipImage(this,mRectView,mCameraView.getViewHeight(), photoPath);
    }

}
