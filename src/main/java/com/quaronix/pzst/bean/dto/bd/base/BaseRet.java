package com.quaronix.pzst.bean.dto.bd.base;

/**
 * Common part of every recognition answer: error_code is 0 on success, else error_msg tells why.
 */
public class BaseRet {
    private long log_id;
    private int error_code;
    private String error_msg;

    public long getLog_id() {
        return log_id;
    }

    public int getError_code() {
        return error_code;
    }

    public String getError_msg() {
        return error_msg;
    }
}
