package com.quaronix.pzst.common.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.quaronix.pzst.common.filter.PhotoFilterGroup;
import com.quaronix.pzst.common.filter.SoftFilterGroup;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.b_2;
import jp.co.cyberagent.android.gpuimage.e.c_2;
import jp.co.cyberagent.android.gpuimage.e.g_2;
import jp.co.cyberagent.android.gpuimage.e.i;

public class FilterPresets {

    /**
     * Parallel to filterNames, indexed by filterId, e.g. 2 → "灰度". Index 0 holds null for 原图.
     */
    public static List<g_2> filters = new ArrayList<>();
    public static List<String> filterNames = new ArrayList<>();

    static {

        filters.add(null);
        filters.add(new PhotoFilterGroup());
        filters.add(new i());
        filters.add(new c_2(0.18f));
        filters.add(new SoftFilterGroup());

        filterNames.add("原图");
        filterNames.add("图像增强");
        filterNames.add("灰度");
        filterNames.add("增亮");
        filterNames.add("锐化");
    }

    /**
     * filterId must be 0–4, or get() throws IndexOutOfBoundsException. The filter instances are
     * shared across calls, while b_2 is created per call.
     */
    public static Bitmap applyFilter(Context context, Bitmap source, int filterId) {
        b_2 mGPUImage = new b_2(context);
        mGPUImage.g(source);
        g_2 filter = filters.get(filterId);
        mGPUImage.f(filter);
        return mGPUImage.b();
    }
}
