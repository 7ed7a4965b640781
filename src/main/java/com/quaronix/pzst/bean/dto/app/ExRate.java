/*
 * Mutable holder for a conversion between two int identifiers, from and to, with a rate and a
 * double code for each side. The accessors store and return values unchanged and compute nothing.
 */
package com.quaronix.pzst.bean.dto.app;

public class ExRate {
    private int from;
    private double fromCode;
    /**
     * The rate is only stored; no conversion between from and to is performed in this class.
     */
    private double rate;
    private int to;
    private double toCode;

    public int getFrom() {
        return from;
    }

    public double getFromCode() {
        return fromCode;
    }

    public double getRate() {
        return rate;
    }

    public int getTo() {
        return to;
    }

    public double getToCode() {
        return toCode;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setFromCode(double fromCode) {
        this.fromCode = fromCode;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public void setToCode(double toCode) {
        this.toCode = toCode;
    }
}
