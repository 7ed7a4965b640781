/*
 * Stand-in for the ShareUtil library (me.shaohui.shareutil), which no registry serves; written from
 * the app's calls: a login result, holding the user's profile (getUserInfo()). Logins never succeed
 * here.
 */
package me.shaohui.shareutil.login;

public abstract class LoginResult {

    public abstract me.shaohui.shareutil.login.result.BaseUser getUserInfo();
}
