/*
 * Static helpers that start Glide requests through GlideApp and load a URL into an ImageView.
 * Several are thin wrappers: load and loadCircle call loadImage with different animation flags,
 * and loadAvatar calls loadCrop. Every path sets a placeholder before into().
 */
package com.quaronix.pzst.common.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.quaronix.pzst.R;
import com.quaronix.pzst.common.GlideApp;
import com.quaronix.pzst.common.GlideRequest;

public class ImageLoader {

    public static void load(Context context, String url, ImageView image) {
        loadImage(context, url, image, true, false);
    }

    public static void loadRounded(Context context, String url, ImageView image, int placeholderResId, int radius) {
        // radius is given in dp and converted to pixels; for example, 8 dp at density 3.0 gives
        // about 24 px. CenterCrop runs before RoundedCorners, so the corners are cut on the
        // cropped image.
        int pixels = com.qmuiteam.qmui.util.QMUIDisplayHelper.dpToPx(radius);
        GlideRequest<Drawable> request = GlideApp.with(context)
                .load(url)
                .apply(
                        new com.bumptech.glide.request.RequestOptions().transform(
                                new com.bumptech.glide.load.resource.bitmap.CenterCrop(),
                                new RoundedCorners(pixels)
                        )
                );

        // 0 means no placeholder was given, so the shared profile placeholder is used.
        if (placeholderResId == 0) {
            placeholderResId = R.drawable.profile_placeholder;
        }
        request.placeholder(placeholderResId);
        request.into(image);
    }

    public static void loadImage(Context context, String url, ImageView image
            , boolean enabled, boolean dontAnimate) {
        GlideRequest<Drawable> request = GlideApp.with(context)
                .load(url);
        request.placeholder(R.drawable.profile_placeholder);
        request.circleCrop();
        // When enabled is false, both calls are skipped and the request keeps its default
        // transition. When enabled is true, dontAnimate chooses dontAnimate() (used by loadCircle)
        // over an explicit no-transition (used by load).
        if (enabled) {
            if (dontAnimate) {
                request.dontAnimate();
            } else {
                request.transition(GenericTransitionOptions.withNoTransition());
            }
        }
        request.into(image);
    }

    public static void loadCrop(Context context, String url, ImageView image) {
        GlideRequest<Drawable> request = GlideApp.with(context)
                .load(url);
        request.placeholder(R.drawable.icon_no_avatar);
        request.circleCrop();
        request.dontAnimate();
        request.into(image);
    }

    public static void loadCircle(Context context, String url, ImageView image) {
        loadImage(context, url, image, true, true);
    }

    public static void loadAvatar(Context context, String url, ImageView image) {
        loadCrop(context, url, image);
    }
}
