package com.quaronix.pzst.common.filter;

import jp.co.cyberagent.android.gpuimage.e.c_2;
import jp.co.cyberagent.android.gpuimage.e.h_2;
import jp.co.cyberagent.android.gpuimage.e.i;
import jp.co.cyberagent.android.gpuimage.e.j;

/**
 * 锐化策略
 */
public class SoftFilterGroup extends h_2 {
    public SoftFilterGroup() {
        // Passes null to the parent, then adds three filters through r() in this order.
        super(null);
        r(new i());
        r(new c_2(0.18f));
        r(new j(2.0f));
    }
}
