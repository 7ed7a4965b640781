/*
 * Edits one note in a rich-text editor, either creating a new note in a group or updating an
 * existing one. All loading, saving, deleting, grouping and image sharing go to a
 * NoteEditPresenter, and its results come back through the NoteEditView callbacks below.
 * readArguments reads the mode from the launching Intent, and initViews then either asks the
 * presenter for the note or resolves the group name. Leaving by the back key or the top-bar back
 * button goes through saveOrExit, which chooses between exiting, updating, adding or asking to
 * delete. Successful save, update, delete and group creation are posted on RxBus under string
 * tags, and most presenter callbacks first dismiss the loading dialog that the matching request
 * showed.
 */
package com.quaronix.pzst.ui.activity;
import com.hwangjr.rxbus.RxBus;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.popup.QMUINormalPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;
import com.qmuiteam.qmui.widget.popup.QMUIPopups;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Note;
import com.quaronix.pzst.bean.dto.app.NoteGroup;
import com.quaronix.pzst.bean.vo.ShareVo;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.richedit.model.DraftEditBlock;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.common.util.DraftBlockUtils;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.NoteEditPresenter;
import com.quaronix.pzst.presenter.view.NoteEditView;
import com.yuruiyin.richeditor.RichEditText;
import com.yuruiyin.richeditor.model.RichEditorBlock;
import com.yuruiyin.richeditor.model.StyleBtnVm;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The static openMode field is shared by every instance. The start methods set it, but
 * readArguments recomputes it from whether the Intent carries the note id extra, so the Intent
 * decides the mode of the screen being created.
 */
public class NoteActivity extends BaseActivity implements NoteEditView {
    @BindView(R.id.tv_group_name)
    TextView mGroupNameView;

    @BindView(R.id.tv_time)
    TextView mTimeView;

    @BindView(R.id.word_count)
    TextView mWordCountView;

    @BindView(R.id.oper_container)
    QMUIFrameLayout mOpContainer;

    @BindView(R.id.common_oper_container)
    QMUILinearLayout mCommonOpContainer;

    @BindView(R.id.style_oper_container)
    QMUILinearLayout mStyleOpContainer;

    @BindView(R.id.ri_content)
    RichEditText mEditView;

    @BindView(R.id.iv_style_bold)
    ImageView mStyleBoldView;

    @BindView(R.id.iv_style_italic)
    ImageView mStyleItalicView;

    @BindView(R.id.iv_style_underline)
    ImageView mStyleUnderlineView;

    @BindView(R.id.iv_style_large_size)
    ImageView mStyleLargeSizeView;

    @BindView(R.id.iv_style_small_size)
    ImageView mStyleSmallSizeView;

    @BindView(R.id.iv_style_align_center)
    ImageView mStyleAlignCenterView;

    /**
     * Footer button of the group picker, created again each time showGroupPicker runs.
     */
    private QMUIRoundButton addGroupButton;
    private QMUIAlphaImageButton undoButton;
    private QMUIAlphaImageButton redoButton;
    private QMUIAlphaImageButton moreButton;
    private NoteEditPresenter presenter;
    private int groupId;
    private int noteId;
    /**
     * In edit mode this holds the note delivered to showNote; in add mode saveOrExit builds it.
     * The retry actions resend this same object, so it must stay set between a failed request and
     * its retry.
     */
    private Note note;
    private String[] popupItems;
    private String[] shareOptions;
    private QMUIPopup moreMenuPopup;
    // 0: 新建笔记，1: 编辑已有笔记
    private static int openMode;
    /**
     * Cached group list. Null means it was never loaded or was cleared after a group was created,
     * and clickGroupName then reloads it instead of opening the picker.
     */
    private List<NoteGroup> noteGroups;
    /**
     * Lets the save failure dialog appear once; a second failure closes the screen directly.
     */
    private boolean saveFailedShown = false;
    /**
     * Lets the update failure dialog appear once; a second failure closes the screen directly.
     */
    private boolean updateFailedShown = false;
    /**
     * Becomes true once the group label shows a resolved name, so later group list deliveries only
     * open the picker and leave the label and groupId alone.
     */
    private boolean groupNameLoaded = false;

