/*
 * Fixed set of two ad platforms, each carrying a lowercase string code.
 */
package com.quaronix.pzst.ad;

public enum  AdPlatform {
    GDT("gdt"),
    CSJ("csj");

    private final String code;

    AdPlatform(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
