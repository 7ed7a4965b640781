/*
 * Receives a two-string result and handles events, returning a boolean.
 */
package com.quaronix.pzst.ui.custom.verticaltextview;

public interface VerticalTextCallback {
    void onResult(String txt, String trans);

    boolean handleEvent(VerticalTextEvent event);
}