    @Override
    public void onBackPressed() {
        // The back key goes through saveOrExit, so changes are saved or updated, or the empty-note
        // prompt shown, before leaving.
        saveOrExit();
    }

    @Override
    protected void onDestroy() {
        // Undoes the bus registration and, below, the soft-input listener, both made in initViews.
        RxBus.get().unregister(this);
        super.onDestroy();
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
    }

    @Override
    protected void initTopBar() {
        mTopbar.setTitle(getTopBarTitle());
        mTopbar.addLeftBackImageButton()
               .setOnClickListener(this::onBackClick);
        QMUIStatusBarHelper.translucent(this);

        moreButton = mTopbar.addRightImageButton(R.drawable.ic_note_more, R.id.noteedit_qmuiid_more);

        moreButton.setOnClickListener(this::showMoreMenu);

        undoButton = mTopbar.addRightImageButton(R.drawable.ic_note_undo,
                               R.id.noteedit_qmuiid_undo);
        undoButton.setOnClickListener(this::onUndoClick);

        redoButton = mTopbar.addRightImageButton(R.drawable.ic_note_redo,
                               R.id.noteedit_qmuiid_redo);
        redoButton.setOnClickListener(this::onRedoClick);
        // Undo and redo start hidden and disabled. onKeyboardVisibilityChanged shows them while
        // the keyboard is up, and the editor's text watcher sets their enabled state.
        undoButton.setVisibility(View.GONE);
        redoButton.setVisibility(View.GONE);

        redoButton.setEnabled(false);
        undoButton.setEnabled(false);
    }

    private void onUndoClick(View view) {
        mEditView.t();
    }

    private void onRedoClick(View view) {
        mEditView.w();
    }

    /**
     * Receives the keyboard height from the soft-input listener, and any positive height counts as
     * shown. Showing always resets the bottom panel to the common tools with the style tools
     * hidden, and reveals the cursor and undo/redo. Hiding removes the whole tool container and
     * the cursor.
     */
    private void onKeyboardVisibilityChanged(int keyboardHeight) {
        if (keyboardHeight > 0) {
            mOpContainer.setVisibility(View.VISIBLE);
            mCommonOpContainer.setVisibility(View.VISIBLE);
            mStyleOpContainer.setVisibility(View.GONE);
            mEditView.setCursorVisible(true);
            undoButton.setVisibility(View.VISIBLE);
            redoButton.setVisibility(View.VISIBLE);
        } else {
            mOpContainer.setVisibility(View.GONE);
            mEditView.setCursorVisible(false);
            undoButton.setVisibility(View.GONE);
            redoButton.setVisibility(View.GONE);
        }
    }

    /**
     * The popup is dismissed first in every case. Position 0 deletes only when editing an existing
     * note, since a new note has nothing stored to delete; position 1 opens the share sheet, and
     * other positions do nothing.
     */
    private void onMorePopupItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        moreMenuPopup.dismiss();
        if (position == 0) {
            if (openMode == 1) {
                showDeleteConfirmDialog();
            }
        } else if (position == 1) {
            showShareDialog();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_note;
    }

    /**
     * Launches the editor for a new note in the given group; initViews shows a groupId of 0 as
     * ungrouped.
     */
    public static void startForGroup(Activity activity, int groupId) {
        openMode = 0;
        Intent intent = new Intent(activity, NoteActivity.class);
        intent.putExtra("extra_key_group_id", groupId);
        ActivityUtils.startActivity(intent,
                        R.anim.anim_bottom_in,
                        android.R.anim.fade_out);

    }

