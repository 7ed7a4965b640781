package com.quaronix.pzst.bean.dto.app;

/**
 * One entry of the conf list sent with every response.
 */
public class KV {
    private String k;
    private String v;

    public String getK() {
        return k;
    }

    public String getV() {
        return v;
    }
}
