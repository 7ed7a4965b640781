/*
 * Pairs one character string with its BDLocation.
 */
package com.quaronix.pzst.bean.dto.bd.ocr;

import com.google.gson.annotations.SerializedName;

public class BDChar {
    /**
     * Gson maps the JSON key char to this field, because char is a reserved word in Java and
     * cannot be used as a field name.
     */
    @SerializedName(value = "char")
    private String chr;
    private BDLocation location;

    public String getChr() {
        return chr;
    }

    public BDLocation getLocation() {
        return location;
    }

    public void setChr(String chr) {
        this.chr = chr;
    }

    public void setLocation(BDLocation location) {
        this.location = location;
    }
}
