package com.quaronix.pzst.common.richedit.model;

import com.yuruiyin.richeditor.model.IBlockImageSpanObtainObject;

/**
 * Payload of an image block: a local file path, or the remote URL once uploaded.
 */
public class ImageVm implements IBlockImageSpanObtainObject {

    private long id;
    private String path;

    public ImageVm(long id, String path) {
        this.id = id;
        this.path = path;
    }

    @Override
    public String getType() {
        // Same value as BlockImageSpanType.IMAGE.
        return "image";
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

}
