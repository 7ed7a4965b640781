/*
 * Runs the screen where a post is written: the Post from the launching intent fills the topic,
 * title, cover and rich body, the user edits them, and publish hands the Post plus the editor's
 * content to PostSavePresenter, whose PostPublishView callbacks either close the screen or drop
 * the pending post. Adding a body image or a cover goes through other activities in turn
 * (permission request, gallery or camera, then CropActivity), and cropTarget records which slot
 * the cropped image fills when its result comes back. A soft-keyboard listener shows the
 * formatting toolbar and the undo/redo buttons only while the keyboard is up.
 */
package com.quaronix.pzst.ui.activity;
import com.hwangjr.rxbus.RxBus;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.dto.app.Post;
import com.quaronix.pzst.common.data.PermissionList;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.common.richedit.model.DividerVm;
import com.quaronix.pzst.common.richedit.model.ImageVm;
import com.quaronix.pzst.presenter.view.PostPublishView;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.PostSavePresenter;
import com.yuruiyin.richeditor.RichEditText;
import com.yuruiyin.richeditor.model.BlockImageSpanVm;
import com.yuruiyin.richeditor.model.StyleBtnVm;
import com.yuruiyin.richeditor.span.BlockImageSpan;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Editor screen for composing a post. The Post passed to launch is edited in place and handed to
 * PostSavePresenter on publish, and the PostPublishView callbacks report the save result.
 */
public class PostPubActivity extends BaseActivity implements PostPublishView {
    private PostSavePresenter presenter;
    /**
     * Static, so ids keep rising across every instance of this screen in the process;
     * incrementAndGet makes the first inserted image id 1, the next 2, and so on.
     */
    public static AtomicLong imageIdCounter = new AtomicLong(0);
    /**
     * Loaded in readArguments; onImageSourceSelected treats index 1 as the gallery and any other
     * index as the camera, so the array order decides which choice does what.
     */
    private String[] imageSourceOptions;

    @BindView(R.id.nsv_pub)
    NestedScrollView mScrollView;
    @BindView(R.id.op_container)
    QMUIFrameLayout mOpContainer;
    @BindView(R.id.common_op_container)
    QMUIConstraintLayout mCommonOpContainer;
    @BindView(R.id.style_op_container)
    QMUILinearLayout mStyleOpContainer;
    @BindView(R.id.pub_edit_view)
    RichEditText mEditView;
    // 样式模块
    @BindView(R.id.iv_style_bold)
    ImageView mStyleBoldView;
    @BindView(R.id.iv_style_italic)
    ImageView mStyleItalicView;
    @BindView(R.id.iv_style_underline)
    ImageView mStyleUnderlineView;
    @BindView(R.id.iv_style_align_center)
    ImageView mStyleAlignCenterView;
    @BindView(R.id.iv_style_large_size)
    ImageView mStyleLargeSizeView;
    @BindView(R.id.iv_style_small_size)
    ImageView mStyleSmallSizeView;
    // 工具模块
    @BindView(R.id.iv_op_head_line)
    ImageView mOpHeadLineView;
    @BindView(R.id.iv_op_quote)
    ImageView mOpQuoteView;

    @BindView(R.id.iv_title_image)
    ImageView mTitleImageView;
    @BindView(R.id.iv_del_title_image)
    ImageView mDelTitleImageView;
    @BindView(R.id.iv_topic)
    ImageView mTopicImageView;
    @BindView(R.id.tv_topic)
    TextView mTopicView;
    @BindView(R.id.edit_title)
    EditText mTitleEditView;

    private View topbarCustomView;
    private QMUIRoundButton publishButton;
    private QMUIAlphaImageButton undoButton;
    private QMUIAlphaImageButton redoButton;
    /**
     * Edited in place: publish sets its title, and the cover slot sets or clears its cover; the
     * click handlers, fillPostData and onActivityResult dereference it without a null check, so
     * launch must pass a Post.
     */
    private Post post;
    /**
     * Set when a publish request is sent and cleared again by showPublishError.
     */
    private Post pendingPost;
    /**
     * One of the CropTarget values; set before the permission and picker steps and read only when
     * the crop result arrives, so it must survive that whole round trip.
     */
    private int cropTarget;