    /**
     * Launches the editor for an existing note; readArguments treats a note id of 0 as invalid and
     * closes the screen.
     */
    public static void startForNote(Activity activity, int noteId) {
        openMode = 1;
        Intent intent = new Intent(activity, NoteActivity.class);
        intent.putExtra("extra_key_note_id", noteId);
        ActivityUtils.startActivity(intent,
                        R.anim.anim_bottom_in,
                        android.R.anim.fade_out);

    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // These arrays fill the more popup and the share sheet, and their indexes are the
        // positions tested in onMorePopupItemClick and onShareMenuItemClick.
        popupItems = getResources().getStringArray(R.array.note_topbar_more_items);
        shareOptions = getResources().getStringArray(R.array.note_share_types);

        // Only the presence of the note id extra matters, so startForNote always leads to mode 1
        // and startForGroup to mode 0.
        openMode = getIntent().hasExtra("extra_key_note_id") ? 1 : 0;
        if (openMode == 1) {
            noteId = getIntent().getIntExtra("extra_key_note_id", 0);
            if (noteId == 0) {
                exitWithAnimation();
            }
        } else {
            // A missing group extra gives 0, the ungrouped case.
            groupId = getIntent().getIntExtra("extra_key_group_id", 0);
        }
    }

    @Override
    protected BasePresenter createSubscriber() {
        // The presenter is kept in a field for the requests made below and is also returned to the
        // base activity.
        presenter = new NoteEditPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @OnClick(R.id.btn_copy)
    void clickCopy() {
        // Copies the plain-text form of the editor blocks, not the styled content; an empty result
        // only shows a toast.
        String plainText = DraftBlockUtils.toPlainText(mEditView.getContent());
        String message;
        if (!StringUtils.isEmpty(plainText)) {
            AppHelper.copyToClipboard(this, plainText);
            message = "已将文本内容复制到剪贴板";
        } else {
            message = "文本内容为空";
        }
        showToast(message);
    }

    @OnClick(R.id.tv_group_name)
    void clickGroupName() {
        // The first tap loads the group list, and showNoteGroups then opens the picker; later taps
        // reuse the cached list.
        if (noteGroups == null) {
            showLoading();
            presenter.loadNoteList();
        } else {
            showGroupPicker(noteGroups);
        }
    }

    @OnClick(R.id.btn_shared)
    void clickShare() {
        showShareDialog();
    }

    @OnClick(R.id.style_back)
    void clickStyleBack() {
        // Switches back from the style tools to the common tools inside the same bottom container;
        // clickWordStyle does the reverse.
        mCommonOpContainer.setVisibility(View.VISIBLE);
        mStyleOpContainer.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_translate)
    void clickTranslate() {
        showToast("翻译服务暂不可用");
    }

    @OnClick(R.id.btn_word_style)
    void clickWordStyle() {
        mCommonOpContainer.setVisibility(View.GONE);
        mStyleOpContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showShareImage(String path) {
        // Receives the image path produced after presenter.shareNote and hands it to
        // ShareActivity.
        dismissLoadingDialog();
        ShareVo shareVo = new ShareVo(1);
        shareVo.setImage(path);
        ShareActivity.start(this, shareVo);
    }

    @Override
    public void showNoteLoadError(Throwable e) {
        // A failed load leaves no note to edit, so the screen closes.
        dismissLoadingDialog();
        exitWithAnimation();
    }

    @Override
    public void showNoteSaved(int noteId) {
        dismissLoadingDialog();
        // Other RxBus subscribers get the new id under this tag; it comes from the presenter
        // because a new note has no id before saving.
        RxBus.get().post("tag_note_save_success", noteId);
        showToast("笔记保存成功");
        exitWithAnimation();
    }

    @Override
    public void showNoteUpdated() {
        dismissLoadingDialog();
        // Posts the noteId field read from the Intent in readArguments.
        RxBus.get().post("tag_note_update_success", noteId);
        showToast("笔记更新成功");
        exitWithAnimation();
    }

    @Override
    public void showNoteDeleted() {
        dismissLoadingDialog();
        RxBus.get().post("tag_note_delete_success", noteId);
        showToast("笔记删除成功");
        exitWithAnimation();
    }

    @Override
    protected void initViews() {
        // Registration here is undone in onDestroy; the success tags posted below go through the
        // same RxBus.get() instance.
        RxBus.get().register(this);
        super.initViews();
        // The tool container stays hidden until the keyboard first opens.
        mOpContainer.setVisibility(View.GONE);

        KeyboardUtils.registerSoftInputChangedListener(this, this::onKeyboardVisibilityChanged);

        // 编辑器最小高度
        int availableHeight = com.qmuiteam.qmui.util.QMUIDisplayHelper.getScreenHeight(this) - QMUIStatusBarHelper.getStatusbarHeight(this) - com.qmuiteam.qmui.util.QMUIDisplayHelper.dpToPx(100);
        // The editor is at least the screen height less the status bar and 100 dp. For a 2000 px
        // screen, an 80 px status bar and a density of 3, that is 2000 - 80 - 300 = 1620 px.
        mEditView.setMinHeight(availableHeight);
        mEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // After every edit, undo and redo take their enabled state from the editor, and
                // the word count is recomputed from the editor blocks through
                // DraftBlockUtils.getTextLength.
                redoButton.setEnabled(mEditView.i());
                undoButton.setEnabled(mEditView.h());
                mWordCountView.setText(String.format("字数: %d", DraftBlockUtils.getTextLength(mEditView.getContent())));
            }
        });

