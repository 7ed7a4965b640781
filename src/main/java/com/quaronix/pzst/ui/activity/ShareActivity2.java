/*
 * Lets the user pick a share target from a four-column grid inside a bottom sheet and hands the
 * content to ShareUtil. readArguments chooses the mode from the intent extras, and initViews
 * builds the window background, the sheet, the grid and, in image mode, the preview. onViewEvent
 * maps a tapped grid position to a channel and checks that the client is installed. It then either
 * shares text at once or asks SharePresenter to render mImageView and waits for its callback. Back
 * presses, outside taps, collapsing the sheet and both presenter callbacks close the activity
 * through exitWithAnimation.
 */
package com.quaronix.pzst.ui.activity;

import com.bumptech.glide.request.transition.Transition;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ImageUtils;
import uk.co.senab.photoview.PhotoView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quaronix.pzst.R;
import com.quaronix.pzst.common.GlideApp;
import com.quaronix.pzst.common.GlideRequest;
import com.quaronix.pzst.common.data.AppConstants;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.SharePresenter;
import com.quaronix.pzst.presenter.view.ShareView;
import com.quaronix.pzst.ui.itemview.ShareItemView;

import io.nlopez.smartadapters.SmartAdapter;
import io.nlopez.smartadapters.utils.ViewEventListener;

import java.util.Arrays;

import me.shaohui.shareutil.ShareUtil;
import me.shaohui.shareutil.share.ShareListener;

/**
 * Bottom-sheet share picker with two modes. Mode 0 shares shareText directly. Mode 1 shows the
 * image and asks the presenter to render it, then finishes in showShareImage or showShareImageError.
 */
