/*
 * Stand-in for the ShareUtil library (me.shaohui.shareutil), which no registry serves; written from
 * the app's calls: the share result listener (shareCancel, shareFailure, shareSuccess, onWarning).
 */
package me.shaohui.shareutil.share;

public abstract class ShareListener {

    public abstract void shareCancel();

    public abstract void shareFailure(Exception e);

    public abstract void shareSuccess();

    public abstract void onWarning(int code);
}
