/*
 * Holds four floats h, l, t and w, each 0.0f until set; the setters store any value unchanged,
 * including negative or NaN.
 */
package com.quaronix.pzst.bean.dto.app.ocr;

public class GLocation {

    private float h;
    private float l;
    private float t;
    private float w;

    public float getH() {
        return h;
    }

    public float getL() {
        return l;
    }

    public float getT() {
        return t;
    }

    public float getW() {
        return w;
    }

    public void setH(float h) {
        this.h = h;
    }

    public void setL(float l) {
        this.l = l;
    }

    public void setT(float t) {
        this.t = t;
    }

    public void setW(float w) {
        this.w = w;
    }
}
