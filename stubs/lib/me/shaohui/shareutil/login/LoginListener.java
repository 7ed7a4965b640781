/*
 * Stand-in for the ShareUtil library (me.shaohui.shareutil), which no registry serves; written from
 * the app's calls: the login result listener (loginCancel, loginFailure,
 * loginSuccess with a result).
 */
package me.shaohui.shareutil.login;

public abstract class LoginListener {

    public abstract void loginCancel();

    public abstract void loginFailure(Exception e);

    public abstract void loginSuccess(LoginResult result);
}
