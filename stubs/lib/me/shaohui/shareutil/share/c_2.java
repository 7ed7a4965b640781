/*
 * Stand-in for the ShareUtil library (me.shaohui.shareutil), which no registry serves; written from
 * the app's calls: the share result listener (a cancelled, b failed, d succeeded, onWarning).
 */
package me.shaohui.shareutil.share;

public abstract class c_2 {

    public abstract void a();

    public abstract void b(Exception e);

    public abstract void d();

    public abstract void onWarning(int code);
}
