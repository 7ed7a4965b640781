/*
 * Shows the text recognised in one image and lets the user check, copy, share and save it. The
 * image path arrives through the start intent. The presenter compresses the image and hands back a
 * file through showFile, which starts recognition. showOcrResult then reveals the hidden image
 * area, result sheet and action bar. The two bottom sheets, the word adapter and the fields
 * ocrResult, imageFile, resultText and proofed are shared between the click handlers, the row
 * callbacks in onViewEvent and the save path. Leaving the screen runs saveResult: blank text
 * closes at once, and other text closes only after the presenter reports the save back.
 */
package com.quaronix.pzst.ui.activity;

import com.hwangjr.rxbus.RxBus;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ImageUtils;
import uk.co.senab.photoview.PhotoView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Note;
import com.quaronix.pzst.bean.dto.app.ocr.GLocation;
import com.quaronix.pzst.bean.dto.app.ocr.GOcrRet;
import com.quaronix.pzst.bean.dto.app.ocr.GWord;
import com.quaronix.pzst.bean.po.CharPo;
import com.quaronix.pzst.bean.vo.ShareVo;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.common.image.OcrResultMapper;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.common.util.DraftBlockUtils;
import com.quaronix.pzst.common.util.OcrImageRenderer;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.OcrPresenter;
import com.quaronix.pzst.presenter.view.OcrView;
import com.quaronix.pzst.ui.custom.ocrloadingview.OcrIdfLoadingView;
import com.quaronix.pzst.ui.itemview.RetCharItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.adapters.RecyclerMultiAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.io.File;
import java.util.Date;

/**
 * Screen for one image's OCR result. afterInit starts the loading animation and calls
 * compressImage. showFile receives the prepared file and starts recognition. showOcrResult then
 * fills the image area, the result sheet and the per-word check list. Row events from
 * RetCharItemView come back through onViewEvent.
 */
public class RetCharActivity extends BaseActivity implements OcrView, ViewEventListener {

    @BindView(R.id.loadingView)
    OcrIdfLoadingView mLoadingView;
    @BindView(R.id.checkCoordinatorLayout)
    CoordinatorLayout mCheckCoordinatorLayout;
    @BindView(R.id.resultCoordinatorLayout)
    CoordinatorLayout mResultCoordinatorLayout;
    @BindView(R.id.checkContainer)
    QMUIRelativeLayout mCheckContainer;
    @BindView(R.id.resultContainer)
    QMUIRelativeLayout mResultContainer;
    @BindView(R.id.resultScrollView)
    NestedScrollView mResultScrollView;
    @BindView(R.id.checkRecyclerView)
    RecyclerView mCheckRecyclerView;
    @BindView(R.id.resultContent)
    EditText mResultContentView;
    @BindView(R.id.imageScrollView)
    ScrollView mImageScrollView;
    @BindView(R.id.imageContainer)
    QMUIRelativeLayout mImageContainer;
    @BindView(R.id.resultImage)
    PhotoView mResultImageView;
    @BindView(R.id.img_view)
    ImageView mImageView;
    @BindView(R.id.opContainer)
    QMUIRelativeLayout mOpContainer;
    @BindView(R.id.img_expand)
    ImageView mExpandView;

    /**
     * Kept so that later steps (compress, recognise, save) call the same presenter that
     * createSubscriber attached to this view.
     */
    private OcrPresenter presenter;

    /**
     * Both behaviours stay null until initViews runs setupCheckSheet and setupResultSheet, and the
     * click handlers and onBackPressed read them.
     */
    private BottomSheetBehavior checkBehavior;
    private BottomSheetBehavior resultBehavior;

    /**
     * Set by clickProof once the editor text differs from resultText. Row callbacks with view type
     * 18 read it to disable their EditText.
     */
    private boolean proofed = false;
    /**
     * Filled by showServerLogId and passed to saveNote as a separate argument. The Note's own group
     * id is still set to 0.
     */
    private int groupId = 0;
    /**
     * Set only when onActivityResult sees request 8 with result 7, and read in the same method to
     * decide whether imageFile is recognised again.
     */
    private boolean cropped = false;

    // ocr返回结果
    private GOcrRet ocrResult;

    // 待识别的图片
    private String imagePath;

    // 待识别的图片文件
    private File imageFile;

    /**
     * Text extracted from the last successful result, kept as the baseline that clickProof
     * compares the editor against.
     */
    private String resultText;

    /**
     * Created in setupCheckList, filled with the result's word list in showOcrResult, and
     * refreshed by clickProof.
     */
    private RecyclerMultiAdapter adapter;