    /**
     * Destination of the camera capture; written to the saved instance state so the request-code-3
     * result can still find the file if the activity is recreated meanwhile.
     */
    private File cameraFile;

    @Override
    protected String getTopBarTitle() {
        return "发布图文";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_pub;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        imageSourceOptions = getResources().getStringArray(R.array.select_image_source);
        // Reads the same "extra_key_post" key that launch writes.
        post = (Post) getIntent().getSerializableExtra("extra_key_post");
    }

    @Override
    protected BasePresenter createSubscriber() {
        // Kept in a field, as well as returned to the base class, because onPublishClick calls
        // fetchUploadToken on it directly.
        presenter = new PostSavePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @OnClick(R.id.op_divider)
    void clickDividerStyle() {
        insertDivider();
    }

    @OnClick(R.id.op_image)
    void clickImageStyle() {
        // Set before the permission check: if permissions are missing, the image source dialog
        // only opens after the permission screen returns, and the crop result still needs this
        // target.
        cropTarget = CropTarget.CROP_TARGET_BODY;
        // 检查权限
        if (AppHelper.hasNecessaryPermissions(PermissionList.permissions)) {
            showImageSourceDialog();
        } else {
            // Request code 4 comes back in onActivityResult, where result code 3 re-checks the
            // permissions and then opens the image source dialog.
            ApplyPermissionActivity.start(this, 4, PermissionList.permissions);
        }
    }

    @OnClick(R.id.style_back)
    void clickStyleBack() {
        // Together with clickWordStyle, swaps between the common toolbar and the text-style
        // toolbar; exactly one of the two is visible at a time.
        mCommonOpContainer.setVisibility(View.VISIBLE);
        mStyleOpContainer.setVisibility(View.GONE);
    }

    @OnClick(R.id.title_image_container)
    void clickTitleImageContainer() {
        cropTarget = CropTarget.CROP_TARGET_COVER;
        // 检查权限
        if (AppHelper.hasNecessaryPermissions(PermissionList.permissions)) {
            showImageSourceDialog();
        } else {
            ApplyPermissionActivity.start(this, 4, PermissionList.permissions);
        }
    }

    @OnClick(R.id.iv_title_image)
    void clickTitleImageView() {
        // Blank or null covers are skipped, so tapping an empty cover view opens nothing.
        if (!StringUtils.isTrimEmpty(post.getCover())) {
            ZoomImageActivity.start(this, post.getCover());
        }
    }

    @OnClick(R.id.op_word)
    void clickWordStyle() {
        mCommonOpContainer.setVisibility(View.GONE);
        mStyleOpContainer.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.iv_del_title_image)
    void clicnDeleteTitleImage() {
        mTitleImageView.setVisibility(View.GONE);
        mDelTitleImageView.setVisibility(View.GONE);
        // A null cover is how the rest of the screen tells that no cover is set, because
        // fillPostData and clickTitleImageView test it with isTrimEmpty.
        post.setCover(null);
    }

    /**
     * These ints are passed to CropActivity unchanged and compared again in onActivityResult; only
     * 0 and 2 are defined.
     */
    private static class CropTarget {
        static final int CROP_TARGET_BODY = 0;
        static final int CROP_TARGET_COVER = 2;
    }

    @Override
    protected void initTopBar() {
        mTopbar.setTitle(getTopBarTitle());
        mTopbar.addLeftBackImageButton().setOnClickListener(this::onBackClick);
        QMUIStatusBarHelper.translucent(this);

        topbarCustomView = LayoutInflater.from(this).inflate(R.layout.topbar_pub, null);
        publishButton = topbarCustomView.findViewById(R.id.btn_publish);
        // The publish button sits at a fixed 32dp height and is centred vertically in the top bar.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, com.qmuiteam.qmui.util.QMUIDisplayHelper.dpToPx(32));
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        mTopbar.addRightView(topbarCustomView, R.id.i_close, layoutParams);

        undoButton = mTopbar.addRightImageButton(R.drawable.iv_pub_undo, R.id.i_undo);
        undoButton.setOnClickListener(this::onUndoClick);
        redoButton = mTopbar.addRightImageButton(R.drawable.iv_pub_redo, R.id.i_redo);
        redoButton.setOnClickListener(this::onRedoClick);
        // Undo and redo start hidden and disabled; setOpToolbarVisible shows them while the
        // keyboard is up, and the editor's text watcher enables them.
        undoButton.setVisibility(View.GONE);
        redoButton.setVisibility(View.GONE);
        redoButton.setEnabled(false);
        undoButton.setEnabled(false);
        publishButton.setOnClickListener(this::onPublishClick);
    }

    @Override
    protected void initViews() {
        // Registered before the base initViews runs and unregistered in onDestroy.
        RxBus.get().register(this);
        super.initViews();
        // Hidden until the keyboard listener reports a positive height.
        mOpContainer.setVisibility(View.GONE);
        KeyboardUtils.registerSoftInputChangedListener(this, this::setOpToolbarVisible);

        // Minimum height is the screen height minus the status bar minus 345dp; for example, a
        // 2000px screen with a 60px status bar at density 3 (345dp = 1035px) gives 2000 − 60 −
        // 1035 = 905px.
        mEditView.setMinHeight(com.qmuiteam.qmui.util.QMUIDisplayHelper.getScreenHeight(this) - QMUIStatusBarHelper.getStatusbarHeight(this) - com.qmuiteam.qmui.util.QMUIDisplayHelper.dpToPx(345));
        mEditView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every change to the editor text, so the enabled state of both top-bar
                // buttons is recomputed from the editor on each edit.
                redoButton.setEnabled(mEditView.i());
                undoButton.setEnabled(mEditView.h());
            }
        });

        bindBoldStyle();
        bindItalicStyle();
        bindUnderlineStyle();
        bindLargeSizeStyle();
        bindSmallSizeStyle();
        bindAlignCenterStyle();

        bindHeadLineStyle();
        bindQuoteStyle();
        // Called after every style button is bound, so existing content is loaded into a fully
        // configured editor.
        fillPostData();
    }

    @Override
    public void showPostPublished() {
        dismissLoadingDialog();
        showToast("发布成功，正在审核");
        exitWithAnimation();
    }

    @Override
    public void showPublishError(Throwable e) {
        dismissLoadingDialog();
        // The loading dialog is closed and the pending post dropped, leaving the screen open with
        // its content for another try.
        pendingPost = null;
    }

    private void onBackClick(View view) {
        exitWithAnimation();
    }

    /**
     * 发布
     */
    private void onPublishClick(View view) {
        // Only a post whose id is 0 or less is published; for any other id this click does
        // nothing.
        if (post.getId() <= 0) {
            String title = mTitleEditView.getText().toString();
            // isTrimEmpty rejects whitespace-only input, so a title of "   " shows the title
            // prompt, and an empty body is checked next.
            if (StringUtils.isTrimEmpty(title)) {
                showErrorToast("写一下标题哦");
                return;
            } else if (StringUtils.isTrimEmpty(mEditView.getText().toString())) {
                showErrorToast("写一点内容吧");
                return;
            }
            // Only the title is written onto the Post here; the body goes to the presenter
            // separately as getContent().
            post.setTitle(title);
            pendingPost = post;
            showLoading();
            presenter.fetchUploadToken(pendingPost, mEditView.getContent());
        }
    }

    /**
     * 撤销
     */
    private void onUndoClick(View view) {
        mEditView.t();
    }

    /**
     * 恢复撤销
     */
    private void onRedoClick(View view) {
        mEditView.w();
    }

    /**
     * A positive height means the keyboard is shown; showing it always resets to the common
     * toolbar, and hiding it also hides the cursor and the undo/redo buttons.
     */
    private void setOpToolbarVisible(int keyboardHeight) {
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
     * 绑定粗体
     */
    private void bindBoldStyle() {
        // The type string picks the style inside RichEditText, the icon switches between the
        // normal and the _active drawable, and the same ImageView serves as both icon and click
        // target.
        StyleBtnVm styleBtnVm = new StyleBtnVm.Builder().setType("bold")
                .setIvIcon(mStyleBoldView)
                .setIconNormalResId(R.drawable.iv_pub_style_bold)
                .setIconLightResId(R.drawable.iv_pub_style_bold_active)
                .setClickedView(mStyleBoldView)
                .build();
        mEditView.initStyleButton(styleBtnVm);
    }

    /**
     * 绑定斜体
     */
    private void bindItalicStyle() {
        StyleBtnVm styleBtnVm = new StyleBtnVm.Builder().setType("italic")
                .setIvIcon(mStyleItalicView)
                .setIconNormalResId(R.drawable.iv_pub_style_italic)
                .setIconLightResId(R.drawable.iv_pub_style_italic_active)
                .setClickedView(mStyleItalicView)
                .build();
        mEditView.initStyleButton(styleBtnVm);
    }

    /**
     * 绑定下划线
     */
    private void bindUnderlineStyle() {
        StyleBtnVm styleBtnVm = new StyleBtnVm.Builder().setType("underline")
                .setIvIcon(mStyleUnderlineView)
                .setIconNormalResId(R.drawable.iv_pub_style_underline)
                .setIconLightResId(R.drawable.iv_pub_style_underline_active)
                .setClickedView(mStyleUnderlineView)
                .build();
        mEditView.initStyleButton(styleBtnVm);
    }

    /**
     * 绑定大号字体
     */
    private void bindLargeSizeStyle() {
        StyleBtnVm styleBtnVm = new StyleBtnVm.Builder().setType("large_size")
                .setIvIcon(mStyleLargeSizeView)
                .setIconNormalResId(R.drawable.iv_pub_style_large_size)
                .setIconLightResId(R.drawable.iv_pub_style_large_size_active)
                .setClickedView(mStyleLargeSizeView)
                .build();
        mEditView.initStyleButton(styleBtnVm);
    }

    /**
     * 绑定小号字体
     */
    private void bindSmallSizeStyle() {
        StyleBtnVm styleBtnVm = new StyleBtnVm.Builder().setType("small_size")
                .setIvIcon(mStyleSmallSizeView)
                .setIconNormalResId(R.drawable.iv_pub_style_small_size)
                .setIconLightResId(R.drawable.iv_pub_style_small_size_active)
                .setClickedView(mStyleSmallSizeView)
                .build();
        mEditView.initStyleButton(styleBtnVm);
    }

    /**
     * 绑定居中
     */
    private void bindAlignCenterStyle() {
        // Same pattern as the other style buttons, using the "block_alignment_center" type.
        StyleBtnVm styleBtnVm = new StyleBtnVm.Builder().setType("block_alignment_center")
                .setIvIcon(mStyleAlignCenterView)
                .setIconNormalResId(R.drawable.iv_pub_style_align_center)
                .setIconLightResId(R.drawable.iv_pub_style_align_center_active)
                .setClickedView(mStyleAlignCenterView)
                .build();
        mEditView.initStyleButton(styleBtnVm);
    }

    /**
     * 绑定标题样式
     */
    private void bindHeadLineStyle() {
        // Unlike the text styles, the headline and quote buttons are bound to views from the tools
        // group of fields rather than the style group.
        StyleBtnVm styleBtnVm = new StyleBtnVm.Builder().setType("block_headline")
                .setIvIcon(mOpHeadLineView)
                .setIconNormalResId(R.drawable.iv_pub_op_head_line)
                .setIconLightResId(R.drawable.iv_pub_op_head_line_active)
                .setClickedView(mOpHeadLineView)
                .build();
        mEditView.initStyleButton(styleBtnVm);
    }

    /**
     * 绑定引用样式
     */
    private void bindQuoteStyle() {
        StyleBtnVm styleBtnVm = new StyleBtnVm.Builder().setType("block_quote")
                .setIvIcon(mOpQuoteView)
                .setIconNormalResId(R.drawable.iv_pub_op_quote)
                .setIconLightResId(R.drawable.iv_pub_op_quote_active)
                .setClickedView(mOpQuoteView)
                .build();
        mEditView.initStyleButton(styleBtnVm);
    }

    /**
     * 显示选择图片
     */
    private void showImageSourceDialog() {
        QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this, false);

        for (int i = 0; i < imageSourceOptions.length; i++) {
            builder.addItem(imageSourceOptions[i]);
        }

        // setTitle returns the base builder type, so the result is cast back to keep the
        // list-specific item-click setter.
        QMUIBottomSheet.BottomListSheetBuilder dialog = (QMUIBottomSheet.BottomListSheetBuilder) builder.setTitle("选择方式");
        dialog.setOnSheetItemClickListener((dialogInterface, view, position, text) -> onImageSourceSelected(dialogInterface, view, position, text));

        QMUIBottomSheet bottomSheet = dialog.build();
        bottomSheet.show();
    }

    private void onImageSourceSelected(QMUIBottomSheet dialog, View itemView, int position, String tag) {
        dialog.dismiss();
        // Position 1 opens the gallery with request code 2; every other position takes a photo
        // with request code 3.
        if (position == 1) {
            // 从相册选择
            AppHelper.pickImageFromGallery(this, 2);
        } else {
            // 拍照
            String photoPath = AppHelper.createImageFile("photo");
            // The photo path is created before the camera opens and stored in cameraFile, so the
            // request-code-3 result knows which file to crop.
            AppHelper.takePhoto(this, 3, cameraFile = new File(photoPath));
        }
    }

    private int getImageMaxWidth() {
        // Screen width minus the editor's horizontal padding and another 6px; for example, 1080 −
        // 48 − 48 − 6 = 978px. Only the divider uses it, since insertImage builds its span without
        // a width.
        return com.qmuiteam.qmui.util.QMUIDisplayHelper.getScreenWidth(this) - mEditView.getPaddingLeft() - mEditView.getPaddingRight() - 6;
    }

    /**
     * 插入一个分割线
     */
    private void insertDivider() {
        DividerVm dividerVm = new DividerVm();
        BlockImageSpanVm blockImageSpanVm = new BlockImageSpanVm(dividerVm, getImageMaxWidth());
        mEditView.insertBlockImage(R.drawable.divider, blockImageSpanVm, null);
    }

    /**
     * 插入一个图片到光标处
     *
     * @param imgPath 图片地址
     */
    private void insertImage(String imgPath) {
        // Each image gets the next id from the shared static counter.
        ImageVm imageVm = new ImageVm(imageIdCounter.incrementAndGet(), imgPath);
        BlockImageSpanVm imageSpanVm = new BlockImageSpanVm(imageVm);
        // Tapping an inserted image calls openImagePreview, which opens a GIF viewer or a zoom
        // viewer depending on the span.
        mEditView.insertBlockImage(imageVm.getPath(), imageSpanVm, callback -> openImagePreview(imageSpanVm, imageVm, callback));
    }

    /**
     * 打开图片预览界面
     */
    private void openImagePreview(BlockImageSpanVm blockImageSpanVm, ImageVm imageVm, BlockImageSpan callback) {
        if (blockImageSpanVm.isGif()) {
            GifImageActivity.start(this, imageVm.getPath());
        } else {
            ZoomImageActivity.start(this, imageVm.getPath());
        }
    }

    private void fillPostData() {
        // The topic row is filled only when a topic exists; title, cover and body are each filled
        // only when non-blank, so blank fields keep the layout's defaults.
        if (post.getTopic() != null) {
            ImageLoader.loadRounded(this, post.getTopic().getCover(), mTopicImageView, R.drawable.icon_topic, 24);
            mTopicView.setText(String.format("#%s#", post.getTopic().getTitle()));
        }
        if (!StringUtils.isTrimEmpty(post.getTitle())) mTitleEditView.setText(post.getTitle());
        if (!StringUtils.isTrimEmpty(post.getCover())) {
            // Showing a cover also shows its delete button, matching what the crop result does and
            // the reverse of clicnDeleteTitleImage.
            mTitleImageView.setVisibility(View.VISIBLE);
            mDelTitleImageView.setVisibility(View.VISIBLE);
            ImageLoader.load(this, post.getCover(), mTitleImageView);
        }
        if (!StringUtils.isTrimEmpty(post.getContent()))
            mEditView.setText(post.getContent());
    }

    // 请求码：2 相册选择，3 拍照，4 申请权限，5 裁剪图片
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {

        } else if (requestCode == 1 && resultCode == 2) {
            exitWithAnimation();
        } else if (requestCode == 4 && resultCode == 3) {
            if (AppHelper.hasNecessaryPermissions(PermissionList.permissions)) {
                showImageSourceDialog();
            } else {
                showErrorToast("权限获取失败");
            }
        } else if (requestCode == 2 && data != null && data.getData() != null) {
            if (data == null || data.getData() == null) {
                showErrorToast("选择图片出错");
            } else {
                // Any URI whose file can be found is sent to CropActivity with the current
                // cropTarget, so gallery images always go through cropping before use.
                Uri originalUri = data.getData();

                try {
                    // If the file from UriUtils.uri2File is missing on disk, or any exception is thrown, a
                    // toast is shown instead of cropping.
                    File imageFile = UriUtils.uri2File(originalUri);
                    if (imageFile.exists()) {
                        CropActivity.start(this, imageFile.getAbsolutePath(), cropTarget);
                    } else {
                        showToast("相册选择图片失败，请您反馈");
                    }
                } catch (Exception e) {
                    showToast("发生未知错误");
                }
            }
        } else if (requestCode == 3) {
            // Success is judged by whether cameraFile exists, not by resultCode; if the file is
            // missing, the "拍照取消" toast is shown.
            if (cameraFile.exists()) {
                CropActivity.start(this, cameraFile.getAbsolutePath(), cropTarget);
            } else {
                showToast("拍照取消");
            }
        } else if (requestCode == 5 && resultCode == 6) {
            // CropActivity returns result code 6 with the cropped file path under
            // "result_key_crop_image_path".
            String imageUrl = data.getStringExtra("result_key_crop_image_path");

            // The cover slot shows the image and stores its path on the Post; the body slot
            // inserts it at the cursor with a new image id.
            if (cropTarget == CropTarget.CROP_TARGET_COVER) {
                mTitleImageView.setVisibility(View.VISIBLE);
                mDelTitleImageView.setVisibility(View.VISIBLE);
                ImageLoader.load(this, imageUrl, mTitleImageView);
                post.setCover(imageUrl);
            } else if (cropTarget == CropTarget.CROP_TARGET_BODY) {
                insertImage(imageUrl);
            }
        }
    }

    /**
     * Puts the Post under the key readArguments reads, and starts the screen with a slide-in from
     * the right while the caller fades out.
     */
    public static void launch(Activity context, Post post) {
        Intent intent = new Intent(context, PostPubActivity.class);
        intent.putExtra("extra_key_post", post);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent, R.anim.anim_activity_slide_in_right, android.R.anim.fade_out);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved only when a photo has been started; otherwise the key is absent.
        if (cameraFile != null) outState.putString("state_camera_file", cameraFile.getAbsolutePath());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String path = savedInstanceState.getString("state_camera_file");
        // getString returns null when the key was never saved, so cameraFile keeps its current
        // value in that case.
        if (path != null) cameraFile = new File(path);
    }

    @Override
    protected void onDestroy() {
        // The bus is unregistered before the base teardown runs, and the window's keyboard
        // listener is removed after it.
        RxBus.get().unregister(this);
        super.onDestroy();
        KeyboardUtils.unregisterSoftInputChangedListener(getWindow());
    }
}
