package com.quaronix.pzst.common.image;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.q.c.u;
import com.quaronix.pzst.R;
import com.quaronix.pzst.common.GlideApp;
import com.quaronix.pzst.common.GlideRequest;

public class ImageLoader {

    public static void load(Context context, String url, ImageView image) {
        loadImage(context, url, image, true, false);
    }

    public static void loadRounded(Context context, String url, ImageView image, int placeholderResId, int radius) {
        int pixels = com.qmuiteam.qmui.util.d_2.b(radius);
        GlideRequest<Drawable> request = GlideApp.with(context)
                .load(url)
                .apply(
                        new a.c.a.s.g_2().n0(
                                new com.bumptech.glide.load.q.c.g_2(),
                                new u(pixels)
                        )
                );

        // 0 means no placeholder was given and falls back to profile_placeholder.
        if (placeholderResId == 0) {
            placeholderResId = R.drawable.profile_placeholder;
        }
        request.placeholderRes(placeholderResId);
        request.circleCrop();
        request.into(image);
    }

    /**
     * When enabled is false, Glide's default transition applies. When true, dontAnimate selects
     * dontAnimate() over dontTransition(). load() and loadCircle() differ only in this choice;
     * both circle-crop.
     */
    public static void loadImage(Context context, String url, ImageView image
            , boolean enabled, boolean dontAnimate) {
        GlideRequest<Drawable> request = GlideApp.with(context)
                .load(url);
        request.placeholderRes(R.drawable.profile_placeholder);
        request.circleCrop();
        if (enabled) {
            if (dontAnimate) {
                request.dontAnimate();
            } else {
                request.dontTransition();
            }
        }
        request.into(image);
    }

    public static void loadCrop(Context context, String url, ImageView image) {
        GlideRequest<Drawable> request = GlideApp.with(context)
                .load(url);
        // Uses icon_no_avatar as the placeholder rather than profile_placeholder.
        request.placeholderRes(R.drawable.icon_no_avatar);
        request.circleCrop();
        request.dontAnimate();
        request.into(image);
    }

    public static void loadCircle(Context context, String url, ImageView image) {
        loadImage(context, url, image, true, true);
    }
}
