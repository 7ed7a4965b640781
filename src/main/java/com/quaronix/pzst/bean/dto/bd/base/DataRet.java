/*
 * Adds a typed result payload to the common recognition answer.
 */
package com.quaronix.pzst.bean.dto.bd.base;

public class DataRet<T> extends BaseRet {
    private T result;

    public T getResult() {
        return result;
    }
}
