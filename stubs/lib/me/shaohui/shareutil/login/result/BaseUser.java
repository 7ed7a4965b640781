/*
 * Stand-in for the ShareUtil library (me.shaohui.shareutil), which no registry serves; written from
 * the app's calls: a logged-in user's profile (getHeadImageUrl avatar URL, getNickname, getOpenId).
 */
package me.shaohui.shareutil.login.result;

public abstract class BaseUser {

    public abstract String getHeadImageUrl();

    public abstract String getNickname();

    public abstract String getOpenId();
}
