/*
 * Shows one image full screen, zoomable unless it is a GIF, under a transparent top bar with back
 * and share buttons. The image source comes from an intent extra. An http address is downloaded
 * through ImagePresenter, which calls back showDownloadedImage with a local path, and any other
 * string is used as a local path directly. For addresses with a particular prefix and no
 * "-original" marker, afterInit asks the presenter for another address. When that address arrives
 * in showOriginalUrl, it replaces imageUrl and is downloaded too, so the displayed image can
 * change.
 */
package com.quaronix.pzst.ui.activity;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ImageUtils;
import uk.co.senab.photoview.PhotoView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.quaronix.pzst.bean.vo.ShareVo;
import com.quaronix.pzst.common.image.AccountPrefs;
import com.quaronix.pzst.presenter.view.ImageLoadView;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.ImagePresenter;
import com.quaronix.pzst.R;

public class ZoomImageActivity extends BaseActivity implements ImageLoadView {

    @BindView(R.id.photo_view)
    PhotoView mPhotoView;
    @BindView(R.id.image_view)
    ImageView mImageView;
    /**
     * This is the address given at start, replaced later by showOriginalUrl; sharing uses
     * whichever value it holds.
     */
    private String imageUrl;
    private String localPath;
    /**
     * Holds the bitmap most recently decoded for the PhotoView; it is not set on the GIF path.
     */
    private Bitmap bitmap;
    private ImagePresenter presenter;

    public static void start(Context context, String imageUrl) {
        Intent intent = new Intent(context, ZoomImageActivity.class);
        intent.putExtra("extra_key_image_url", imageUrl);
        com.blankj.utilcode.util.ActivityUtils.startActivity(intent, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void onBackClick(View v) {
        exitWithAnimation();
    }

    private void onShareClicked(View v) {
        ShareVo vo = new ShareVo(2);
        vo.setImage(this.imageUrl);
        // The avatar and username are added only for a logged-in account.
        if (AccountPrefs.getInstance().isLoggedIn()) {
            vo.setAvatar(AccountPrefs.getInstance().getAvatar());
            vo.setUsername(AccountPrefs.getInstance().getUsername());
        }

        ShareActivity.start(this, vo);
    }

    private void showImage() {
        // A blank path shows nothing.
        if (StringUtils.isTrimEmpty(localPath)) {
            return;
        }
        ImageUtils.ImageType type = ImageUtils.getImageType(localPath);
        if (type == null) {
            // When the type cannot be detected, the file is still decoded as a bitmap into the
            // zoomable view, as for any non-GIF type.
            mPhotoView.setVisibility(View.VISIBLE);
            mImageView.setVisibility(View.GONE);
            bitmap = ImageUtils.getBitmap(localPath);
            mPhotoView.setImageBitmap(bitmap);
        } else {
            // Animated GIFs go to the plain ImageView, everything else to the zoomable PhotoView.
            if (type.equals(ImageUtils.ImageType.TYPE_GIF)) {
                mPhotoView.setVisibility(View.GONE);
                mImageView.setVisibility(View.VISIBLE);
                Glide.with(this).asGif().load(localPath).into(mImageView);
            } else {
                mPhotoView.setVisibility(View.VISIBLE);
                mImageView.setVisibility(View.GONE);
                bitmap = ImageUtils.getBitmap(localPath);
                mPhotoView.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void showOriginalUrlError(Throwable e) {

    }

    @Override
    public void showDownloadedImage(String path) {
        // This handles both the first download and the one started by showOriginalUrl.
        dismissLoadingDialog();
        localPath = path;
        showImage();
    }

    @Override
    public void showDownloadError(Throwable e) {
        dismissLoadingDialog();
    }

    @Override
    public void showOriginalUrl(String url) {
        this.imageUrl = url;
        presenter.downloadImage(url, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image_zoom;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        imageUrl = getIntent().getStringExtra("extra_key_image_url");
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // Only addresses with this prefix that lack "-original" ask the presenter for another
        // address. The reply comes back through showOriginalUrl or showOriginalUrlError.
        if (imageUrl.startsWith("http://cdn.images.example/") && !imageUrl.contains("-original")) {
            presenter.loadText(imageUrl);
        }
    }

    @Override
    protected BasePresenter createSubscriber() {
        // The presenter is used by initViews, afterInit and showOriginalUrl, so this must have run
        // before them.
        presenter = new ImagePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initTopBar() {
        // The status bar is made translucent and the top bar fully transparent so the image shows
        // beneath both.
        QMUIStatusBarHelper.translucent(this);
        mTopbar.setBackgroundAlpha(0);
        mTopbar.addLeftImageButton(R.drawable.back_white_icon, R.id.top_bar_back).setOnClickListener(v -> onBackClick(v));
        mTopbar.addRightImageButton(R.drawable.ic_zoom_share, R.id.top_bar_share).setOnClickListener(v -> onShareClicked(v));
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The "http" prefix also matches https. Any other value, such as a file path, is shown
        // directly with no loading dialog.
        if (imageUrl.startsWith("http")) {
            showLoading();
            presenter.downloadImage(imageUrl, this);
        } else {
            localPath = imageUrl;
            showImage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This only drops the reference to the decoded bitmap.
        bitmap = null;
    }
}
