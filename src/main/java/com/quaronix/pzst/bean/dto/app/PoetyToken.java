package com.quaronix.pzst.bean.dto.app;

/**
 * Answer of the poetry token call: data is the token.
 */
public class PoetyToken {
    private String data;

    public String getData() {
        return data;
    }
}
