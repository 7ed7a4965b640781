/*
 * Stand-in for the TogetherAd library's CSJ ad provider (com.ifmvo.togetherad), which no registry
 * serves; written from the app's calls: its splash settings, which have no effect here.
 */
package com.ifmvo.togetherad.csj.provider;

import com.ifmvo.togetherad.core.custom.splashSkip.SplashSkipViewSimple2;

public class CsjProvider {

    public static final class Splash {
        public static final Splash INSTANCE = new Splash();

        private Splash() {
        }

        public void setCustomSkipView(SplashSkipViewSimple2 skipView) {
        }

        public void setImageAcceptedSize(int width, int height) {
        }
    }
}
