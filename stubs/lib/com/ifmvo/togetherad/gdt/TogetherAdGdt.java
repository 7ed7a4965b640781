/*
 * Stand-in for the TogetherAd library's GDT set-up (com.ifmvo.togetherad), which no registry serves;
 * written from the app's calls (App): there is no ad service here, so registering it does nothing.
 */
package com.ifmvo.togetherad.gdt;

import android.content.Context;

import java.util.Map;

public final class TogetherAdGdt {
    public static final TogetherAdGdt INSTANCE = new TogetherAdGdt();

    private TogetherAdGdt() {
    }

    public void init(Context context, String adProviderType, String appId, Map<String, String> idMap) {
    }
}
