/*
 * Marks a divider block for the rich editor; its type string is the same literal as
 * BlockImageSpanType.DIVIDER.
 */
package com.quaronix.pzst.common.richedit.model;

import com.yuruiyin.richeditor.model.IBlockImageSpanObtainObject;

public class DividerVm implements IBlockImageSpanObtainObject {

    @Override
    public String getType() {
        return "divider";
    }

}
