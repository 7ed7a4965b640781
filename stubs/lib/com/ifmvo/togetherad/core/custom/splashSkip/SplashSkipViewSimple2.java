/*
 * Stand-in for the TogetherAd library (com.ifmvo.togetherad), which no registry serves; written from
 * the app's calls: a splash ad's skip button style, handed to the providers. No ad is shown here.
 */
package com.ifmvo.togetherad.core.custom.splashSkip;

public class SplashSkipViewSimple2 {
}
