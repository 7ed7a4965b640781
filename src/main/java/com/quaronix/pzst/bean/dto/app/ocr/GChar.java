/*
 * Pairs a String c with a GLocation l; both are null until set.
 */
package com.quaronix.pzst.bean.dto.app.ocr;

public class GChar {

    private String c;
    private GLocation l;

    public String getC() {
        return c;
    }

    public GLocation getL() {
        return l;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setL(GLocation l) {
        this.l = l;
    }
}