public class ShareActivity2 extends BaseActivity implements ViewEventListener,ShareView {

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.body_container)
    protected QMUIRelativeLayout mBodyContainer;
    @BindView(R.id.image_view)
    PhotoView mImageView;
    @BindView(R.id.image_container)
    QMUIRelativeLayout mImageContainer;

    /**
     * Attached to mBodyContainer in initViews; onDestroy relies on it having been set there to
     * detach sheetCallback.
     */
    protected BottomSheetBehavior bottomSheetBehavior;

    private SharePresenter presenter;

    private String shareText;
    private String shareImagePath;
    /**
     * Labels from R.array.sharing_targets; their order fixes the grid positions that onViewEvent
     * maps to channels and uses to index AppConstants.TARGET_ICONS.
     */
    private String[] shareTargets;
    /**
     * Stays 0 unless readArguments finds that shareText fails the StringUtils.isEmpty check and shareImagePath
     * passes it. If both checks are true, text mode is kept.
     */
    private int shareMode = 0;
    /**
     * Set from the tapped position just before the install check and the share call, so
     * showShareImage sends to the last tapped target.
     */
    private int shareChannel = 0;

    /**
     * Because initBottomSheet sets the peek height to 0, the collapsed state shows none of the
     * sheet, so dragging it down to collapsed closes the activity.
     */
    private BottomSheetBehavior.BottomSheetCallback sheetCallback = new BottomSheetBehavior.BottomSheetCallback() {
        @Override
        public void onSlide(@NonNull View bottomSheet, float slideOffset) {

        }

        @Override
        public void onStateChanged(@NonNull View bottomSheet, int newState) {
            //这里是bottomSheet 状态的改变回调
            if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                exitWithAnimation();
            }
        }
    };
    /**
     * Shared by both the text and the image share calls; each outcome becomes a toast, failures
     * append the exception message, and warnings are ignored.
     */
    private ShareListener shareListener = new ShareListener() {
        @Override
        public void shareCancel() {
            showToast("取消分享");
        }

        @Override
        public void shareFailure(Exception e) {
            showToast("分享失败:"+e.getMessage());
        }

        @Override
        public void shareSuccess() {
            showToast("分享成功");
        }

        @Override
        public void onWarning(int i) {

        }
    };

    /**
     * One ShareItemView per target string, with this activity as listener, so icon binding and
     * taps both arrive in onViewEvent.
     */
    private void initRecyclerView() {
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(layoutManager);

        SmartAdapter.items(Arrays.asList(shareTargets))
                .map(String.class, ShareItemView.class)
                .listener(this)
                .into(mRecyclerView);
    }

    /**
     * The presenter passes the rendered image path; the loading dialog from onViewEvent is
     * dismissed, and the activity finishes right after the share call is started.
     */
    @Override
    public void showShareImage(String path) {
        dismissLoadingDialog();
        me.shaohui.shareutil.ShareUtil.shareImage(this,shareChannel,path,shareListener);
        exitWithAnimation();
    }

    @Override
    protected void exitWithAnimation() {
        // No enter animation (0) and a fade-out as the exit animation.
        ActivityUtils.finishActivity(this, 0, android.R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share2;
    }

    @Override
    protected void readArguments() {
        super.readArguments();

        shareTargets = getResources().getStringArray(R.array.sharing_targets);
        shareText = getIntent().getStringExtra("extra_key_share_txt");
        shareImagePath = getIntent().getStringExtra("extra_key_share_image_path");

        if (!StringUtils.isEmpty(shareText)){
            shareMode = 0;
        }else if (!StringUtils.isEmpty(shareImagePath)){
            shareMode = 1;
        }
    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new SharePresenter();
        presenter.attachView(this);

        return presenter;
    }

    /**
     * Tapping the preview, its container or the root all close the activity without sharing.
     */
    @OnClick(R.id.image_view)
    void clickImage(){
        exitWithAnimation();
    }
    @OnClick(R.id.image_container)
    void clickImageContainer(){
        exitWithAnimation();
    }
    @OnClick(R.id.root)
    void clickRoot(){
        exitWithAnimation();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Image mode gets a tinted overlay behind the preview; text mode keeps the window
        // transparent.
        if (shareMode == 1){
            getWindow().setBackgroundDrawableResource(R.color.share_overlay_background);
        }else {
            getWindow().setBackgroundDrawableResource(R.color.transparent);
        }

        AppHelper.applyLayoutSpacing(mBodyContainer,8,3,2,0.75F);

        // BottomSheetBehavior.from needs mBodyContainer to be a CoordinatorLayout child that
        // already has a BottomSheetBehavior, or it throws.
        bottomSheetBehavior = BottomSheetBehavior.from(mBodyContainer);
        int peekHeight = (int) QMUIDisplayHelper.dpToPx(100);
        // The new params give the sheet full width and a fixed 100 dp height, and they carry the
        // same behavior so the CoordinatorLayout keeps driving it.
        CoordinatorLayout.LayoutParams layoutParams = new CoordinatorLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,peekHeight
        );
        // 设置behavior
        layoutParams.setBehavior(bottomSheetBehavior);
        mBodyContainer.setLayoutParams(layoutParams);

        initBottomSheet();
        initRecyclerView();

        // The preview frame is hidden in text mode and is only given rounded corners and an image
        // in image mode.
        mImageContainer.setVisibility(shareMode == 1 ? View.VISIBLE:View.GONE);
        if (shareMode == 1){
            mImageContainer.setRadius((int)QMUIDisplayHelper.dpToPx(10));
            // Glide loads shareImagePath with a circular crop into a custom target bound to
            // mImageView.
            GlideRequest<Drawable> request = GlideApp.with(this).load(shareImagePath);
            request.circleCrop();
            // The loaded drawable is turned into a Bitmap via ImageUtils.drawable2Bitmap and set on mImageView. The other
            // callbacks leave the view unchanged.
            request.into(new com.bumptech.glide.request.target.CustomViewTarget<PhotoView, Drawable>(mImageView) {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    Bitmap bmp = ImageUtils.drawable2Bitmap(resource);
                    mImageView.setImageBitmap(bmp);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable placeholder) {
                }

                @Override
                protected void onResourceCleared(@Nullable Drawable placeholder) {

                }

            });
        }
    }

    protected void initBottomSheet() {
        // The sheet starts expanded, then its peek height animates to 0; the callback is added
        // after both calls.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        bottomSheetBehavior.setPeekHeight(0, true);
        //这里可以监听bottomSheet状态的变化
        bottomSheetBehavior.addBottomSheetCallback(sheetCallback);
    }

    @Override
    public void onBackPressed() {
        // Back goes through the same fade-out exit instead of the default finish.
        exitWithAnimation();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches sheetCallback so the behavior no longer holds this activity's listener.
        bottomSheetBehavior.removeBottomSheetCallback(sheetCallback);
    }

    @Override
    public void onViewEvent(int action, Object item, int position, View view) {
        // 20: 绑定图标, 21: 点击分享
        if (action == 20){
            // Action 20 casts the view to ImageView and gives it the icon at the same index, so
            // TARGET_ICONS needs at least as many entries as shareTargets.
            ImageView ivIcon  = (ImageView) view;
            ivIcon.setImageResource(AppConstants.TARGET_ICONS[position]);
        }else if (action == 21){
            // Positions map to ShareUtil channels as 0 to 3, 1 to 4, 2 to 1 and 3 to 2; any other
            // position keeps the previous shareChannel, which starts at 0.
            switch (position){
                case 0:
                    shareChannel = 3;
                    break;
                case 1:
                    shareChannel = 4;
                    break;
                case 2:
                    shareChannel = 1;
                    // Position 2 only takes images; in text mode it shows a toast and closes
                    // before the install check.
                    if (shareMode == 0){
                        showToast("QQ不支持纯文字分享");
                        exitWithAnimation();
                        return;
                    }
                    break;
                case 3:
                    shareChannel = 2;
                    break;
            }

            // If the target client is missing, a toast is shown and the sheet stays open so
            // another target can be tried.
            if (!me.shaohui.shareutil.ShareUtil.isInstalled(shareChannel,this)){
                showToast("客户端还未安装");
                return;
            }

            if (shareMode == 0){
                // Text mode shares and closes at once; the result toast comes later from
                // shareListener.
                me.shaohui.shareutil.ShareUtil.shareText(this,shareChannel,shareText,shareListener);
                exitWithAnimation();
            }else if (shareMode == 1){
                // The loading dialog stays up until showShareImage or showShareImageError
                // dismisses it.
                showLoading();
                presenter.shareView(mImageView);
            }
        }
    }


    @Override
    public void showShareImageError(Throwable throwable) {
        // The dialog is dismissed and a generic failure toast is shown without the throwable's
        // message, then the activity closes without sharing.
        dismissLoadingDialog();
        showToast("分享失败");
        exitWithAnimation();
    }
}
