/*
 * One mutable process-wide flag, false until a caller sets it.
 */
package com.quaronix.pzst.common.data;

public class AppFlags {
    public static boolean enabled;
}
