/*
 * Holds the box around a piece of recognized text: left, top, width and height as floats.
 */
package com.quaronix.pzst.bean.dto.bd.ocr;

public class BDLocation {
    private float left;
    private float top;
    /**
     * The box is given as a size, not as a right/bottom corner, so right is left + width.
     */
    private float width;
    private float height;

    public float getLeft() {
        return left;
    }

    public float getTop() {
        return top;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