        // Each init call binds one style ImageView to a style type string and its normal and light
        // icons, then registers it with the editor through initStyleButton.
        initBoldStyle();
        initItalicStyle();
        initUnderlineStyle();
        initLargeSizeStyle();
        initSmallSizeStyle();
        initAlignCenterStyle();

        // Edit mode loads the note, answered by showNote or showNoteLoadError. A new note in group
        // 0 gets the ungrouped label with no request. Any other group id loads the list so
        // showNoteGroups can resolve the name, and that delivery also opens the group picker.
        if (openMode == 1) {
            showLoading();
            presenter.loadNote(noteId);
        } else if (groupId == 0) {
            mGroupNameView.setText("未分组");
            groupNameLoaded = true;
        } else {
            presenter.loadNoteList();
        }
    }

    private void initAlignCenterStyle() {
        // Its type string is one of the block types that loadNoteContent accepts, while the other
        // style buttons use plain names.
        StyleBtnVm vm = new StyleBtnVm.Builder()
                .setType("block_alignment_center")
                .setIvIcon(mStyleAlignCenterView)
                .setIconNormalResId(R.drawable.ic_align_center_normal)
                .setIconLightResId(R.drawable.ic_align_center_light)
                .setClickedView(mStyleAlignCenterView)
                .build();
        mEditView.initStyleButton(vm);
    }

    private void initBoldStyle() {
        StyleBtnVm vm = new StyleBtnVm.Builder()
                .setType("bold")
                .setIvIcon(mStyleBoldView)
                .setIconNormalResId(R.drawable.ic_bold_normal)
                .setIconLightResId(R.drawable.ic_bold_light)
                .setClickedView(mStyleBoldView)
                .build();
        mEditView.initStyleButton(vm);
    }

    private void initItalicStyle() {
        StyleBtnVm vm = new StyleBtnVm.Builder()
                .setType("italic")
                .setIvIcon(mStyleItalicView)
                .setIconNormalResId(R.drawable.ic_italic_normal)
                .setIconLightResId(R.drawable.ic_italic_light)
                .setClickedView(mStyleItalicView)
                .build();
        mEditView.initStyleButton(vm);
    }

    private void initLargeSizeStyle() {
        StyleBtnVm vm = new StyleBtnVm.Builder()
                .setType("large_size")
                .setIvIcon(mStyleLargeSizeView)
                .setIconNormalResId(R.drawable.ic_size_up_normal)
                .setIconLightResId(R.drawable.ic_size_up_light)
                .setClickedView(mStyleLargeSizeView)
                .build();
        mEditView.initStyleButton(vm);
    }

    private void initSmallSizeStyle() {
        StyleBtnVm vm = new StyleBtnVm.Builder()
                .setType("small_size")
                .setIvIcon(mStyleSmallSizeView)
                .setIconNormalResId(R.drawable.ic_size_down_normal)
                .setIconLightResId(R.drawable.ic_size_down_light)
                .setClickedView(mStyleSmallSizeView)
                .build();
        mEditView.initStyleButton(vm);
    }

    private void initUnderlineStyle() {
        StyleBtnVm vm = new StyleBtnVm.Builder()
                .setType("underline")
                .setIvIcon(mStyleUnderlineView)
                .setIconNormalResId(R.drawable.ic_underline_normal)
                .setIconLightResId(R.drawable.ic_underline_light)
                .setClickedView(mStyleUnderlineView)
                .build();
        mEditView.initStyleButton(vm);
    }

    private void confirmDeleteNote(QMUIDialog dialog, int index) {
        dialog.dismiss();
        showLoading();
        // Success arrives in showNoteDeleted and failure in showNoteDeleteError, and both close the
        // screen.
        presenter.deleteNote(noteId);
    }

    @Override
    public void showNoteDeleteError(Throwable e) {
        dismissLoadingDialog();
        exitWithAnimation();
    }

    @Override
    public void showNoteUpdateError(Throwable e) {
        dismissLoadingDialog();
        // The first failure offers retry or exit in a dialog that back and outside touches cannot
        // close. A later failure, reached through retry, closes the screen.
        if (!updateFailedShown) {
            updateFailedShown = true;
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("提示")
                    .setMessage("当前笔记未能更新成功，您可以重新提交，直接退出将为您保存到本地")
                    .addAction("重试", this::retryUpdateClick)
                    .addAction("直接退出", this::exitAfterUpdateFailure)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create()
                    .show();
        } else {
            exitWithAnimation();
        }
    }

    @Override
    public void showNoteSaveError(Throwable e) {
        dismissLoadingDialog();
        // Same once-only dialog as showNoteUpdateError, with retry resending through addNote.
        if (!saveFailedShown) {
            saveFailedShown = true;
            new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle("提示")
                    .setMessage("当前笔记未能保存成功，您可以重新提交，直接退出将为您保存到本地")
                    .addAction("重试", this::retrySaveClick)
                    .addAction("直接退出", this::exitAfterSaveFailure)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create()
                    .show();
        } else {
            exitWithAnimation();
        }
    }

    /**
     * Resends the note object built by saveOrExit, and the result again comes back to
     * showNoteSaved or showNoteSaveError.
     */
    private void retrySaveClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        showLoading("保存...");
        presenter.addNote(note);
    }

    private void exitAfterSaveFailure(QMUIDialog dialog, int index) {
        dialog.dismiss();
        exitWithAnimation();
    }

    /**
     * Resends the note as filled in by saveOrExit, and the result again comes back to
     * showNoteUpdated or showNoteUpdateError.
     */
    private void retryUpdateClick(QMUIDialog dialog, int index) {
        dialog.dismiss();
        showLoading("更新...");
        presenter.updateNote(note);
    }

    private void exitAfterUpdateFailure(QMUIDialog dialog, int index) {
        dialog.dismiss();
        exitWithAnimation();
    }

    private void onShareMenuItemClick(com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet dialog,
                            View itemView, int position, String tag) {
        dialog.dismiss();
        // Position 0 shares the plain text. Any other position passes the editor view itself to
        // presenter.shareNote, with the result in showShareImage or showShareError.
        if (position == 0) {  // 文字分享
            String plainText = DraftBlockUtils.toPlainText(mEditView.getContent());
            if (!StringUtils.isEmpty(plainText)) {
                ShareVo vo = new ShareVo(0, plainText);
                ShareActivity.start(this, vo);
            } else {
                showToast("文本内容为空");
            }
        } else {  // 图片分享
            showLoading();
            presenter.shareNote(mEditView);
        }
    }

    private void onBackClick(View view) {
        saveOrExit();
    }

    private void saveOrExit() {
        // Emptiness is judged on the whole editor text after trimming, so content made only of
        // whitespace counts as empty in both modes.
        String titleText = mEditView.getText().toString();
        String title;
        if (openMode == 1) {  // 笔记更新
            // note is null when showNote has not delivered yet or the load failed, so there is
            // nothing to update.
            if (note == null) {
                exitWithAnimation();
                return;
            }

            // Serialized once, so the unchanged check and the update use the same string.
            String temContent = DraftBlockUtils.toJsonString(mEditView.getContent());

            // 内容为空时询问是否删除该笔记
            if (StringUtils.isTrimEmpty(titleText)) {
               showDiscardEmptyDialog();
               return;
            }

            // 没有任何变化
            if (groupId == note.getGroupId() && temContent.equals(note.getContent())) {
                exitWithAnimation();
                return;
            }

            // Title and summary are derived again from the current blocks on every update.
            note.setGroupId(groupId);
            title = DraftBlockUtils.getTitleFromBlocks(mEditView.getContent());
            note.setTitle(title);
            note.setSummary(DraftBlockUtils.getPreviewSegmentFromBlocks(mEditView.getContent()));
            note.setContent(temContent);
            showLoading("更新...");
            presenter.updateNote(note);
        } else {  // 笔记添加
            // An empty new note is dropped without any request.
            if (StringUtils.isTrimEmpty(titleText)) {
                exitWithAnimation();
                return;
            }
            // A fresh Note is built on every save attempt in add mode; its groupId may be 0 for
            // ungrouped.
            note = new Note();
            note.setGroupId(groupId);
            title = DraftBlockUtils.getTitleFromBlocks(mEditView.getContent());
            note.setTitle(title);

            note.setSummary(DraftBlockUtils.getPreviewSegmentFromBlocks(mEditView.getContent()));
            note.setContent(DraftBlockUtils.toJsonString(mEditView.getContent()));
            showLoading("保存...");
            presenter.addNote(note);
        }
    }

    private void showShareDialog() {
        com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder(this, false);
        // Adds one sheet item per shareOptions entry in array order, so the position in
        // onShareMenuItemClick matches the array index.
        for (int i =0; i <shareOptions.length; i++) {
            builder.addItem(shareOptions[i]);
        }
        builder.setOnSheetItemClickListener(this::onShareMenuItemClick).build().show();
    }

    private void showDeleteConfirmDialog() {
        // Confirming leads to confirmDeleteNote. Unlike the failure dialogs, this one can be
        // cancelled by back or an outside touch.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("您确定删除当前笔记吗？")
                .addAction("删除", this::confirmDeleteNote)
                .addAction("取消", (dialog, index) -> dialog.dismiss())
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .create()
                .show();
    }

    /**
     * Sends the same delete request as confirmDeleteNote, reached from the empty-content prompt in
     * saveOrExit.
     */
    private void confirmDeleteEmptyNote(QMUIDialog dialog, int index) {
        dialog.dismiss();
        showLoading();
        presenter.deleteNote(noteId);
    }

    /**
     * Leaves without any request, so the stored note keeps its previous content.
     */
    private void exitEmptyNote(QMUIDialog dialog, int index) {
        dialog.dismiss();
        exitWithAnimation();
    }

    private void showDiscardEmptyDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("编辑器当前内容为空，您确定删除当前笔记吗？直接退出将不做任何修改")
                .addAction("删除", this::confirmDeleteEmptyNote)
                .addAction("退出", this::exitEmptyNote)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .create()
                .show();
    }

    private void onGroupPicked(List groups, com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet dialog,
                                     View itemView, int position, String tag) {

        // groups is the list the picker was built from, so position indexes it directly. The new
        // groupId stays in memory until saveOrExit writes it into the note.
        groupId = ((NoteGroup) groups.get(position)).getId();
        mGroupNameView.setText(((NoteGroup) groups.get(position)).getName());
        dialog.dismiss();
    }

    private void onAddGroupClick(com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet dialog, View view) {
        // The create dialog opens before the picker closes, and the isShowing check avoids
        // dismissing a sheet that is no longer shown.
        showCreateGroupDialog();
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private void showGroupPicker(List<NoteGroup> groups) {
        com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet.BottomListSheetBuilder(this, true);
        // Stays 0 when no group matches groupId, so the first group is checked, including for
        // ungrouped notes.
        int defaultCheckId = 0;
        for (int i = 0; i < groups.size(); i++) {
            // Icons cycle through four flags by index. For example, the sixth group, i = 5, uses
            // flagIconIds[1].
            builder.addItem(getResources().getDrawable(AppConstants.flagIconIds[i % 4]),
                    groups.get(i).getName());
            if (groupId == groups.get(i).getId()) {
                defaultCheckId = i;
            }
        }
        addGroupButton = new QMUIRoundButton(this);
        addGroupButton.setText("+新建分组");
        addGroupButton.setTextSize(14F);
        addGroupButton.setTextColor(getResources().getColor(R.color.app_color_blue_1));
        addGroupButton.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        addGroupButton.setPadding(com.qmuiteam.qmui.util.QMUIDisplayHelper.dpToPx(15),
                                  com.qmuiteam.qmui.util.QMUIDisplayHelper.dpToPx(8),
                                  com.qmuiteam.qmui.util.QMUIDisplayHelper.dpToPx(15),
                                  com.qmuiteam.qmui.util.QMUIDisplayHelper.dpToPx(8));
        builder.setCheckedIndex(defaultCheckId)
               .setTitle("移动到其他分组")
               .addContentFooterView(addGroupButton).setOnSheetItemClickListener((dialog, itemView, position, tag) ->
                       onGroupPicked(groups, dialog, itemView, position, tag));

        com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet dialog = builder.build();
        // The listener is attached after builder.build() because it needs the built dialog in order to
        // close it.
        addGroupButton.setOnClickListener(view -> onAddGroupClick(dialog, view));
        dialog.show();
    }

    private void showCreateGroupDialog() {
        QMUIDialog.EditTextDialogBuilder builder = new QMUIDialog.EditTextDialogBuilder(this);
        builder.setTitle("新建笔记分组")
               .addAction("取消", (dialog, index) -> dialog.dismiss())
               .addAction("提交", (dialog, index) -> onCreateGroupConfirm(builder, dialog, index))
               .setCancelable(false)
               .setCanceledOnTouchOutside(false)
               .create().show();
    }

    private void onCreateGroupConfirm(QMUIDialog.EditTextDialogBuilder builder,
                                      QMUIDialog dialog,
                                      int index) {
        CharSequence groupName = builder.getEditText().getText();
        // A null or empty name, or one longer than 10 characters (11, for example), keeps the
        // dialog open with a toast. Otherwise the dialog closes and presenter.loadGroup gets the
        // name, answered by showGroupCreated or showGroupCreateError.
        if (groupName != null && groupName.length() > 0) {
            if (groupName.length() > 10) {
                showToast("笔记分组名称过长");
            } else {
                showLoading();
                presenter.loadGroup(groupName.toString());
                dialog.dismiss();
            }
        } else {
            showToast("请输入分组名称");
        }
    }

    @Override
    public void showNoteGroups(List<NoteGroup> groups) {
        dismissLoadingDialog();
        // Caching the list lets later taps on the group name open the picker without another
        // request.
        noteGroups = groups;

        // Only the first delivery sets the label. A groupId not found in the list, including 0,
        // shows the ungrouped label.
        if (!groupNameLoaded) {
            String groupName = "";
            for (NoteGroup group: groups) {
                if (group.getId() == groupId) {
                    groupName = group.getName();
                    break;
                }
            }
            mGroupNameView.setText(StringUtils.isEmpty(groupName) ? "未分组" : groupName);
            groupNameLoaded = true;
        }
        // Every delivery ends by opening the picker.
        showGroupPicker(groups);
    }

    @Override
    public void showGroupCreateError(Throwable e) {
        dismissLoadingDialog();
    }

    @Override
    public void showNote(Note note) {
        dismissLoadingDialog();
        this.note = note;
        // Group 0 means ungrouped. For any other id, the label is read from the group attached to
        // the note.
        groupId = this.note.getGroupId();
        mGroupNameView.setText(groupId == 0 ? "未分组" : note.getNoteGroup().getName());
        mTimeView.setText(TimeUtils.getFriendlyTimeSpanByNow(note.getCreatedAt()));
        loadNoteContent(this.note);
        // Puts the cursor at the start after the content has been rebuilt.
        mEditView.setSelection(0);
        mWordCountView.setText(String.format("字数: %d", DraftBlockUtils.getTextLength(mEditView.getContent())));
    }

    private void loadNoteContent(Note note) {
        // The TypeToken keeps the generic element type, so Gson builds DraftEditBlock objects
        // rather than maps.
        Type listType = new com.google.gson.reflect.TypeToken<List<DraftEditBlock>>() {}.getType();

        List<DraftEditBlock> blocks = (List<DraftEditBlock>) GsonUtils.fromJson(note.getContent(), listType);

        // j() runs before the null check, so it happens even when the stored content yields no
        // blocks.
        mEditView.j();

        if (blocks == null) {
            return;
        }

        for (DraftEditBlock block: blocks) {
            // Only these four block types are rebuilt, and a block of any other type is skipped
            // without notice. Each kept block carries over its type, inline style list and text.
            if ("block_normal_text".equals(block.getBlockType()) ||
                "block_headline".equals(block.getBlockType()) ||
                "block_quote".equals(block.getBlockType()) ||
                "block_alignment_center".equals(block.getBlockType())) {
                RichEditorBlock richEditorBlock = new RichEditorBlock();
                richEditorBlock.setBlockType(block.getBlockType());

                richEditorBlock.setInlineStyleEntityList(block.getStyleList());
                richEditorBlock.setText(block.getText());
                mEditView.s(richEditorBlock);
            }
        }
    }

    @Override
    public void showGroupCreated(NoteGroup group) {
        dismissLoadingDialog();
        // The new group becomes the note's group. Clearing the cache makes the next tap reload a
        // list that includes it.
        groupId = group.getId();
        mGroupNameView.setText(group.getName());
        noteGroups = null;

        // Other RxBus subscribers receive the created group under this tag.
        RxBus.get().post("tag_add_note_group_success", group);
    }

    @Override
    public void showNoteGroupsError(Throwable e) {
        dismissLoadingDialog();
        // If the name was never resolved, the note falls back to group 0, so the label and a later
        // save agree.
        if (!groupNameLoaded) {
            groupId = 0;
            mGroupNameView.setText("未分组");
            groupNameLoaded = true;
        }
    }

    @Override
    public void showShareError(Throwable e) {
        dismissLoadingDialog();

        // Only an error toast is shown, and the screen stays open.
        showErrorToast("分享失败");
    }

    private void showMoreMenu(View anchorView) {
        List<String> popups = new ArrayList<>();
        Collections.addAll(popups, popupItems);
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.item_note_popup, popups);
        AdapterView.OnItemClickListener listener = this::onMorePopupItemClick;
        // The adapter and popup are rebuilt on each tap from popupItems. The shown popup is stored
        // in moreMenuPopup so onMorePopupItemClick can dismiss it.
        QMUINormalPopup popup = QMUIPopups.listPopup(this, com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(this, 100),
                com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(this, 300), adapter, listener);
        popup.animStyle(3);
        popup.preferredDirection(0);
        popup.shadow(true);
        popup.offsetYIfTop(com.qmuiteam.qmui.util.QMUIDisplayHelper.dp2px(this, 5));
        moreMenuPopup = ((QMUIPopup) popup).show(anchorView);
    }
}
