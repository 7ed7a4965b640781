/*
 * Lets the user write a comment, with an optional picture, about a referenced item and send it.
 * The text, the image path and the reference type and id from start go to the presenter's
 * submitComment. The picture comes from a permission check, a bottom-sheet choice between gallery
 * and camera, and then CropActivity; the path it returns is stored in imagePath and previewed.
 * onActivityResult links these steps by request code: 2 for gallery, 3 for camera, 4 for
 * permissions and 5 for crop. The camera output file survives recreation through the saved
 * instance state.
 */
package com.quaronix.pzst.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.UriUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.textview.QMUISpanTouchFixTextView;
import com.quaronix.pzst.R;
import com.quaronix.pzst.common.data.PermissionList;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.CommentSubmitPresenter;
import com.quaronix.pzst.presenter.view.CommentSubmitView;

import java.io.File;

public class DoCommentActivity extends BaseActivity implements CommentSubmitView {
    @BindView(R.id.commentContainer)
    QMUIConstraintLayout mCommentContainer;

    @BindView(R.id.content)
    EditText mContentView;

    @BindView(R.id.imageContainer)
    QMUIConstraintLayout mImageContainer;

    @BindView(R.id.imageView)
    ImageView mImageView;

    @BindView(R.id.privacyView)
    QMUISpanTouchFixTextView mPrivacyView;

    @BindView(R.id.send)
    QMUIRoundButton mSendButton;

    /**
     * Labels for the bottom sheet, read from a string array resource; the chosen index picks the
     * gallery (1) or the camera (any other index).
     */
    private String[] choices;

    /**
     * Target file for the camera; it is saved and restored across recreation because the request
     * code 3 branch reads it after the camera returns.
     */
    private File photoFile;

    /**
     * Null until a crop result arrives, and reset to null by a long press; it is passed to
     * submitComment as is, null included.
     */
    private String imagePath;

    private CommentSubmitPresenter presenter;

    /**
     * Reference id and type read from the start intent; both default to 0 when absent.
     */
    private int refId;
    private int refType;

