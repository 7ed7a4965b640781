/*
 * Wraps a single landmark string with a getter and a setter; the value may be null.
 */
package com.quaronix.pzst.bean.dto.bd.image;

public class LandmarkDto {
    private String landmark;

    public String getLandmark() {
        return landmark;
    }

    public void setLandmark(String landmark) {
        this.landmark = landmark;
    }
}
