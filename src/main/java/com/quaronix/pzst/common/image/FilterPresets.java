/*
 * Keeps a fixed, index-aligned table of image filters and their display names, and applies the
 * filter chosen by index to a bitmap through GPUImage.
 */
package com.quaronix.pzst.common.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.quaronix.pzst.common.filter.PhotoFilterGroup;
import com.quaronix.pzst.common.filter.SoftFilterGroup;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;

public class FilterPresets {

    public static List<GPUImageFilter> filters = new ArrayList<>();
    public static List<String> filterNames = new ArrayList<>();

    static {

        // Index 0 is null and pairs with the first name. filters and filterNames must keep the
        // same length and order, because one index selects from both.
        filters.add(null);
        filters.add(new PhotoFilterGroup());
        filters.add(new GPUImageGrayscaleFilter());
        filters.add(new GPUImageBrightnessFilter(0.18f));
        filters.add(new SoftFilterGroup());

        filterNames.add("原图");
        filterNames.add("图像增强");
        filterNames.add("灰度");
        filterNames.add("增亮");
        filterNames.add("锐化");
    }

    /**
     * filterId must be 0–4, or get() throws IndexOutOfBoundsException. The filter instances are
     * shared across calls, while GPUImage is created per call.
     */
    public static Bitmap applyFilter(Context context, Bitmap source, int filterId) {
        // Each call sets up a new GPUImage with the source and the chosen filter, then returns the
        // result of getBitmapWithFilterApplied.
        GPUImage mGPUImage = new GPUImage(context);
        mGPUImage.setImage(source);
        GPUImageFilter filter = filters.get(filterId);
        mGPUImage.setFilter(filter);
        return mGPUImage.getBitmapWithFilterApplied();
    }
}
