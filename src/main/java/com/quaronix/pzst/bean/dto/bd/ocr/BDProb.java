/*
 * Holds the average confidence of one recognized piece of text.
 */
package com.quaronix.pzst.bean.dto.bd.ocr;

public class BDProb {
    private double average;

    public double getAverage() {
        return average;
    }
}
