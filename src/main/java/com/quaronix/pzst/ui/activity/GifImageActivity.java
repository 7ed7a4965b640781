/*
 * Full-screen viewer that plays a GIF from a URL passed in the launch intent. start packs the URL
 * into the intent, readArguments reads it back, and initViews hands it to Glide as a GIF.
 * afterInit asks the presenter for text only for URLs with one particular prefix and no
 * "-original" marker. The presenter created in createSubscriber reports back through the
 * ImageLoadView callbacks.
 */
package com.quaronix.pzst.ui.activity;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.quaronix.pzst.R;
import com.quaronix.pzst.presenter.BasePresenter;
import com.quaronix.pzst.presenter.ImagePresenter;
import com.quaronix.pzst.presenter.view.ImageLoadView;

public class GifImageActivity extends BaseActivity implements ImageLoadView {


    @BindView(R.id.image)
    ImageView mImageView;

    private ImagePresenter presenter;
    private String imageUrl;

    /**
     * The extra key here must match the one readArguments reads.
     */
    public static void start(Context context, String imageUrl) {
        Intent intent = new Intent(context, GifImageActivity.class);
        intent.putExtra("extra_key_image_url", imageUrl);
        ActivityUtils.startActivity(intent, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void showOriginalUrlError(Throwable error) {

    }

    @Override
    public void showDownloadedImage(String path) {

    }

    @Override
    public void showOriginalUrl(String url) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gif_image;
    }

    @Override
    protected void readArguments() {
        super.readArguments();
        imageUrl = getIntent().getStringExtra("extra_key_image_url");
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        // This reads presenter, so createSubscriber must already have run. A URL outside this
        // prefix, or one that already contains -original, is only displayed.
        if (imageUrl.startsWith("http://data6.images.example/") && !imageUrl.contains("-original")) {
            presenter.loadText(imageUrl);
        }
    }

    @Override
    protected BasePresenter createSubscriber() {
        presenter = new ImagePresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void showDownloadError(Throwable error) {

    }

    @Override
    protected void initTopBar() {

    }

    @Override
    protected void initViews() {
        super.initViews();
        mImageView.setVisibility(View.VISIBLE);
        // Glide decodes the URL as an animated GIF and draws it into the image view made visible
        // just above.
        Glide.with(this).asGif().load(this.imageUrl).into(this.mImageView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
