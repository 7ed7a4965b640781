/*
 * Stand-in for the ShareUtil library's third-party login (me.shaohui.shareutil), which no registry
 * serves; written from the app's calls. No QQ or WeChat client is installed here: a login ends in
 * the listener's failure callback loginFailure.
 */
package me.shaohui.shareutil;

import android.app.Activity;

public class LoginUtil {

    /** Logs in on the platform (1 QQ, 3 WeChat), optionally fetching the user's profile. */
    public static void login(Activity activity, int platform, me.shaohui.shareutil.login.LoginListener listener, boolean fetchUserInfo) {
        listener.loginFailure(new Exception("no client installed for platform " + platform));
    }
}
