/*
 * Stand-in for the ShareUtil library's share entry (me.shaohui.shareutil), which no registry
 * serves; written from the app's calls. No sharing client is installed here: isInstalled() says
 * so, and a share ends in the listener's failure callback shareFailure.
 */
package me.shaohui.shareutil;

import android.content.Context;

import me.shaohui.shareutil.share.ShareListener;

public class ShareUtil {

    /** Whether the platform's client is installed. */
    public static boolean isInstalled(int platform, Context context) {
        return false;
    }

    /** Shares text. */
    public static void shareText(Context context, int platform, String text, ShareListener listener) {
        listener.shareFailure(new Exception("no client installed for platform " + platform));
    }

    /** Shares an image file. */
    public static void shareImage(Context context, int platform, String imagePath, ShareListener listener) {
        listener.shareFailure(new Exception("no client installed for platform " + platform));
    }
}
