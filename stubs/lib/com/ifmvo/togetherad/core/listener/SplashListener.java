/*
 * Stand-in for the TogetherAd library (com.ifmvo.togetherad), which no registry serves; written from
 * the app's calls: the splash ad events (the stand-in only ever reports onAdFailedAll).
 */
package com.ifmvo.togetherad.core.listener;

public interface SplashListener {

    void onAdStartRequest(String from);

    void onAdLoaded(String from);

    void onAdFailed(String from, String error);

    void onAdFailedAll(String error);

    void onAdExposure(String from);

    void onAdClicked(String from);

    void onAdDismissed(String from);
}
