package com.quaronix.pzst.bean.dto.app;

/**
 * Answer of the upload host: the stored key, or an error text (empty or null on success).
 */
public class UploadDTO {
    private String key;
    private String error;

    public String getKey() {
        return key;
    }

    public String getError() {
        return error;
    }
}
