/*
 * Adds the coupon's terms to a taken coupon: its type, a used flag and its validity fields, all
 * with getters only.
 */
package com.quaronix.pzst.bean.dto.app;

/**
 * A taken coupon with the coupon's terms and validity.
 */
public class CouponRecDetail extends CouponRec {
    private int type;
    private int used;
    /**
     * validType is a bare int, and this class does not choose between the start/end times and
     * validDays.
     */
    private int validType;
    private String validStartTime;
    private String validEndTime;
    private int validDays;

    public int getType() {
        return type;
    }

    public int getUsed() {
        return used;
    }

    public int getValidType() {
        return validType;
    }

    public String getValidStartTime() {
        return validStartTime;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public int getValidDays() {
        return validDays;
    }
}