    public static void start(final Activity activity, final int type, final int id) {
        final Intent intent = new Intent(activity, DoCommentActivity.class);
        intent.putExtra("extra_key_ref_type", type);
        intent.putExtra("extra_key_ref_id", id);
        // Fades this screen in; exitWithAnimation fades it out to match.
        ActivityUtils.startActivity(intent, android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    private void onPhotoSourceChosen(QMUIBottomSheet dialog,
        View itemView, int position, String itemStr) {
        dialog.dismiss();
        // Position 1 picks from the gallery; every other position, such as 0, creates a fresh
        // image file and opens the camera. Request codes 2 and 3 decide which onActivityResult
        // branch handles the answer.
        if (position == 1) {
            AppHelper.pickImageFromGallery(DoCommentActivity.this,
                2);
        } else {
            // The file is created before the camera launches, so its path can be remembered and
            // checked for existence on return.
            photoFile = new File(AppHelper.createImageFile("photo"));
            AppHelper.takePhoto(DoCommentActivity.this, 3,
                photoFile);
        }
    }

    private void showPhotoChooser() {
        final QMUIBottomSheet.BottomListSheetBuilder builder = new QMUIBottomSheet.BottomListSheetBuilder(this, false);
        // Adds one item per resource string, in array order, so sheet positions match the indexes
        // that onPhotoSourceChosen checks.
        for (int i = 0; i < choices.length; i++) {
            builder.addItem(choices[i]);
        }
        builder.setTitle("选择方式");
        builder.setOnSheetItemClickListener(
            (QMUIBottomSheet dialog, View itemView, int position, String itemStr) -> onPhotoSourceChosen(
                dialog, itemView, position, itemStr));
        builder.build().show();
    }

    @Override
    protected void exitWithAnimation() {
        // Enter animation 0 plays nothing on the screen below, while this screen fades out.
        ActivityUtils.finishActivity(this, 0, android.R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_do_comment;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        choices = getResources().getStringArray(R.array.comment_image_source);
        refId = getIntent().getIntExtra("extra_key_ref_id", 0);
        refType = getIntent().getIntExtra("extra_key_ref_type", 0);
    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new CommentSubmitPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @OnClick(R.id.choosePic)
    void clickChoosePic() {
        // Without the permissions, ApplyPermissionActivity runs with request code 4, and its
        // result reopens the chooser if the permissions are granted by then.
        if (AppHelper.hasNecessaryPermissions(PermissionList.permissions)) {
            showPhotoChooser();
        } else {
            ApplyPermissionActivity.start(this, 4,
                PermissionList.permissions);
        }
    }

    @OnClick(R.id.root)
    void clickRoot() {
        exitWithAnimation();
    }

    @OnClick(R.id.send)
    void clickSend() {
        final String submitContent = mContentView.getText().toString();
        // Whitespace-only text counts as empty, so nothing is sent and no loading dialog appears.
        if (StringUtils.isTrimEmpty(submitContent)) {
            showErrorToast("您还未输入内容");
            return;
        }
        // The loading dialog stays up until showCommentSubmitted or showCommentSubmitError
        // dismisses it.
        showLoading();
        presenter.submitComment(refType, refId, imagePath, submitContent);
    }

    @Override
    protected void initViews() {
        super.initViews();
        getWindow().setBackgroundDrawableResource(R.color.app_color_transparent_77);
        // Keeps the focused input visible when the soft keyboard resizes the full-screen window.
        KeyboardUtils.fixAndroidBug5497(this);
        mContentView.requestFocus();
        mCommentContainer.setRadius(com.qmuiteam.qmui.util.QMUIDisplayHelper.dpToPx(20),
            3);
        mPrivacyView.setMovementMethodDefault();
        // Touches that miss the agreement link spans are passed to the parent layout.
        mPrivacyView.setNeedForceEventToParent(true);
        mPrivacyView.setText(AppHelper.spanAgreementLinks(this,"发送即代表同意《隐私政策》、《用户服务协议》"));
    }

    @Override
    public void showCommentSubmitted() {
        dismissLoadingDialog();
        showToast("发送成功,等待审核");
        // Only success closes the screen; the error callback just dismisses the dialog and leaves
        // the typed text in place.
        exitWithAnimation();
    }

    @Override
    public void showCommentSubmitError(Throwable e) {
        dismissLoadingDialog();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
        @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
        } else if (requestCode == 1 && resultCode == 2) {
            exitWithAnimation();
        } else if (requestCode == 5 && resultCode == 6) {
            // CropActivity returns result code 6 with the path under this key, both for cropped
            // images and for unchanged GIFs.
            imagePath = data.getStringExtra("result_key_crop_image_path");
            mImageContainer.setVisibility(View.VISIBLE);
            ImageLoader.load(DoCommentActivity.this, imagePath, mImageView);
        } else if (requestCode == 2 && data != null && data.getData() != null) {
            //相册选择返回
            if (data == null || data.getData() == null) {
                showErrorToast("选择图片出错");
                return;
            }
            final Uri uri = data.getData();
            // The generic tip is replaced only when the Uri resolves to a file that does not
            // exist; any exception from uri2File is swallowed and the generic tip is shown.
            String errorTip = "发生未知错误";
            try {
                final File imageFile = UriUtils.uri2File(uri);
                if (imageFile.exists()) {
                    // Gallery images go through CropActivity with crop type 0, a free-ratio frame,
                    // and its answer arrives as request code 5.
                    CropActivity
                        .start(this, imageFile.getAbsolutePath(),
                            0);
                    // Returning here skips the error toast below.
                    return;
                } else {
                    errorTip = "相册选择图片失败，请您反馈";
                }
            } catch (Exception ignored) {

            }
            showToast(errorTip);
        } else if (requestCode == 3) {
            //拍照返回
            if (photoFile.exists()) {
                // The camera's result code is not checked: an existing file is treated as a taken
                // photo, and anything else is reported as cancelled.
                CropActivity
                    .start(this,
                        photoFile.getAbsolutePath(), 0);
            } else {
                showToast("拍照取消");
            }
        } else if (requestCode == 4 && resultCode == 3) {
            // The permissions are checked again rather than trusting the result code, and the
            // chooser opens only if they are now held.
            if (!AppHelper.hasNecessaryPermissions(PermissionList.permissions)) {
                showErrorToast("权限获取失败");
            } else {
                showPhotoChooser();
            }
        }

    }

    @OnLongClick(R.id.imageContainer)
    void longClickImageContainer() {
        // A long press removes the picture: the preview hides, and submitComment then receives a
        // null path.
        mImageContainer.setVisibility(View.GONE);
        imagePath = null;
    }

    @Override
    public void onBackPressed() {
        exitWithAnimation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            // Only the path is kept; onRestoreInstanceState rebuilds the File from it.
            outState.putString("state_key_photo_file", photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The key is absent when no camera file was ever created, which leaves photoFile null.
        final String path = savedInstanceState.getString("state_key_photo_file");
        if (path != null) {
            photoFile = new File(path);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
