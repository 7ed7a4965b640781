/*
 * Shows the result of translating a photo in a bottom sheet and saves the text when the user
 * leaves. The image path arrives as an intent extra. afterInit compresses the image through the
 * presenter, showFile keeps the compressed file and requests a translation, and showTransResult
 * stores the ApiResult and fills the editor with the translated text. Two tab buttons switch the
 * editor between translated and source text, tracked in currentTab. A back press builds an
 * original-plus-translation text and saves it as a server Note when logged in, or as a local
 * CharPo otherwise. The presenter's save callbacks post RxBus events and close the screen.
 */
package com.quaronix.pzst.ui.activity;

import app.result.ApiResult;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogBuilder;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Note;
import com.quaronix.pzst.bean.po.CharPo;
import com.quaronix.pzst.bean.vo.ShareVo;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.common.util.DraftBlockUtils;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.PicTransPresenter;
import com.quaronix.pzst.presenter.view.PicTransView;

import java.io.File;
import java.util.Date;

import com.hwangjr.rxbus.RxBus;

public class RetTransActivity extends BaseBottomSlideActivity implements PicTransView {

    @BindView(R.id.et_content)
    EditText mContentView;
    @BindView(R.id.btn_dst)
    TextView mDstBtn;
    @BindView(R.id.btn_src)
    TextView mSrcBtn;

    /**
     * Null until the first translation result arrives. The tab, share and save paths check it
     * before reading source or translated text.
     */
    private ApiResult result;
    private PicTransPresenter presenter;
    private String path;
    /**
     * 0 means the editor shows the translated text and 1 means it shows the source text; resetTabs
     * and a successful showTransResult set it back to 0.
     */
    private int currentTab = 0;
    /**
     * Kept from showFile so onActivityResult can request a translation again for the same
     * compressed file.
     */
    private File imageFile;
    private QMUIBottomSheet dialog;
    /**
     * Set by showServerLogId and later passed to saveNote.
     */
    private int groupId = 0;
    /**
     * Set only by onActivityResult for request 8 with result 7. A later request 1 with result 1
     * retranslates only when this is true.
     */
    private boolean needSave = false;

    /**
     * Puts the image path under the extra key that readArguments reads back, and starts the screen
     * with a custom enter animation and a fade-out.
     */
    public static void launch(Activity activity, String path) {
        Intent intent = new Intent(activity, RetTransActivity.class);
        intent.putExtra("extra_key_path", path);
        ActivityUtils.startActivity(activity, intent, R.anim.step_2, android.R.anim.fade_out);
    }