    /**
     * Shown when recognition succeeded but returned no words. It cannot be cancelled or closed by
     * an outside touch, so its single action, which runs onRetryClick, is the only way out.
     */
    private void showEmptyResultDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("\u8fd4\u56de\u5904\u7406")
                .setMessage("\u60a8\u5f53\u524d\u4e0a\u4f20\u7684\u56fe\u7247\u4e2d\u672a\u68c0\u6d4b\u5230\u6587\u5b57\u4fe1\u606f")
                .addAction("\u8fd4\u56de\u5904\u7406", (dialog, index) -> onRetryClick(dialog, index))
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    /**
     * Shown for a non-zero result code. Both actions only dismiss the dialog, so the result views
     * stay hidden.
     */
    private void showFeedbackDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("\u53bb\u53cd\u9988")
                .setMessage("\u5f88\u62b1\u6b49\uff0c\u8bc6\u522b\u670d\u52a1\u5f00\u5c0f\u5dee\u5566\uff0c\u60a8\u53ef\u4ee5\u5e2e\u52a9\u63d0\u4ea4\u53cd\u9988")
                .addAction("\u53cd\u9988", (dialog, index) -> {
                    dialog.dismiss();
                })
                .addAction("\u53d6\u6d88", (dialog, index) -> {
                    dialog.dismiss();
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    /**
     * 点击返回方法
     */
    private void onBackClick(View view) {
        // The top bar's back button takes the same save-or-exit path that onBackPressed reaches
        // once both sheets are collapsed.
        saveResult();
    }

    /**
     * 设置intelligence check面板样式
     */
    private void setupCheckSheet() {
        mCheckContainer.setRadiusAndShadow(QMUIDisplayHelper.dpToPx(8), 3, 2, 0.9f);

        // The check sheet is as tall as the screen minus the status bar; for example, a 2000
        // screen with a 60 bar gives 1940.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.getScreenHeight(this) - QMUIStatusBarHelper.getStatusbarHeight(this));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mCheckCoordinatorLayout.setLayoutParams(params);

        checkBehavior = BottomSheetBehavior.from(mCheckContainer);
        checkBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        // A peek height of 0 hides the sheet entirely while it is collapsed, so only clickProof,
        // which expands it, makes it visible.
        checkBehavior.setPeekHeight(0, true);
    }

    /**
     * 将界面初始化
     */
    private void setupResultSheet() {
        mResultContainer.setRadiusAndShadow(QMUIDisplayHelper.dpToPx(8), 3, 4, 0.9f);

        // The sheet takes three quarters of QMUIDisplayHelper.getScreenHeight(this) and peeks a quarter. For 2000 that gives
        // 1500 tall and 500 visible when collapsed.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, QMUIDisplayHelper.getScreenHeight(this) * 3 / 4);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        mResultCoordinatorLayout.setLayoutParams(params);

        resultBehavior = BottomSheetBehavior.from(mResultContainer);
        resultBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        resultBehavior.setPeekHeight(QMUIDisplayHelper.getScreenHeight(this) / 4, true);
        // Keeps mExpandView's selected state in step with drags as well as clicks: selected when
        // collapsed, unselected when expanded. Intermediate states leave it as it is.
        resultBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    mExpandView.setSelected(true);
                } else if (newState == BottomSheetBehavior.STATE_EXPANDED) {
                    mExpandView.setSelected(false);
                }
            }
        });
    }

    /**
     * 初始化识别结果界面
     */
    private void setupCheckList() {
        // Each GWord is shown by a RetCharItemView. Because this activity is the listener, the
        // item views' events arrive in onViewEvent.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mCheckRecyclerView.setLayoutManager(layoutManager);
        adapter = SmartAdapter.empty()
                .map(GWord.class, RetCharItemView.class)
                .listener(this)
                .into(mCheckRecyclerView);
    }

    /**
     * 点击事件处理
     */
    private void onRetryClick(QMUIDialog dialog, int index) {
        // The retry event goes out on RxBus before the exit animation starts.
        dialog.dismiss();
        RxBus.get().post("take_retry_image_process", "event");
        exitWithAnimation();
    }


    /**
     * Passes the path under the same key that readArguments reads back, and opens the screen with
     * a custom enter animation and the platform fade_out.
     */
    public static void start(Activity initiatingActivity, String imagePath) {
        Intent intent = new Intent(initiatingActivity, RetCharActivity.class);
        intent.putExtra("extra_key_path", imagePath);
        ActivityUtils.startActivity(intent, R.anim.push_bottom_in, android.R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ret_char;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        // Null if the extra is missing. That value is still passed to compressImage in afterInit
        // and to Glide in initViews.
        imagePath = getIntent().getStringExtra("extra_key_path");
    }

    @Override
    protected BasePresenter createSubscriber() {
        // Attaching the view before returning lets presenter callbacks such as showFile reach this
        // activity.
        presenter = new OcrPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void afterInit() {
        // The loading animation starts before compressImage. It is stopped in showOcrResult,
        // showOcrResultError or showFileError.
        super.afterInit();
        // 显示loading动画
        mLoadingView.startLoading();
        // 1、转换文件
        presenter.compressImage(this, imagePath);
    }

    @Override
    protected void initTopBar() {
        mTopbar.setTitle(getTopBarTitle());
        mTopbar.addLeftBackImageButton().setOnClickListener(view -> onBackClick(view));

        // make the top bar white
        QMUIStatusBarHelper.translucent(this);
        mTopbar.setBackgroundColor(com.blankj.utilcode.util.ColorUtils.getColor(R.color.app_color_white));
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Registered here and unregistered in onDestroy, so the subscription lasts exactly as long
        // as the activity.
        RxBus.get().register(this);

        // 设置图片区域的layout参数
        setupImageLayout();

        // 2.4、默认隐藏图片
        mImageScrollView.setVisibility(View.GONE);

        // 2.5、默认隐藏结果面板
        mResultCoordinatorLayout.setVisibility(View.GONE);

        // 2.6、默认隐藏操作面板
        mOpContainer.setVisibility(View.GONE);

        // The original image is shown at once in mImageView while recognition runs. The annotated
        // bitmap goes into mResultImageView later.
        com.bumptech.glide.Glide.with(this).load(imagePath).into(mImageView);

        // The adapter must exist before showOcrResult calls setItems on it.
        setupCheckList();

        // 2.1 初始化visualized check底部弹窗
        setupCheckSheet();

        // 2.2 初始化结果展示底部弹窗
        setupResultSheet();
    }

    /**
     * 设置图片区域的layout参数
     */
    private void setupImageLayout() {
        // The image area takes three quarters of the screen height, like the result sheet; a 2000
        // screen gives 1500. The -1, -1 params mean MATCH_PARENT, so the container fills the
        // scroll view.
        int height1 = QMUIDisplayHelper.getScreenHeight(this) * 3 / 4;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height1);
        mImageScrollView.setLayoutParams(params);
        mImageContainer.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    }

    /**
     * 文字识别完成，处理结果
     */
    @Override
    public void showOcrResult(GOcrRet result) {
        // Clears both the dialog from showLoading, used by the crop re-run, and the first loading
        // animation, since either path ends here.
        dismissLoadingDialog();
        mLoadingView.stopLoading();
        ocrResult = result;
        // Code 0 with no words shows the empty dialog and any other code shows the feedback
        // dialog. In both cases the image, sheet and action views stay hidden.
        if (result.getCode() == 0) {
            // 没有文字
            if (result.getResults() == null || result.getResults().size() <= 0) {
                showEmptyResultDialog();
            } else {
                // 3.1.1、显示图片区域
                mImageScrollView.setVisibility(View.VISIBLE);

                // 3.1.2、显示底部结果面板
                mResultCoordinatorLayout.setVisibility(View.VISIBLE);

                // 3.1.3、显示操作区域
                mOpContainer.setVisibility(View.VISIBLE);

                // 3.2、初始化识别结果列表
                adapter.setItems(result.getResults());

                // 3.3、展开结果面板
                resultBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                // Set right away so the button matches the expanded state without waiting for the
                // sheet callback.
                mExpandView.setSelected(false);

                // 3.4、初始化结果面板
                GOcrRet ret = result;
                // The extracted text becomes both the editor content and the resultText baseline.
                // The boxes are then drawn with imageFile, so showFile must have run first.
                String ocrText = OcrResultMapper.getInstance().extractText(ret);
                resultText = ocrText;
                mResultContentView.setText(ocrText);

                // 3.5、加载图片
                Bitmap bitmap = OcrImageRenderer.drawOcrBoxes(this, imagePath, imageFile.getAbsolutePath(), ret);
                // The direction counts quarter turns: 1 rotates 90 degrees and 3 rotates 270 about
                // the bitmap centre, while 0 leaves the bitmap as it is.
                int rotate = ocrResult.getDirection() * 90;
                if (rotate > 0) {
                    bitmap = ImageUtils.rotate(bitmap, rotate,
                            bitmap.getWidth() / 2.0f,
                            bitmap.getHeight() / 2.0f, true);
                }
                // FIT_CENTER fits the whole annotated image inside the view.
                mResultImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                mResultImageView.setImageBitmap(bitmap);
            }
        } else {
            showFeedbackDialog();
        }
    }


    @Override
    public void showCharSaveError(Throwable throwable) {
        // A failed local save closes the screen without a message.
        dismissLoadingDialog();
        exitWithAnimation();
    }

    /**
     * 保存出错时，内容不为空则另存为本地记录，否则退出
     */
    @Override
    public void showNoteSaveError(Throwable throwable) {
        // Fallback when the note save fails. Blank text just closes; other text is stored locally
        // as in saveAsNote's logged-out branch, and showCharSaved or showCharSaveError then closes
        // the screen.
        String content = mResultContentView.getText().toString();
        if (StringUtils.isTrimEmpty(content)) {
            exitWithAnimation();
        } else {
            CharPo charPo = new CharPo();
            charPo.setContent(content);
            charPo.setCreatedAt(new Date());
            charPo.setType(1);
            // The title is the first 12 characters: a 30-character text gives its first 12, and a
            // 5-character text is used whole.
            charPo.setTitle(content.length() > 12 ? content.substring(0, 12) : content);
            showLoading();
            presenter.saveChar(charPo);
        }
    }

    @Override
    public void showFileError(Throwable throwable) {
        // showFile was never called, so recognition does not start. The screen stays open with the
        // result views hidden and the throwable's message in a toast.
        mLoadingView.stopLoading();
        showToast(throwable.getMessage());
    }

    @Override
    public void showCharSaved(Long charId) {
        dismissLoadingDialog();
        // Posts the new record's id under the save tag before closing.
        RxBus.get().post("tag_char_save_success", charId);
        exitWithAnimation();
    }

    /**
     * 笔记保存成功，通知并退出
     */
    @Override
    public void showNoteSaved(int noteId) {
        dismissLoadingDialog();
        // Posts the note id, shows the toast, then closes.
        RxBus.get().post("tag_note_save_success", noteId);
        showToast("\u7b14\u8bb0\u4fdd\u5b58\u6210\u529f");
        exitWithAnimation();
    }

    @Override
    public void showOcrResultError(Throwable throwable) {
        // Only stops the loading indicators. No dialog appears and the result views stay hidden.
        dismissLoadingDialog();
        mLoadingView.stopLoading();
    }

    @Override
    public void showServerLogId(int logId) {
        // The id is kept in groupId for a later saveNote call.
        this.groupId = logId;
        RxBus.get().post("add_log_success", "event");
    }

    /**
     * 点击复制按钮
     */
    @OnClick(R.id.op_copy)
    void clickCopy() {
        // This local hides the field, so the editor's current text, edits included, is what gets
        // copied. isEmpty rather than isTrimEmpty means whitespace-only text is still copied.
        String resultText = mResultContentView.getText().toString();
        String msg = "";
        if (!StringUtils.isEmpty(resultText)) {
            AppHelper.copyToClipboard(this, resultText);
            msg = "\u5df2\u5c06\u6587\u672c\u5185\u5bb9\u590d\u5236\u5230\u526a\u8d34\u677f";
        } else {
            msg = "\u6587\u672c\u5185\u5bb9\u4e3a\u7a7a";
        }
        showToast(msg);
    }


    @OnClick(R.id.img_expand)
    void clickExpand() {
        // Any state other than expanded, including dragging or settling, expands the sheet.
        if (resultBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            resultBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            resultBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * 点击校对按钮
     */
    @OnClick(R.id.op_proof)
    void clickProof() {
        // With a blank baseline or unchanged text, the check sheet just opens. Otherwise proofed
        // is set before the list refreshes, so the rebound rows get view type 18 events that
        // disable editing.
        String content = mResultContentView.getText().toString();
        if (StringUtils.isTrimEmpty(resultText) || resultText.equals(content)) {
            checkBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        } else {
            proofed = true;
            checkBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 点击分享按钮
     */
    @OnClick(R.id.op_share)
    void clickShare() {
        String content = mResultContentView.getText().toString();
        // Shares the editor's current text, not resultText.
        ShareActivity.start(this, new ShareVo(0, content));
    }

    @Override
    public void showFile(File file) {
        // Must be stored before recognition, because showOcrResult, onViewEvent and the crop
        // branch of onActivityResult all read imageFile.
        imageFile = file;
        // 2、OCR
        presenter.recognizeText(file.getAbsolutePath(), false);
    }

    /**
     * Blank or whitespace-only text exits without saving. Other text goes to saveAsNote, which
     * leaves the exit to the presenter callbacks.
     */
    public void saveResult() {
        String content = mResultContentView.getText().toString();
        if (StringUtils.isTrimEmpty(content)) {
            exitWithAnimation();
        } else {
            saveAsNote(content);
        }
    }

    private void saveAsNote(String content) {
        // 登录了
        if (AccountPrefs.getInstance().isLoggedIn()) {
            // A logged-in user gets a Note whose content is JSON of blocks built from the plain
            // text. Its title is a fixed prefix plus a title taken from the text, and its summary
            // is a preview segment.
            String html = GsonUtils.toJson(DraftBlockUtils.fromPlainText(content));
            Note note = new Note();
            note.setGroupId(0);
            note.setTitle("\u300c\u62cd\u7167\u53d6\u5b57\u300d" + DraftBlockUtils.getTitleFromText(content));
            note.setSummary(DraftBlockUtils.getPreviewSegment(content));
            note.setContent(html);
            showLoading("\u4fdd\u5b58...");
            presenter.saveNote(note, groupId);
        } else {
            // A logged-out user gets a local record of type 1, with the same 12-character title
            // rule as showNoteSaveError.
            CharPo charPo = new CharPo();
            charPo.setContent(content);
            charPo.setCreatedAt(new Date());
            charPo.setType(1);
            charPo.setTitle(content.length() > 12 ? content.substring(0, 12) : content);
            showLoading();
            presenter.saveChar(charPo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 8 with result 7 sets cropped and falls through. 8/8 and 1/2 close the screen.
        // 1/1 falls through but re-recognises only if an earlier 8/7 set cropped. Any other pair
        // returns with no effect.
        if (requestCode == 8
                && (resultCode == 7)) {
            cropped = true;
        } else if (requestCode == 8
                && (resultCode == 8)) {
            exitWithAnimation();
            return;
        } else if (requestCode != 1
                || resultCode != 1) {
            if (requestCode == 1
                    && resultCode == 2) {
                exitWithAnimation();
                return;
            } else {
                return;
            }
        }

        // 裁剪后重新识别
        if (!cropped) {
            return;
        }
        // Runs recognition on imageFile again with the flag true. The outcome comes back through
        // showOcrResult, which dismisses this dialog.
        showLoading();
        presenter.recognizeText(imageFile.getAbsolutePath(), true);
    }

    @Override
    public void onBackPressed() {
        // Back collapses the open check sheet first, then the result sheet, and runs the
        // save-or-exit path only when neither is expanded.
        if (checkBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            checkBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else if (resultBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            resultBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            saveResult();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the animation before super.onDestroy runs, and leaves RxBus last.
        mLoadingView.stopLoading();
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @Override
    public void onViewEvent(int viewType, Object data, int position, View view) {
        // Dispatches on the event type sent by a RetCharItemView row: 16 fills its crop image, 17
        // its index label, 18 its editability, and 19 rewrites the result editor.
        if (viewType == 16) {
            GWord word = (GWord) data;
            ImageView imageView = (ImageView) view;
            GLocation location = word.getL();
            // A row with no location, or one bound before showFile, keeps its image unchanged.
            if (location == null) {
                return;
            }
            if (imageFile == null) {
                return;
            }
            // Crops the word's box from the compressed file, with the location's L, T, W and H
            // passed as x, y, width and height.
            Bitmap origin = ImageUtils.getBitmap(imageFile);
            Bitmap bmOverlay = ImageUtils.clip(origin,
                    (int) location.getL(), (int) location.getT(),
                    (int) location.getW(), (int) location.getH(), true);
            // Rotates the crop by the same quarter-turn count as the full image, about the crop's
            // centre; a 100 by 40 box turns about (50, 20).
            int rotate = ocrResult.getDirection() * 90;
            if (rotate > 0) {
                bmOverlay = ImageUtils.rotate(bmOverlay, rotate,
                        location.getW() / 2.0f,
                        location.getH() / 2.0f, true);
            }
            imageView.setImageBitmap(bmOverlay);
        } else if (viewType == 17) {
            TextView textView = (TextView) view;
            // Labels are 1-based, so position 0 shows "1".
            textView.setText(String.valueOf(position + 1));
        } else if (viewType == 18) {
            EditText editText = (EditText) view;
            editText.setEnabled(!proofed);
        } else if (viewType == 19) {
            // Rebuilds the editor text from ocrResult. This replaces anything typed into the
            // editor and leaves resultText unchanged.
            String result = OcrResultMapper.getInstance().extractText(ocrResult);
            mResultContentView.setText(result);
        }
    }

}
