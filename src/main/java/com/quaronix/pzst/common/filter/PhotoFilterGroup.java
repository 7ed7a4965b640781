package com.quaronix.pzst.common.filter;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;

/**
 * 照片增强策略
 */
public class PhotoFilterGroup extends GPUImageFilterGroup {
    public PhotoFilterGroup() {
        // Passes null to the parent, then adds six filters through addFilter() in this order; GPUImageColorInvertFilter is added
        // both first and last.
        super(null);

        addFilter(new GPUImageColorInvertFilter());
        addFilter(new GPUImageGrayscaleFilter());
        addFilter(new GPUImageSharpenFilter(1.0f));
        addFilter(new GPUImageContrastFilter(1.5f));
        addFilter(new GPUImageExposureFilter(0.1f));
        addFilter(new GPUImageColorInvertFilter());
    }
}
