/*
 * Mutable record that links an account id to a coupon id, with the coupon money, the full money
 * amount, a status and a creation time. Each is reached through one getter and one setter with no
 * checks.
 */
package com.quaronix.pzst.bean.dto.app;

public class CouponRec {
    private int accountId;
    private int couponId;
    /**
     * Both money amounts are doubles stored exactly as given. This class never compares
     * couponMoney with fullMoney or derives one from the other.
     */
    private double couponMoney;
    private String createdAt;
    private double fullMoney;
    private int id;
    /**
     * Defaults to 0 when never set, like every int field here.
     */
    private int status;

    public int getAccountId() {
        return accountId;
    }

    public int getCouponId() {
        return couponId;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public double getFullMoney() {
        return fullMoney;
    }

    public int getId() {
        return id;
    }

    public int getStatus() {
        return status;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public void setCouponId(int couponId) {
        this.couponId = couponId;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setFullMoney(double fullMoney) {
        this.fullMoney = fullMoney;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
