/*
 * Holds a currency description: the code, denomination, name and year as text, and an integer
 * hasdetail flag; the class only stores these values and checks none of them.
 */
package com.quaronix.pzst.bean.dto.bd.image;

public class CashDto {
    private String currencyCode;
    /**
     * Kept as a String, so any arithmetic on the amount must parse it first.
     */
    private String currencyDenomination;
    private String currencyName;
    /**
     * Primitive int, so it reads 0 when never set; WineDto has a field with the same name and
     * type.
     */
    private int hasdetail;
    private String year;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getCurrencyDenomination() {
        return currencyDenomination;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public int getHasdetail() {
        return hasdetail;
    }

    public String getYear() {
        return year;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setCurrencyDenomination(String currencyDenomination) {
        this.currencyDenomination = currencyDenomination;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    public void setHasdetail(int hasdetail) {
        this.hasdetail = hasdetail;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
