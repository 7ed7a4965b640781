/*
 * Stand-in for the ShareUtil library (me.shaohui.shareutil), which no registry serves; written from
 * the app's calls: the login result listener (b cancelled, c failed, d succeeded with a result).
 */
package me.shaohui.shareutil.login;

public abstract class a_2 {

    public abstract void b();

    public abstract void c(Exception e);

    public abstract void d(b_2 result);
}
