/*
 * Shows the content of a ShareVo and lets the user pick a platform from a four-column grid to
 * share it. The ShareVo type selects the layout: 0 is text only, 1 a watermarked image, 2 a card
 * with image, user name, avatar and text. Text is shared at once; for types 1 and 2 the presenter
 * renders a view to a file and calls back showShareImage or showShareImageError. The platform code
 * picked in the grid waits in shareTarget until that callback arrives. The body is a bottom sheet
 * with a peek height of 0, and collapsing it finishes the activity.
 */
package com.quaronix.pzst.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import uk.co.senab.photoview.PhotoView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.hwangjr.rxbus.RxBus;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quaronix.pzst.R;
import com.quaronix.pzst.bean.vo.ShareVo;
import com.quaronix.pzst.common.GlideApp;
import com.quaronix.pzst.common.GlideRequest;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.SharePresenter;
import com.quaronix.pzst.presenter.view.ShareView;
import com.quaronix.pzst.ui.itemview.ShareItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.Arrays;

import me.shaohui.shareutil.ShareUtil;
import me.shaohui.shareutil.share.ShareListener;

public class ShareActivity extends BaseActivity implements ViewEventListener, ShareView {

    @BindView(R.id.image_container)
    QMUIRelativeLayout mImageContainer;

    @BindView(R.id.image_view)
    PhotoView mImageView;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @BindView(R.id.share_body)
    QMUIRelativeLayout mBodyContainer;

    @BindView(R.id.avatar_view)
    ImageView mAvatarView;

    @BindView(R.id.username_view)
    TextView mUsernameView;

    @BindView(R.id.content)
    TextView mContentView;

    @BindView(R.id.image_element)
    ImageView mMultiImageView;

    @BindView(R.id.multi_container)
    QMUIConstraintLayout mMultiContainer;

    /**
     * Grid labels; a cell's position also indexes AppConstants.toolIconIds and languageSortCodes,
     * so those arrays need at least as many entries.
     */
    private String[] shareItems;

