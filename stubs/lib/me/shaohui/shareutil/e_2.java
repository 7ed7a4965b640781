/*
 * Stand-in for the ShareUtil library's share entry (me.shaohui.shareutil), which no registry
 * serves; written from the app's calls. No sharing client is installed here: e() says so, and a
 * share ends in the listener's failure callback b.
 */
package me.shaohui.shareutil;

import android.content.Context;

import me.shaohui.shareutil.share.c_2;

public class e_2 {

    /** Whether the platform's client is installed. */
    public static boolean e(int platform, Context context) {
        return false;
    }

    /** Shares text. */
    public static void j(Context context, int platform, String text, c_2 listener) {
        listener.b(new Exception("no client installed for platform " + platform));
    }

    /** Shares an image file. */
    public static void i(Context context, int platform, String imagePath, c_2 listener) {
        listener.b(new Exception("no client installed for platform " + platform));
    }
}
