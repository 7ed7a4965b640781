package com.quaronix.pzst.common.filter;

import jp.co.cyberagent.android.gpuimage.e.d_2;
import jp.co.cyberagent.android.gpuimage.e.e_2;
import jp.co.cyberagent.android.gpuimage.e.f_2;
import jp.co.cyberagent.android.gpuimage.e.h_2;
import jp.co.cyberagent.android.gpuimage.e.i;
import jp.co.cyberagent.android.gpuimage.e.j;

/**
 * 照片增强策略
 */
public class PhotoFilterGroup extends h_2 {
    public PhotoFilterGroup() {
        // Passes null to the parent, then adds six filters through r() in this order; d_2 is added
        // both first and last.
        super(null);

        r(new d_2());
        r(new i());
        r(new j(1.0f));
        r(new e_2(1.5f));
        r(new f_2(0.1f));
        r(new d_2());
    }
}
