/*
 * Mutable record of a coupon's settings and counters: identity, title and icon, a quota with take
 * and use counts, spent and threshold amounts, start and end times, and a validity rule described
 * by a type, a day count and a start/end window. Every field is private and reached only through a
 * matching getter and setter. Each of these reads or writes that one field and nothing else, so no
 * method here checks ranges or keeps fields consistent with one another.
 */
package com.quaronix.pzst.bean.dto.app;

public class Coupon {
    /**
     * All times in this class are held as strings, so no parsing, time zone handling or ordering
     * check happens here. Callers comparing startTime with endTime or validStartTime with
     * validEndTime must parse them first.
     */
    private String createdAt;
    private String endTime;
    private String icon;
    private int id;
    private int quota;
    private String startTime;
    /**
     * An int field never set reads as 0, so an unassigned status, type or validType looks the same
     * as one explicitly set to 0.
     */
    private int status;
    private int takeCount;
    private String title;
    private int type;
    private String updatedAt;
    /**
     * Nothing here ties used, usedCount and takeCount to quota or to each other. Each setter
     * writes its own field alone.
     */
    private int used;
    /**
     * Amounts are doubles, so a value such as 0.1 is held as the nearest binary fraction rather
     * than exactly. Sums built from these fields can drift by tiny amounts.
     */
    private double usedAmount;
    private int usedCount;
    private int validDays;
    private String validEndTime;
    private String validStartTime;
    /**
     * validType, validDays and the valid start/end strings are stored independently, and this
     * class chooses none of them from the others.
     */
    private int validType;
    private double withAmount;
    private String withSn;
    private int withSpecial;

    public String getCreatedAt() {
        return createdAt;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getIcon() {
        return icon;
    }

    public int getId() {
        return id;
    }

    public int getQuota() {
        return quota;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public int getTakeCount() {
        return takeCount;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public int getUsed() {
        return used;
    }

    public double getUsedAmount() {
        return usedAmount;
    }

    public int getUsedCount() {
        return usedCount;
    }

    public int getValidDays() {
        return validDays;
    }

    public String getValidEndTime() {
        return validEndTime;
    }

    public String getValidStartTime() {
        return validStartTime;
    }

    public int getValidType() {
        return validType;
    }

    public double getWithAmount() {
        return withAmount;
    }

    public String getWithSn() {
        return withSn;
    }

    public int getWithSpecial() {
        return withSpecial;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTakeCount(int takeCount) {
        this.takeCount = takeCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    public void setUsedAmount(double usedAmount) {
        this.usedAmount = usedAmount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }

    public void setValidDays(int validDays) {
        this.validDays = validDays;
    }

    public void setValidEndTime(String validEndTime) {
        this.validEndTime = validEndTime;
    }

    public void setValidStartTime(String validStartTime) {
        this.validStartTime = validStartTime;
    }

    public void setValidType(int validType) {
        this.validType = validType;
    }

    public void setWithAmount(double withAmount) {
        this.withAmount = withAmount;
    }

    public void setWithSn(String withSn) {
        this.withSn = withSn;
    }

    public void setWithSpecial(int withSpecial) {
        this.withSpecial = withSpecial;
    }
}
