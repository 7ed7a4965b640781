/*
 * Wraps one int array, which is stored and returned by reference without copying.
 */
package com.quaronix.pzst.bean.dto.app.ocr;

public class GParaIdx {

    private int[] idxs;

    public int[] getIdxs() {
        return idxs;
    }

    public void setIdxs(int[] idxs) {
        this.idxs = idxs;
    }
}
