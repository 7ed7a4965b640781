/*
 * Shows one image URL as a cell in a post's image grid, with a GIF badge when the extension text
 * contains gif. CommonPostItemView maps each String of a post's image list to this view;
 * onViewInflated binds the two image fields, and bind loads the image and chooses which viewer a
 * tap on the whole cell opens.
 */
package com.quaronix.pzst.ui.itemview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaronix.pzst.R;
import com.quaronix.pzst.common.image.ImageLoader;
import com.quaronix.pzst.common.util.AppHelper;
import com.quaronix.pzst.ui.activity.GifImageActivity;
import com.quaronix.pzst.ui.activity.ZoomImageActivity;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class CommonPostImageItemView extends BindableFrameLayout<String> {
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.gif_icon)
    ImageView mGifIconView;

    private Context mContext;

    public CommonPostImageItemView(Context context) {
        super(context);
        mContext = context;
    }

    private void openGifImage(String model, View view) {
        GifImageActivity.start(mContext, model);
    }

    private void openZoomImage(String model, View view) {
        ZoomImageActivity.start(mContext, model);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_common_post_image;
    }


    @Override
    public void onViewInflated() {
        super.onViewInflated();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        setLayoutParams(layoutParams);
        ButterKnife.bind(this);
    }

    @Override
    public void bind(String model) {
        // The whole cell is the click target, so the badge overlay never blocks the tap.
        ImageLoader.load(mContext, model, mImageView);
        // Both branches set the badge visibility and the listener explicitly, so a recycled cell
        // that last showed a GIF is fully reset for a static image.
        if (AppHelper.getFileExtension(model).contains("gif")) {
            mGifIconView.setVisibility(View.VISIBLE);
            setOnClickListener(v -> openGifImage(model, v));
        } else {
            mGifIconView.setVisibility(View.GONE);
            setOnClickListener(v -> openZoomImage(model, v));
        }
    }
}