    protected BottomSheetBehavior bottomSheet;
    /**
     * With a peek height of 0, a collapsed sheet has no visible height, so collapse is treated as
     * a close.
     */
    private BottomSheetBehavior.BottomSheetCallback bottomSheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            // ignored
        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                exitWithAnimation();
            }
        }
    };

    /**
     * Platform code picked from the grid. It is read again in showShareImage, after the image has
     * been saved asynchronously.
     */
    private int shareTarget = 0;

    /**
     * Only shows toasts; this activity is usually already finishing, because exitWithAnimation
     * runs right after each ShareUtil call.
     */
    private ShareListener shareListener = new ShareListener() {
        @Override
        public void shareCancel() {
            showToast("取消分享");
        }

        @Override
        public void shareFailure(Exception e) {
            showErrorToast("分享失败:" + e.getMessage());
        }

        @Override
        public void shareSuccess() {
            showToast("分享成功");
        }

        @Override
        public void onWarning(int i) {

        }
    };

    private ShareVo shareVo;
    private SharePresenter presenter;

    /**
     * The ShareVo travels as a Serializable extra under the same key that readArguments reads.
     */
    public static void start(Context context, ShareVo vo) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("extra_key_share_data", vo);
        ActivityUtils.startActivity(intent);
    }

    @OnClick(R.id.root_view)
    void clickRoot() {
        exitWithAnimation();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_layout;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        shareItems = getResources().getStringArray(R.array.shareItems);
        // renderShareVo uses this without a null check, so the activity has to be started with the
        // extra.
        shareVo = (ShareVo) getIntent().getSerializableExtra("extra_key_share_data");
    }

    @Override
    protected BasePresenter createSubscriber() {
        this.presenter = new SharePresenter();
        // Attaching the view lets the presenter call showShareImage or showShareImageError back on
        // this activity.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initViews() {
        // Paired with the unregister in onDestroy.
        RxBus.get().register(this);
        super.initViews();
        renderShareVo(shareVo);
        initBottomSheet();
        setupRecycler();
    }

    private void setupRecycler() {
        // Four columns per row; for example, eight labels fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(layoutManager);
        SmartAdapter.items(Arrays.asList(shareItems))
                .map(String.class, ShareItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    private void renderShareVo(ShareVo vo) {
        int type = vo.getType();
        Window window = getWindow();
        // Type 0 gets one window background colour and every other type gets another.
        int bgResId = type == 0 ? R.color.app_color_transparent_77 : R.color.app_color_transparent_dd;
        window.setBackgroundDrawableResource(bgResId);
        mBodyContainer.setRadius(QMUIDisplayHelper.dpToPx(10), 3);
        // Each type shows at most one of the two content containers; type 0 hides both and shows
        // only the body.
        if (type == 0) {
            mImageContainer.setVisibility(View.GONE);
            mMultiContainer.setVisibility(View.GONE);
        } else if (type == 1) {
            mImageContainer.setVisibility(View.VISIBLE);
            mMultiContainer.setVisibility(View.GONE);
            mImageContainer.setRadius(QMUIDisplayHelper.dpToPx(10));

            GlideRequest<Drawable> request = GlideApp.with(this)
                    .load(vo.getImage());

            request.circleCrop();
            request.into(new CustomViewTarget<PhotoView, Drawable>(mImageView) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    // stamp the watermark into the bottom right corner
                    Bitmap b = ImageUtils.drawable2Bitmap(resource);
                    int w = b.getWidth();
                    int h = b.getHeight();
                    int markWidth = w/8;
                    Bitmap mark = ImageUtils.getBitmap(R.drawable.watermark, markWidth, markWidth);
                    b = ImageUtils.addImageWatermark(b, mark, w - mark.getWidth() - 50, h - mark.getHeight() - 50, 120);
                    mImageView.setImageBitmap(b);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {

                }

                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {

                }
            });
        } else if(type == 2) {
            mMultiContainer.setVisibility(View.VISIBLE);
            mImageContainer.setVisibility(View.GONE);
            mMultiContainer.setRadius(QMUIDisplayHelper.dpToPx(20));

            // Reads the shareVo field rather than the vo parameter; when called from initViews
            // they are the same object.
            ImageLoader.load(this, shareVo.getImage(), mMultiImageView);
            // A blank or whitespace-only user name falls back to a fixed signature.
            mUsernameView.setText(StringUtils.isTrimEmpty(shareVo.getUsername()) ? "By 识图君" : "By " + shareVo.getUsername());
            if (StringUtils.isTrimEmpty(shareVo.getAvatar())) {
                mAvatarView.setImageResource(R.mipmap.ic_user_avatar);
            } else {
                ImageLoader.loadCrop(this, shareVo.getAvatar(), mAvatarView);
            }
            // isEmpty does not trim, so text of only spaces keeps the view visible, unlike the
            // trimmed checks used for user name and avatar.
            mContentView.setVisibility(StringUtils.isEmpty(shareVo.getText()) ?  View.GONE : View.VISIBLE);
            mContentView.setText(StringUtils.isEmpty(shareVo.getText()) ? "" : shareVo.getText());
        }
    }

    @Override
    public void onBackPressed() {
        exitWithAnimation();
    }

    @Override
    public void onViewEvent(int tag, Object item, int position, View view) {
        // Tag 20 sets the icon for the cell at this position; tag 21 is the platform choice.
        if (tag == 20) {
            ((ImageView) view).setImageResource(AppConstants.toolIconIds[position]);
        } else if (tag == 21) {
            // The grid position is mapped to a platform code through
            // AppConstants.languageSortCodes, and the code is stored for the asynchronous image
            // path.
            shareTarget = AppConstants.languageSortCodes[position];
            shareToPlatform();
        }
    }

    private void shareToPlatform() {
        // If the platform's client is missing, the screen stays open so the user can pick another
        // platform.
        if (!ShareUtil.isInstalled(shareTarget, this)) {
            showErrorToast("客户端还未安装");
            return;
        }

        int shareType = shareVo.getType();
        if (shareType == 0) {
            // QQ cannot share plain text
            if (shareTarget == 1) {
                showErrorToast("QQ不支持纯文字分享");
                exitWithAnimation();
                return;
            }

            String content = shareVo.getText();
            // A signature line is appended after a blank line before sharing.
            content = content.concat("\n\n-By 拍照识图助手");
            ShareUtil.shareText(this, shareTarget, content, shareListener);
            exitWithAnimation();
        } else if (shareType == 1) {
            // Image types render a view to a file asynchronously. The result arrives in
            // showShareImage or showShareImageError, and both dismiss the loading dialog.
            showLoading();
            // Type 1 renders the watermarked PhotoView and type 2 renders the whole card
            // container.
            presenter.shareView(mImageView);
        } else if (shareType == 2) {
            showLoading();
            presenter.shareView(mMultiContainer);
        }

    }

    protected void initBottomSheet() {
        bottomSheet = BottomSheetBehavior.from(mBodyContainer);
        // The sheet opens expanded with a zero peek, so dragging it down collapses it and triggers
        // the close in bottomSheetCallback.
        bottomSheet.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheet.setPeekHeight(0, true);
        bottomSheet.addBottomSheetCallback(bottomSheetCallback);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // bottomSheet is assigned in initViews, which has to have run before destruction.
        bottomSheet.removeBottomSheetCallback(bottomSheetCallback);
        RxBus.get().unregister(this);
    }

    @Override
    public void showShareImage(String path) {
        dismissLoadingDialog();
        // Posted once the image file exists and before the platform reports anything, so
        // ServerLimitActivity gets result 7 even if the user then cancels in the platform.
        RxBus.get().post("share_app_success ", "share_app_success ");
        ShareUtil.shareImage(this, shareTarget, path, shareListener);
        exitWithAnimation();
    }

    @Override
    protected void exitWithAnimation() {
        // Finishes with no enter animation and the system fade-out, replacing the base class exit.
        ActivityUtils.finishActivity(this, 0, android.R.anim.fade_out);
    }

    @Override
    public void showShareImageError(Throwable e) {
        dismissLoadingDialog();
        // Only a generic message is shown; the Throwable's text is not displayed.
        showErrorToast("分享失败");
        exitWithAnimation();
    }
}