    /**
     * Registered in setupBottomSheet; both handlers are empty, so moving the sheet triggers no
     * work here.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {

        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ret_pic;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        path = getIntent().getStringExtra("extra_key_path");
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // The loading indicator stays up across compression and translation until showTransResult,
        // showTransError or showFileError dismisses it.
        showLoading();
        presenter.compressImage(this, path);
    }

    @Override
    protected BasePresenter createSubscriber() {
        // Every presenter call in this class relies on this field having been assigned here.
        presenter = new PicTransPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @OnClick(R.id.btn_copy)
    void clickCopy() {
        // Empty editor text shows an "empty" toast and leaves the clipboard alone.
        String tip;
        String text = mContentView.getText().toString();
        if (!StringUtils.isEmpty(text)) {
            AppHelper.copyToClipboard(this, text);
            tip = "已将文本内容复制到剪贴板";
        } else {
            tip = "文本内容为空";
        }
        showToast(tip);
    }

    @OnClick(R.id.btn_dst)
    void clickDstBtn() {
        // Ignored until a result exists, or when the translated tab is already active. Switching
        // replaces the editor text, so edits made on the other tab are discarded.
        if (result == null || currentTab == 0) {
            return;
        }
        mDstBtn.setBackgroundColor(getResources().getColor(R.color.white));
        mSrcBtn.setBackgroundColor(getResources().getColor(R.color.palette));
        currentTab = 0;
        mContentView.setText(result.getSumDst());
    }

    @OnClick(R.id.btn_expand)
    void clickExpand() {
        // Any state other than collapsed, such as expanded or settling, is set to collapsed.
        if (bottomSheetBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED) {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
    }

    @OnClick(R.id.btn_share)
    void clickShare() {
        if (result == null) return;
        // Shares the result's translated text rather than the editor contents, so edits are not
        // included; nothing happens when that text is empty.
        String text = result.getSumDst();
        if (StringUtils.isEmpty(text)) return;
        ShareActivity.start(this, new ShareVo(0, result.getSumDst()));
    }

    @OnClick(R.id.btn_src)
    void clickSrcBtn() {
        // Mirrors clickDstBtn: it needs a result and does nothing when the source tab is already
        // active.
        if (result == null || currentTab == 1) {
            return;
        }
        mSrcBtn.setBackgroundColor(getResources().getColor(R.color.white));
        mDstBtn.setBackgroundColor(getResources().getColor(R.color.palette));
        currentTab = 1;
        mContentView.setText(result.getSumSrc());
    }

    @Override
    protected void initViews() {
        // Balanced by the unregister in onDestroy.
        RxBus.get().register(this);
        super.initViews();
        resetTabs();
    }

    private void resetTabs() {
        currentTab = 0;
        mDstBtn.setBackgroundColor(getResources().getColor(R.color.white));
        mSrcBtn.setBackgroundColor(getResources().getColor(R.color.palette));
    }

    @Override
    public void showCharSaveError(Throwable e) {
        // A failed local insert still closes the screen, with nothing saved.
        dismissLoadingDialog();
        exitWithAnimation();
    }

    @Override
    public void showCharSaved(Long res) {
        dismissLoadingDialog();
        // The new row id is posted under the char-save tag before the screen closes.
        RxBus.get().post("tag_char_save_success", res);
        exitWithAnimation();
    }

    @Override
    public void showNoteSaved(int res) {
        dismissLoadingDialog();
        RxBus.get().post("tag_note_save_success", res);
        showToast("笔记保存成功");
        exitWithAnimation();
    }

    @Override
    public void showTransError(Throwable e) {
        dismissLoadingDialog();
    }

    @Override
    public void showFileError(Throwable e) {
        dismissLoadingDialog();
    }

    @Override
    public void showFile(File file) {
        imageFile = file;
        presenter.translatePic(this, file, false);
    }

    @Override
    public void showServerLogId(int logId) {
        // Kept for saveText, which passes it to presenter.saveNote along with the note.
        groupId = logId;
        RxBus.get().post("add_log_success", "event");
    }

    @Override
    public void showNoteSaveError(Throwable e) {
        //保存
        String textDst = mContentView.getText().toString();
        // Runs when saving the Note fails. The same text is then stored as a local CharPo instead,
        // or the screen simply closes when the editor is blank or no result exists.
        if (StringUtils.isTrimEmpty(textDst) || result == null) {
            exitWithAnimation();
        } else {
            int tab = currentTab;
            StringBuilder contentBuilder = new StringBuilder();
            contentBuilder.append("原文");
            contentBuilder.append("\n\n");
            // On tab 0 the editor holds the translation, so the source comes from the result. On
            // tab 1 the editor holds the source, so the translation comes from the result.
            if (tab == 0) {
                contentBuilder.append(result.getSumSrc());
                contentBuilder.append("\n\n");
                contentBuilder.append("译文");
                contentBuilder.append("\n\n");
                contentBuilder.append(textDst);
            } else {
                String textSrc = textDst;
                contentBuilder.append(textSrc);
                contentBuilder.append("\n\n");
                contentBuilder.append("译文");
                contentBuilder.append("\n\n");
                contentBuilder.append(result.getSumDst());
            }
            CharPo charPo = new CharPo();
            charPo.setContent(contentBuilder.toString());
            charPo.setCreatedAt(new Date());
            charPo.setType(1);
            // The title is the first 12 characters of the editor text: a 30-character text gives a
            // 12-character title, and shorter text is used whole.
            charPo.setTitle(textDst.length() > 12 ? textDst.substring(0, 12) : textDst);
            showLoading();
            // Success returns through showCharSaved, which posts the id and closes the screen.
            // Failure returns through showCharSaveError, which also closes it.
            presenter.insertChar(charPo);
        }
    }

    @Override
    public void showTransResult(ApiResult res) {
        dismissLoadingDialog();
        result = res;
        // Code 0 means success and shows the translation on tab 0. The result is stored even on
        // failure, which unblocks the tab and share handlers.
        if (res.getCode() == 0) {
            currentTab = 0;
            mContentView.setText(result.getSumDst());
        } else {
            String message = "拍照翻译失败";
            // Error code 69004 gets a longer message saying no text was recognised, or that the
            // source language setting does not match the image.
            if(res.getCode() == 69004) {
                message = "识别图片内容为空,可能原因有：\n1.图片中不包含文字内容\n2.图片的文字语言与设置的原文语言不一致，请返回首页重新设置";
            }
            // 显示错误信息
            showMessageDialog("提示", message);
        }
    }

    private void showMessageDialog(String title, String message) {
        // Back and outside touches cannot cancel the dialog, so its single confirm action is the
        // only way out, and that action closes the screen.
        QMUIDialogBuilder builder = new QMUIDialog.MessageDialogBuilder(this);
        ((QMUIDialog.MessageDialogBuilder) ((QMUIDialog.MessageDialogBuilder) ((QMUIDialog.MessageDialogBuilder) builder
                .setTitle(title))
                .setMessage(message))
                .addAction("确定", (dialog, which) -> {
                    onConfirmClick(dialog, which);
                })).setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create().show();
    }

    private void onConfirmClick(QMUIDialog dialog, int which) {
        exitWithAnimation();
        dialog.dismiss();
    }


    @Override
    protected void setupBottomSheet() {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // The peek height is three quarters of the screen height, multiplied before dividing: a
        // 2400-pixel screen gives 7200 / 4 = 1800 pixels.
        int offset = QMUIDisplayHelper.getScreenHeight(this) * 3 / 4;
        bottomSheetBehavior.setPeekHeight(offset, true);
        // 设置回调函数
        bottomSheetBehavior.addBottomSheetCallback(sheetCallback);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 8 with result 7 sets needSave and retranslates. Request 8 with result 8, or
        // request 1 with result 2, closes the screen. Request 1 with result 1 retranslates only if
        // needSave was set. Every other pair returns without doing anything.
        if (requestCode == 8 && resultCode == 7) {
            needSave = true;
        } else if (requestCode == 8 && resultCode == 8) {
            exitWithAnimation();
            return;
        } else if (requestCode == 1 && resultCode == 1) {
            if (!needSave) {
                return;
            }
        } else {
            if (requestCode == 1 && resultCode == 2) {
                exitWithAnimation();
            }
            return;
        }
        showLoading();
        // Retranslates the kept compressed file, passing true as the third argument where showFile
        // passes false.
        presenter.translatePic(this, imageFile, true);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the screen closes only through exitWithAnimation
        // in saveCurrentText or in the save callbacks.
        saveCurrentText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) dialog.dismiss();
        RxBus.get().unregister(this);
    }

    /**
     * Builds the text as source label, source, translation label and translation, separated by
     * blank lines, then hands it to saveText. Blank editor text or a missing result closes the
     * screen without saving.
     */
    public void saveCurrentText() {
        String text = mContentView.getText().toString();
        if (StringUtils.isTrimEmpty(text) || result == null) {
            exitWithAnimation();
        } else {
            int tab = currentTab;
            StringBuilder contentBuilder = new StringBuilder();
            contentBuilder.append("原文");
            contentBuilder.append("\n\n");
            // After this branch, text holds the translation. On tab 0 that is the edited editor
            // text; on tab 1 it is replaced by the result's translation, because the editor held
            // the source.
            if (tab == 0) {
                contentBuilder.append(result.getSumSrc());
                contentBuilder.append("\n\n");
                contentBuilder.append("译文");
                contentBuilder.append("\n\n");
            } else {
                String textSrc = text;
                contentBuilder.append(textSrc);
                contentBuilder.append("\n\n");
                contentBuilder.append("译文");
                contentBuilder.append("\n\n");
                text = result.getSumDst();
            }
            contentBuilder.append(text);
            saveText(contentBuilder.toString());
        }
    }

    private void saveText(String content) {
        // Logged-in users get a Note saved under groupId. Otherwise a local CharPo of type 2 is
        // inserted, while showNoteSaveError uses type 1.
        boolean isLogin = AccountPrefs.getInstance().isLoggedIn();
        // For the note, the content becomes JSON of draft blocks, while the plain text supplies
        // the title and the summary.
        if(isLogin) {
            String content1 = GsonUtils.toJson(DraftBlockUtils.fromPlainText(content));

            Note note = new Note();
            note.setGroupId(0);
            note.setTitle("「拍照翻译」" + DraftBlockUtils.getTitleFromText(content));
            note.setSummary(DraftBlockUtils.getPreviewSegment(content));
            note.setContent(content1);
            showLoading("保存...");
            presenter.saveNote(note, groupId);
        }else {
            CharPo charPo = new CharPo();
            charPo.setContent(content);
            charPo.setCreatedAt(new Date());
            charPo.setType(2);
            // The title is the photo-translation prefix plus up to 12 characters: a 40-character
            // text keeps only its first 12.
            charPo.setTitle(content.length() > 12 ? "「拍照翻译」" + content.substring(0, 12) : "「拍照翻译」" + content);
            showLoading();
            presenter.insertChar(charPo);
        }
    }
}
