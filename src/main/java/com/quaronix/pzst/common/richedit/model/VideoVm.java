package com.quaronix.pzst.common.richedit.model;

import com.yuruiyin.richeditor.model.IBlockImageSpanObtainObject;

/**
 * Payload of a video block.
 */
public class VideoVm implements IBlockImageSpanObtainObject {

    @Override
    public String getType() {
        // Same value as BlockImageSpanType.VIDEO.
        return "video";
    }

}
