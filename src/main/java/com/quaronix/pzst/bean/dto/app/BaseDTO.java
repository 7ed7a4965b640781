/*
 * Holds an int code, a string message and a list of KV entries. They are set and read through
 * plain accessors with no validation.
 */
package com.quaronix.pzst.bean.dto.app;

import java.util.List;

public class BaseDTO  {
    /**
     * Defaults to 0 when never set, so an unset code cannot be told apart from an explicit 0.
     */
    private int code;
    private List<KV> conf;
    private String msg;

    public int getCode() {
        return code;
    }

    public List<KV> getConf() {
        return conf;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setConf(List<KV> conf) {
        this.conf = conf;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
