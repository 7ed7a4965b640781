/*
 * Holds one probability value p, with both a getter and a setter.
 */
package com.quaronix.pzst.bean.dto.app.ocr;

public class GProb {
    private double p;

    public double getP() {
        return p;
    }

    public void setP(double p) {
        this.p = p;
    }
}
