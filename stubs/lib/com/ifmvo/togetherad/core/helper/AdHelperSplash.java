/*
 * Stand-in for the TogetherAd library (com.ifmvo.togetherad), which no registry serves; written from
 * the app's calls. There is no ad service here: show reports at once that every ad source failed.
 */
package com.ifmvo.togetherad.core.helper;

import android.app.Activity;
import android.view.ViewGroup;

import com.ifmvo.togetherad.core.listener.SplashListener;

public final class AdHelperSplash {
    public static final AdHelperSplash INSTANCE = new AdHelperSplash();

    private AdHelperSplash() {
    }

    public void show(Activity activity, String alias, ViewGroup container, SplashListener listener) {
        listener.onAdFailedAll("no ad service");
    }
}
