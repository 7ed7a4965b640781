/*
 * Holds the WeChat pay request fields of an order, one string each, with getters only.
 */
package com.quaronix.pzst.bean.dto.app;

/**
 * The WeChat pay request fields of an order, as the server signs them.
 */
public class WxOrderDTO {
    private String appid;
    private String partnerid;
    private String prepayid;
    /**
     * The package value of the pay request, stored under the name pack.
     */
    private String pack;
    private String noncestr;
    /**
     * The timestamp arrives as a string and is never parsed here.
     */
    private String timestamp;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPack() {
        return pack;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
