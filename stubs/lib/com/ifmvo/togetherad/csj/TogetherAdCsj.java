/*
 * Stand-in for the TogetherAd library's CSJ set-up (com.ifmvo.togetherad), which no registry serves;
 * written from the app's calls (App): there is no ad service here, so registering it does nothing.
 */
package com.ifmvo.togetherad.csj;

import android.content.Context;

import java.util.Map;

public final class TogetherAdCsj {
    public static final TogetherAdCsj INSTANCE = new TogetherAdCsj();

    private TogetherAdCsj() {
    }

    public void init(Context context, String adProviderType, String appId, Map<String, String> idMap, String appName) {
    }
}
