/*
 * Stand-in for the Tencent QQ SDK's entry (com.tencent.tauth.Tencent), which no registry serves;
 * written from the app's calls: the app only creates an instance (QQ login goes through ShareUtil).
 */
package com.tencent.tauth;

import android.content.Context;

public class Tencent {

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }
}
