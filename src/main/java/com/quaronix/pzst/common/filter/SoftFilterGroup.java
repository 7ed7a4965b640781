package com.quaronix.pzst.common.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

/**
 * 锐化策略
 */
public class SoftFilterGroup extends GPUImageFilterGroup {
    public SoftFilterGroup() {
        // Passes null to the parent, then adds three filters through addFilter() in this order.
        super(null);
        addFilter(new GPUImageGrayscaleFilter());
        addFilter(new GPUImageBrightnessFilter(0.18f));
        addFilter(new GPUImageSharpenFilter(2.0f));
    }
}
