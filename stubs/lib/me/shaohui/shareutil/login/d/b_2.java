/*
 * Stand-in for the ShareUtil library (me.shaohui.shareutil), which no registry serves; written from
 * the app's calls: a logged-in user's profile (a avatar URL, b nickname, c open id).
 */
package me.shaohui.shareutil.login.d;

public abstract class b_2 {

    public abstract String a();

    public abstract String b();

    public abstract String c();
}
