/*
 * Groups a String w, a GLocation l, a GProb p and a list chs of GChar objects; each is null until
 * set and is returned by reference.
 */
package com.quaronix.pzst.bean.dto.app.ocr;

import java.util.List;

public class GWord {

    private List<GChar> chs;
    private GLocation l;
    private GProb p;
    private String w;

    public List<GChar> getChs() {
        return chs;
    }

    public GLocation getL() {
        return l;
    }

    public GProb getP() {
        return p;
    }

    public String getW() {
        return w;
    }

    public void setChs(List<GChar> chs) {
        this.chs = chs;
    }

    public void setL(GLocation l) {
        this.l = l;
    }

    public void setP(GProb p) {
        this.p = p;
    }

    public void setW(String w) {
        this.w = w;
    }
}
