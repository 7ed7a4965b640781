package com.quaronix.pzst.bean.dto.app;

/**
 * The common wrapper with a payload: code, msg and conf come from BaseDTO, data is the
 * endpoint's own result (null when the server sends none).
 */
public class DataDTO<T> extends BaseDTO {
    private T data;

    public T getData() {
        return data;
    }
}
