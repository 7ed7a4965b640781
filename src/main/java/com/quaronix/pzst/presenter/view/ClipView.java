/*
 * Callbacks for a clip result: a message string on success, or the failure.
 */
package com.quaronix.pzst.presenter.view;

public interface ClipView extends BaseView{
    void showClipError(Throwable throwable);

    void showClipped(String msg);
}
