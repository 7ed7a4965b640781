/*
 * Stand-in for the ShareUtil library's set-up (me.shaohui.shareutil), which no registry serves;
 * written from the app's calls (App): no sharing client is installed here, so it does nothing.
 */
package me.shaohui.shareutil;

public class ShareManager {

    public static void init(ShareConfig shareConfig) {
    }
}
