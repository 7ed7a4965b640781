/*
 * String constants for block span types; SOURCE retention drops the annotation at compile time and
 * leaves only the constants.
 */
package com.quaronix.pzst.common.richedit.enumtype;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BlockImageSpanType {

    String IMAGE = "image";
    String GAME = "game";
    String VIDEO = "video";
    String DIVIDER = "divider";
}
