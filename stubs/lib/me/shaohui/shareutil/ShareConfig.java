/*
 * Stand-in for the ShareUtil library's settings (me.shaohui.shareutil), which no registry serves;
 * written from the app's calls (App): the QQ and WeChat app ids, built fluently. No sharing client
 * is installed here, so they are not used.
 */
package me.shaohui.shareutil;

public class ShareConfig {

    private ShareConfig() {
    }

    public static ShareConfig instance() {
        return new ShareConfig();
    }

    public ShareConfig qqId(String id) {
        return this;
    }

    public ShareConfig wxId(String id) {
        return this;
    }
}
